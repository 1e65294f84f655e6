package com.jalrevia.jiuxinyun;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/**
 * The README's start command: starts the stub backend, launches the launcher under Robolectric and prints
 * the screen it leads to (the activity on top and its visible texts).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp extends AppTest {
    @Test
    public void start() throws Exception {
        System.out.println("stub backend: " + TestSupport.backend().url());
        Activity launcher = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent next = Shadows.shadowOf(launcher).getNextStartedActivity();
        Activity top = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        System.out.println("screen: " + top.getClass().getSimpleName());
        for (String text : TestSupport.texts(top)) {
            System.out.println("  " + text);
        }
    }
}
