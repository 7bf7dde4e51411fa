package com.b2c1919.app;

import android.os.SystemClock;
import android.widget.Scroller;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.reflector.Accessor;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import static org.robolectric.util.reflector.Reflector.reflector;

/**
 * On a device time passes while a scroll runs; under Robolectric the looper's clock stands still
 * while the main looper runs what is due, so a Scroller stepped by View.post (ultra-ptr's
 * ScrollChecker) would be asked for its offset at one instant forever. Here a Scroller asked again
 * at the same instant sees one frame pass. (Registered in robolectric.properties.)
 */
@Implements(Scroller.class)
public class ShadowFrameScroller {
    private static final long FRAME_MILLIS = 16;

    @RealObject
    private Scroller scroller;
    private long lastAsked = -1;

    @Implementation
    protected boolean computeScrollOffset() {
        ScrollerReflector real = reflector(ScrollerReflector.class, scroller);
        long now = SystemClock.uptimeMillis();
        if (now == lastAsked) {
            real.setStartTime(real.getStartTime() - FRAME_MILLIS);
        }
        lastAsked = now;
        return real.computeScrollOffset();
    }

    @ForType(Scroller.class)
    interface ScrollerReflector {
        @Accessor("mStartTime")
        long getStartTime();

        @Accessor("mStartTime")
        void setStartTime(long time);

        @Direct
        boolean computeScrollOffset();
    }
}
