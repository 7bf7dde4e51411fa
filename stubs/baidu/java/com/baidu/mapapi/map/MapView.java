// Stands in for the Baidu map SDK's MapView. It is a renderer: a plain view that draws no map, only
// a flat background with a dot for each marker and one for the user's position, shows the info
// window's view above its point, clicks the marker under a tap and pans on a drag. Its BaiduMap
// keeps what the code puts on the map. The lifecycle calls have nothing to do.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MapView extends FrameLayout {
    private final BaiduMap map = new BaiduMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int touchSlop;
    private View infoView;
    private float downX, downY;
    private boolean scaleControlShown = true, zoomControlsShown = true;
    private Point scaleControlPosition, zoomControlsPosition;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        setBackgroundColor(0xFFE8E4D8);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public BaiduMap getMap() {
        return map;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public void showScaleControl(boolean shown) {
        scaleControlShown = shown;
    }

    public void showZoomControls(boolean shown) {
        zoomControlsShown = shown;
    }

    public void setScaleControlPosition(Point position) {
        scaleControlPosition = position;
    }

    public void setZoomControlsPosition(Point position) {
        zoomControlsPosition = position;
    }

    /**
     * Puts the info window's view (or an image of its bitmap, which clicks its listener) in this
     * view; null takes it away.
     */
    void showInfoWindow(InfoWindow infoWindow) {
        if (infoView != null) {
            removeView(infoView);
            infoView = null;
        }
        if (infoWindow == null) {
            return;
        }
        View view = infoWindow.view;
        if (view == null) {
            ImageView image = new ImageView(getContext());
            if (infoWindow.bitmap != null) {
                infoWindow.bitmap.showIn(image);
            }
            if (infoWindow.listener != null) {
                image.setOnClickListener(v -> infoWindow.listener.onInfoWindowClick());
            }
            view = image;
        }
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        infoView = view;
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * The map loads once it is on screen with a size (a view still gone has none). The info
     * window's view stands centred above its point, moved down by its offset.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (right > left && bottom > top) {
            map.attached();
        }
        if (infoView != null && map.infoWindow != null) {
            Point point = map.getProjection().toScreenLocation(map.infoWindow.position);
            int x = point.x - infoView.getMeasuredWidth() / 2;
            int y = point.y + map.infoWindow.yOffset - infoView.getMeasuredHeight();
            infoView.layout(x, y, x + infoView.getMeasuredWidth(), y + infoView.getMeasuredHeight());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Projection projection = map.getProjection();
        List<Overlay> overlays = new ArrayList<>(map.overlays);
        Collections.sort(overlays, (a, b) -> Integer.compare(a.zIndex, b.zIndex));
        paint.setColor(Color.RED);
        for (Overlay overlay : overlays) {
            if (overlay instanceof Marker) {
                Marker marker = (Marker) overlay;
                canvas.drawCircle((float) projection.x(marker.position), (float) projection.y(marker.position), 10, paint);
            }
        }
        if (map.myLocationEnabled && map.myLocationData != null) {
            paint.setColor(Color.BLUE);
            LatLng me = new LatLng(map.myLocationData.latitude, map.myLocationData.longitude);
            canvas.drawCircle((float) projection.x(me), (float) projection.y(me), 12, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            float dx = event.getX() - downX, dy = event.getY() - downY;
            if (Math.hypot(dx, dy) > touchSlop) {
                map.pan(dx, dy);
            } else {
                map.tap(event.getX(), event.getY());
            }
        }
        return true;
    }
}
