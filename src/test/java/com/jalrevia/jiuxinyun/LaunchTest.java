/*
 * Starts the launcher activity in a fresh test environment and checks that it hands over to the
 * sign-in screen, whose login button is shown, and finishes itself.
 */
package com.jalrevia.jiuxinyun;

import com.jalrevia.jiuxinyun.Activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest extends AppTest {
    @Test
    public void launcherOpensSignInWhenNoUserIsStored() {
        MainActivity launcher = Robolectric.buildActivity(MainActivity.class).setup().get();
        LoginActivity login = TestSupport.next(launcher, LoginActivity.class);
        assertTrue(login.findViewById(R.id.btn_login).isShown());
        assertTrue(launcher.isFinishing());
    }
}
