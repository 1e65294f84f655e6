/*
 * Signs in, then for each of eleven Home tab entries opens the page it starts, checks that the
 * page's visible texts include its title, and closes it. Each page is left by its left arrow when
 * the arrow is present and shown, otherwise by a back key press. The page must then be finishing.
 */
package com.jalrevia.jiuxinyun;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;

import com.jalrevia.jiuxinyun.Activity.AdvanceRegistrationActivity;
import com.jalrevia.jiuxinyun.Activity.AppointmentActivity;
import com.jalrevia.jiuxinyun.Activity.CareActivity;
import com.jalrevia.jiuxinyun.Activity.DiagnosisActivity;
import com.jalrevia.jiuxinyun.Activity.EmergencyActivity;
import com.jalrevia.jiuxinyun.Activity.FollowActivity;
import com.jalrevia.jiuxinyun.Activity.GuideActivity;
import com.jalrevia.jiuxinyun.Activity.HealthyActivity;
import com.jalrevia.jiuxinyun.Activity.HomeActivity;
import com.jalrevia.jiuxinyun.Activity.PresentationActivity;
import com.jalrevia.jiuxinyun.Activity.ReferralActivity;
import com.jalrevia.jiuxinyun.Activity.RegisterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

/** The info pages open from the Home tab with their titles, and their back control closes them. */
@RunWith(RobolectricTestRunner.class)
public class InfoPagesTest extends AppTest {
    @Test
    public void infoPagesOpenWithTheirTitlesAndClose() throws Exception {
        HomeActivity home = TestSupport.signIn("13800000003", "123456");
        check(home, R.id.tv_guide, GuideActivity.class, "导诊");
        check(home, R.id.tv_register, RegisterActivity.class, "挂号");
        check(home, R.id.tv_care, CareActivity.class, "云影像");
        check(home, R.id.tv_diagnosis, DiagnosisActivity.class, "会诊");
        check(home, R.id.tv_emergency, EmergencyActivity.class, "应急处理");
        check(home, R.id.tv_follow, FollowActivity.class, "诊后随访");
        check(home, R.id.tv_healthy, HealthyActivity.class, "健康资讯");
        check(home, R.id.tv_presentation, PresentationActivity.class, "报告查询");
        check(home, R.id.tv_referral, ReferralActivity.class, "转诊");
        check(home, R.id.tv_advanceRegistration, AdvanceRegistrationActivity.class, "预约挂号");
        check(home, R.id.tv_appointment, AppointmentActivity.class, "预约检查");
    }

    /** Opens the page from its Home tab entry, checks its title and leaves by its back arrow, or the back key where it shows none. */
    private static void check(HomeActivity home, int entry, Class<? extends Activity> type, String title) throws Exception {
        // The entry is looked up under the view pager, so it is found among the Home tab's page
        // views rather than anywhere in the activity.
        home.findViewById(R.id.view_pager).findViewById(entry).performClick();
        Activity page = TestSupport.next(home, type);
        // The page class's simple name is the failure message, so a failed title check names the
        // page at fault.
        assertTrue(type.getSimpleName(), TestSupport.texts(page).contains(title));
        View arrow = page.findViewById(R.id.iv_left);
        // The arrow can be missing from a page's layout (null) or laid out but hidden. In both
        // cases the page is closed with a back key down-up pair instead.
        if (arrow != null && arrow.isShown()) {
            arrow.performClick();
        } else {
            page.getWindow().getDecorView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            page.getWindow().getDecorView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        }
        // Finishing is checked the same way after either exit, so both the arrow's handler and the
        // back key must close the page.
        assertTrue(type.getSimpleName(), page.isFinishing());
    }
}
