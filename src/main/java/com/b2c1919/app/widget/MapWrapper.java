/*
 * A frame layout that watches the touches passing to its children. On a double tap it takes over
 * the gesture and calls the OnDoubleTapListener. With no listener set, touches pass through as
 * usual.
 */
package com.b2c1919.app.widget;

import android.content.Context;
import android.support.v4.view.GestureDetectorCompat;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class MapWrapper extends FrameLayout{
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The detector returns true only when a callback reports that it handled the event, and in
        // simpleOnGestureListener only onDoubleTap does so. Interception therefore begins on the
        // down event of the second tap.
        if(mGestureDetector.onTouchEvent(ev)&&onDoubleTapListener!=null){
            onDoubleTapListener.onDoubleTap();
            return  true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Consumes every event that reaches this layout, so once it intercepts, the rest of the
        // gesture stays here and does not fall back to the parent.
        return true;
    }

    public void setOnDoubleTapListener(OnDoubleTapListener onDoubleTapListener) {
        this.onDoubleTapListener = onDoubleTapListener;
    }

    public  interface  OnDoubleTapListener{
        void  onDoubleTap();
    }
    private OnDoubleTapListener onDoubleTapListener;
    private GestureDetectorCompat mGestureDetector;
    GestureDetector.SimpleOnGestureListener simpleOnGestureListener=new GestureDetector.SimpleOnGestureListener(){
        public boolean onDoubleTap(MotionEvent paramMotionEvent)
        {
            return true;
        }
    };
    public MapWrapper(Context context) {
        this(context, null);
    }

    public MapWrapper(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapWrapper(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mGestureDetector=new GestureDetectorCompat(getContext(),simpleOnGestureListener);
    }

}
