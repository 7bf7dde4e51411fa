package com.b2c1919.app;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Lets TabHost and its TabSpec run their own code, as on a device: Robolectric's own shadows keep
 * the tabs in a list and put their indicators on the TabHost itself instead of its TabWidget, so
 * the bottom tabs neither show nor take taps. (Registered in robolectric.properties.)
 */
@Implements(TabHost.class)
public class ShadowRealTabHost extends ShadowViewGroup {

    @Implements(TabHost.TabSpec.class)
    public static class Spec {
    }
}
