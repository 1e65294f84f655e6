/*
 * Runs the safety-monitoring screen end to end under Robolectric against the shared test backend.
 * Each test signs a doctor in, reaches the monitoring list from the home screen through open, and
 * reads the list back through names. One test follows the only device row into the camera screen
 * and checks that its player plays the device's serial live and is released when the screen is
 * left. Another checks that an error page for the device list leaves the list empty with a
 * load-error toast. The third narrows the list by keyword, online state and a start/end time
 * range.
 */
package com.jalrevia.jiuxinyun;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.jalrevia.jiuxinyun.Activity.HomeActivity;
import com.jalrevia.jiuxinyun.Activity.SafetymonitoringActivity;
import com.jalrevia.jiuxinyun.Activity.SurveillanceImageActivity;
import com.videogo.openapi.EZPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.jalrevia.jiuxinyun.TestSupport.await;
import static com.jalrevia.jiuxinyun.TestSupport.click;
import static com.jalrevia.jiuxinyun.TestSupport.find;
import static com.jalrevia.jiuxinyun.TestSupport.next;
import static com.jalrevia.jiuxinyun.TestSupport.pickDate;
import static com.jalrevia.jiuxinyun.TestSupport.signIn;
import static com.jalrevia.jiuxinyun.TestSupport.texts;
import static com.jalrevia.jiuxinyun.TestSupport.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Safety monitoring of the patients' devices, and a device's camera. */
@RunWith(RobolectricTestRunner.class)
public class MonitoringTest extends AppTest {

    @Test
    public void aMonitoredDevicesCameraPlays() throws Exception {
        // doctor 4 monitors one device (206, 陈伟's camera E71234501); only this test opens it
        SafetymonitoringActivity monitoring = open(signIn("13800000004", "123456"));
        // The list is filled after an asynchronous request, so every check on it goes through
        // await rather than reading it once.
        ListView list = monitoring.findViewById(R.id.lv_userCameraList);
        await(() -> names(list).equals(Arrays.asList("陈伟")));
        assertTrue(texts(monitoring).containsAll(Arrays.asList("56岁", "九悦市健康路23号", "在线")));
        // This doctor has a single device, so row 0 is the only row there is.
        Shadows.shadowOf(list).performItemClick(0);
        // The row click starts the camera screen asynchronously, so the test waits until a start
        // is queued before it consumes it with getNextStartedActivity.
        await(() -> Shadows.shadowOf(monitoring).peekNextStartedActivity() != null);
        Intent intent = Shadows.shadowOf(monitoring).getNextStartedActivity();
        assertEquals(SurveillanceImageActivity.class.getName(), intent.getComponent().getClassName());
        // Robolectric records started activities but does not launch them, so the camera screen is
        // built from the captured intent; setup runs create, start and resume.
        ActivityController<SurveillanceImageActivity> screen = Robolectric.buildActivity(SurveillanceImageActivity.class, intent).setup();
        SurveillanceImageActivity camera = screen.get();
        assertTrue(texts(camera).containsAll(Arrays.asList("监控影像", "陈伟", "56岁", "九悦市健康路23号")));
        // The player is only present in a private field and is set some time after setup, so it is
        // read by reflection once it is non-null.
        await(() -> ReflectionHelpers.getField(camera, "mEZPlayer") != null);
        EZPlayer player = ReflectionHelpers.getField(camera, "mEZPlayer");
        assertEquals("E71234501", player.getDeviceSerial());
        assertTrue(player.isRealPlaying());
        // leaving by the back arrow ends the live play and releases the player
        click(camera, R.id.iv_left);
        // Robolectric does not drive the lifecycle after the back click, so pause, stop and
        // destroy are run by hand before the player's state is checked.
        screen.pause().stop().destroy();
        assertTrue(!player.isRealPlaying() && player.isReleased());
    }

    @Test
    public void aDeviceListAnsweredWithAnErrorPageShowsTheLoadError() throws Exception {
        // The error page is set before sign-in so that the very first device-list request already
        // gets it.
        errorPage("oa/equipment/getByUserIdData");
        SafetymonitoringActivity monitoring = open(signIn("13800000001", "123456"));
        await(() -> "网络加载失败，请重试".equals(toast()));
        // names returns an empty list both when no adapter was set and when the adapter is empty,
        // so this holds in either case.
        assertTrue(names(monitoring.findViewById(R.id.lv_userCameraList)).isEmpty());
    }

    @Test
    public void theDevicesFilterByKeywordStateAndLastTime() throws Exception {
        // doctor 1: 陈伟 online 2024-05-10, 刘娟 offline 2024-05-08, 孙磊 online 2024-04-28
        SafetymonitoringActivity monitoring = open(signIn("13800000001", "123456"));
        ListView list = monitoring.findViewById(R.id.lv_userCameraList);
        await(() -> names(list).equals(Arrays.asList("陈伟", "刘娟", "孙磊")));
        assertTrue(texts(monitoring).containsAll(Arrays.asList("2024-05-10 09:30", "离线", "在线")));

        // The keyword search runs against the server-side list and leaves one of the three
        // devices; searching with an empty keyword brings all three back.
        search(monitoring, "东湖");
        await(() -> names(list).equals(Arrays.asList("刘娟")));
        search(monitoring, "");
        await(() -> names(list).size() == 3);

        // In the state dialog the second option keeps only the offline device and the first keeps
        // only the online ones, in their original order.
        click(monitoring, R.id.ll_user_state);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_twoContent).performClick();
        await(() -> names(list).equals(Arrays.asList("刘娟")));
        click(monitoring, R.id.ll_user_state);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_firstContent).performClick();
        await(() -> names(list).equals(Arrays.asList("陈伟", "孙磊")));

        // The date filters combine with the state filter still in force: of the two online
        // devices, only the one last seen after the chosen start remains.
        click(monitoring, R.id.ll_user_startTime);
        pickDate(2024, 5, 1);
        await(() -> names(list).equals(Arrays.asList("陈伟")));
        // An end before the start is refused with a toast, and the end field stays empty, so the
        // list is unchanged.
        click(monitoring, R.id.ll_user_endTime);
        pickDate(2024, 4, 30);
        await(() -> "结束时间不能小于起始时间".equals(toast()));
        assertEquals("", ((TextView) monitoring.findViewById(R.id.tv_userEndTime)).getText().toString());
        // With a valid end the remaining online device, last seen after that end, falls outside
        // the range and the list empties.
        click(monitoring, R.id.ll_user_endTime);
        pickDate(2024, 5, 9);
        await(() -> names(list).isEmpty());
    }

    /**
     * The home entry is only there once the home content has been built after sign-in, so the test
     * waits for it before clicking.
     */
    private static SafetymonitoringActivity open(HomeActivity home) throws Exception {
        await(() -> home.findViewById(R.id.tv_safetymonitoring) != null);
        home.findViewById(R.id.tv_safetymonitoring).performClick();
        return next(home, SafetymonitoringActivity.class);
    }

    /**
     * The list is filtered on the editor action, so after setting the text the test fires
     * IME_ACTION_SEARCH as the keyboard's search key would.
     */
    private static void search(SafetymonitoringActivity monitoring, String keyword) {
        EditText box = monitoring.findViewById(R.id.et_userSearch);
        box.setText(keyword);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /** The patients' names in the list's rows, as scrolling through it shows them. */
    private static List<String> names(ListView list) {
        List<String> names = new ArrayList<>();
        // The adapter is checked again on every pass; a null adapter gives an empty list.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            // Passing a null convertView makes the adapter build a new row for each position, so
            // rows that are not laid out are counted too.
            View row = list.getAdapter().getView(i, null, list);
            names.add(((TextView) row.findViewById(R.id.tv_userName)).getText().toString());
        }
        return names;
    }
}
