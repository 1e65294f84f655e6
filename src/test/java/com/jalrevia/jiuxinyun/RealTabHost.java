package com.jalrevia.jiuxinyun;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Robolectric's own TabHost shadows keep the tabs to itself, so TabWidget has no children and HomeActivity's
 * tab setup fails; these empty shadows, set in robolectric.properties, lets TabHost run as on a phone.
 */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {

    /** The same for the tab specs, whose shadow keeps the indicator to itself. */
    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }
}
