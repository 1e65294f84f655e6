/*
 * Signs in and drives the home activity: it checks the three bottom tab labels and that tab clicks
 * and pager moves keep each other in step. It also checks that connectivity broadcasts raise a
 * toast for each state, that a non-back key is not consumed, and that two back presses finish the
 * activity and record a process kill. The helper back sends a down-then-up back key through the
 * decor view. The helper network sets the shadow ConnectivityManager's active network and
 * broadcasts the change. Both helpers end with an await.
 */
package com.jalrevia.jiuxinyun;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Process;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.widget.TabWidget;
import android.widget.TextView;

import com.jalrevia.jiuxinyun.Activity.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowProcess;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The home screen's tabs and pager, back twice to exit, and the network-change notice. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest extends AppTest {
    @Test
    public void tabsSwitchWithThePagerNetworkNoticeAndBackTwiceExits() throws Exception {
        HomeActivity home = TestSupport.signIn("13800000004", "123456");
        FragmentTabHost tabHost = home.findViewById(R.id.tabhost);
        ViewPager pager = home.findViewById(R.id.view_pager);
        TabWidget tabs = tabHost.getTabWidget();
        List<String> labels = new ArrayList<>();
        // Labels are read from each tab view's tv_title child in tab order, so the expected list
        // below also fixes the tab order.
        for (int i = 0; i < tabs.getTabCount(); i++) {
            labels.add(((TextView) tabs.getChildTabViewAt(i).findViewById(R.id.tv_title)).getText().toString());
        }
        assertEquals(Arrays.asList("首页", "IM", "我"), labels);
        // The sync is checked in both directions: a tab click moves the pager, and a pager change
        // moves the tab host's current tab.
        tabs.getChildTabViewAt(2).performClick();
        assertEquals(2, pager.getCurrentItem());
        pager.setCurrentItem(1);
        assertEquals(1, tabHost.getCurrentTab());
        tabs.getChildTabViewAt(0).performClick();
        assertEquals(0, pager.getCurrentItem());

        // Each state change is followed by its own toast, so the second assertion also shows the
        // receiver reacts to a return to connected and not only to a loss.
        network(home, false);
        assertEquals("无网络", TestSupport.toast());
        network(home, true);
        assertEquals("有网络", TestSupport.toast());

        // keys other than back are left to the system (volume and the like)
        assertFalse(home.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));

        // The first back press only warns and leaves the activity running. The second finishes it.
        back(home);
        assertEquals("再按一次退出程序", TestSupport.toast());
        assertFalse(home.isFinishing());
        back(home);
        assertTrue(home.isFinishing());
        // ActivityUtil.exitSystem's Process.killProcess is only recorded under Robolectric
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    /**
     * Both halves of a key press are sent through the decor view, so the key travels the same
     * dispatch path as a real press.
     */
    private static void back(HomeActivity home) throws Exception {
        home.getWindow().getDecorView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        home.getWindow().getDecorView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // The condition holds from the start, so this await ends at its first check.
        TestSupport.await(() -> true);
    }

    /** Sets the phone's network state and sends the system's connectivity broadcast. */
    private static void network(HomeActivity home, boolean connected) throws Exception {
        ConnectivityManager manager = (ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Both states are reported as Wi-Fi. They differ only in detailed state, availability flag
        // and state, so the receiver sees a change of connection, not of network type.
        Shadows.shadowOf(manager).setActiveNetworkInfo(connected
                ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED)
                : ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, false, NetworkInfo.State.DISCONNECTED));
        // The intent carries no extras. The new state lives only in the shadow manager set just
        // above, so the two calls must stay in this order.
        home.getApplicationContext().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        TestSupport.await(() -> true);
    }
}
