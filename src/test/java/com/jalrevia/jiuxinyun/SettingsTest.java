/*
 * Exercises the settings screen reached through the home page's third tab: the version entry, the
 * disclaimer, password change with its checks, signing out, and the sign-in screen's legal links.
 * openSettings waits for the me page before tapping settings, changePassword submits and confirms,
 * and confirm presses the latest dialog's right button. The one test that changes a password signs
 * back in with the new one.
 */
package com.jalrevia.jiuxinyun;

import android.app.Dialog;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import com.jalrevia.jiuxinyun.Activity.ChangePasswordActivity;
import com.jalrevia.jiuxinyun.Activity.HomeActivity;
import com.jalrevia.jiuxinyun.Activity.LoginActivity;
import com.jalrevia.jiuxinyun.Activity.SettingActivity;
import com.jalrevia.jiuxinyun.Activity.UserAgreementActivity;
import com.jalrevia.jiuxinyun.Utils.SPutils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.jpush.android.api.JPushInterface;

import static com.jalrevia.jiuxinyun.TestSupport.await;
import static com.jalrevia.jiuxinyun.TestSupport.click;
import static com.jalrevia.jiuxinyun.TestSupport.next;
import static com.jalrevia.jiuxinyun.TestSupport.toast;
import static com.jalrevia.jiuxinyun.TestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends AppTest {
    /** Seeded user 52, used only here: its password is changed. */
    private static final String PHONE = "13900000052";

    @Test
    public void changePasswordCheckVersionReadDisclaimerAndLogOut() throws Exception {
        HomeActivity home = TestSupport.signIn(PHONE, "123456");
        SettingActivity setting = openSettings(home);

        // The version label is checked before it is tapped; the up-to-date toast depends on a
        // request, so it is awaited.
        assertTrue(TestSupport.texts(setting).contains("V1.0"));
        click(setting, R.id.tv_editionCode);
        await(() -> "当前是最新版本".equals(toast()));

        click(setting, R.id.tv_userDisclaimer);
        UserAgreementActivity agreement = next(setting, UserAgreementActivity.class);
        assertTrue(TestSupport.texts(agreement).contains("免责声明"));

        // Finishing is the sign of success here, since the error test expects the screen to stay;
        // no password is stored even after a change.
        ChangePasswordActivity change = changePassword(setting, "123456", "xyz987654");
        await(change::isFinishing);
        assertEquals("", SPutils.queryUserPass(change));

        click(setting, R.id.tv_singOut);
        // Signing out needs the dialog's confirmation; the checks after it show it clears the held
        // user and push alias and finishes the home page as well.
        confirm();
        LoginActivity login = next(setting, LoginActivity.class);
        assertNull(MyApplication.getUserBean());
        assertEquals("", SPutils.queryUserPass(login));
        assertEquals("", JPushInterface.getAlias());
        assertTrue(home.isFinishing());

        // Signing in with the new password shows the change reached the stub backend, not only the
        // screen.
        type(login, R.id.et_userPhone, PHONE);
        type(login, R.id.et_userPassword, "xyz987654");
        click(login, R.id.btn_login);
        await(login::isFinishing);
        assertNotNull(next(login, HomeActivity.class));
    }

    @Test
    public void changePasswordRefusesBadEntriesAndAWrongOldPassword() throws Exception {
        HomeActivity home = TestSupport.signIn("13800000001", "123456");
        SettingActivity setting = openSettings(home);
        click(setting, R.id.tv_ChangePassword);
        ChangePasswordActivity change = next(setting, ChangePasswordActivity.class);
        // The first three refusals need no await because they come straight from the click; each
        // step fixes one input and trips the next check: empty old password, a five-character new
        // one, then a new one equal to the old.
        click(change, R.id.tv_right_Text);
        assertEquals("旧密码不能为空", toast());
        type(change, R.id.et_userOldPass, "123456");
        type(change, R.id.et_userNewPass, "12345");
        click(change, R.id.tv_right_Text);
        assertEquals("新密码不能小于6位", toast());
        type(change, R.id.et_userNewPass, "123456");
        click(change, R.id.tv_right_Text);
        assertEquals("新旧密码不能一样", toast());
        // Only once the local checks pass do the dialog and the request follow, so the wrong old
        // password is reported asynchronously.
        type(change, R.id.et_userOldPass, "654321");
        click(change, R.id.tv_right_Text);
        confirm();
        await(() -> "旧密码错误".equals(toast()));
        assertFalse(change.isFinishing());
        assertEquals("", SPutils.queryUserPass(change));
    }

    @Test
    public void errorPagesEndInANetworkErrorOrNothing() throws Exception {
        HomeActivity home = TestSupport.signIn("13800000001", "123456");
        SettingActivity setting = openSettings(home);
        // Both error pages are set before either request, so one test covers the password change
        // and the version check.
        errorPage("sys/user/updatePwd");
        errorPage("sys/appVersion/get");
        ChangePasswordActivity change = changePassword(setting, "123456", "xyz987654");
        // Taken right after confirming, this is the dialog then on screen; the await needs it
        // dismissed, so the failure path must close it.
        Dialog loading = ShadowDialog.getLatestDialog();
        await(() -> "网络异常，请重试".equals(toast()) && !loading.isShowing());
        assertFalse(change.isFinishing());

        // Clearing recorded toasts lets the null check below see only what the version check
        // shows.
        ShadowToast.reset();
        click(setting, R.id.tv_editionCode);
        // Nothing appears here, so there is no condition to await; settle() runs before the check
        // instead.
        settle();
        assertNull(toast());
    }

    @Test
    public void signInScreenLinksOpenTheAgreementAndThePrivacyPolicy() throws Exception {
        MainActivity launcher = Robolectric.buildActivity(MainActivity.class).setup().get();
        LoginActivity login = next(launcher, LoginActivity.class);
        click(login, R.id.tv_userAgreement);
        // Each link starts its own UserAgreementActivity; next takes the intents in order, and the
        // text each shows tells them apart.
        assertTrue(TestSupport.texts(next(login, UserAgreementActivity.class)).contains("用户协议"));
        click(login, R.id.tv_userPrivacyPolicy);
        assertTrue(TestSupport.texts(next(login, UserAgreementActivity.class)).contains("隐私政策"));
    }

    /** Me tab -> settings entry. */
    private static SettingActivity openSettings(HomeActivity home) throws Exception {
        ((TabHost) home.findViewById(R.id.tabhost)).getTabWidget().getChildAt(2).performClick();
        View pager = home.findViewById(R.id.view_pager);
        // A filled user name is the signal that the me page is ready before settings is tapped.
        await(() -> pager.findViewById(R.id.tv_userName) != null
                && ((TextView) pager.findViewById(R.id.tv_userName)).getText().length() > 0);
        pager.findViewById(R.id.tv_setting).performClick();
        return next(home, SettingActivity.class);
    }

    /** Settings -> change password: types both passwords, submits and confirms. */
    private static ChangePasswordActivity changePassword(SettingActivity setting, String oldPass, String newPass) throws Exception {
        click(setting, R.id.tv_ChangePassword);
        ChangePasswordActivity change = next(setting, ChangePasswordActivity.class);
        type(change, R.id.et_userOldPass, oldPass);
        type(change, R.id.et_userNewPass, newPass);
        click(change, R.id.tv_right_Text);
        // The submit click opens the dialog, so confirm must follow it; the returned activity may
        // still be waiting on the server.
        confirm();
        return change;
    }

    /** Presses the confirming (right) button of the dialog on screen. */
    private static void confirm() {
        // A dialog must have been shown: with none, getLatestDialog gives null and this throws.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_right).performClick();
    }
}
