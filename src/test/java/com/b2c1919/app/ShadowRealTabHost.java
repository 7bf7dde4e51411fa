package com.b2c1919.app;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Lets TabHost and its TabSpec run their own code, as on a device: Robolectric's own shadows keep
 * the tabs in a list and put their indicators on the TabHost itself instead of its TabWidget, so
 * the bottom tabs neither show nor take taps. RunApp and the tests of the tabs use it
 * (@Config(shadows = {ShadowRealTabHost.class, ShadowRealTabHost.Spec.class})); with it, as on a
 * device, the first tab's fragment is made as the first tab is added.
 */
@Implements(TabHost.class)
public class ShadowRealTabHost extends ShadowViewGroup {

    @Implements(TabHost.TabSpec.class)
    public static class Spec {
    }
}
