/*
 * Robolectric tests drive the forgot-password flow end to end against the test backend from
 * TestSupport: login screen, code request, code check, new password, then sign-in. sendCode reads
 * the SMS code straight from the backend's smsCodes map, so tests never guess a code. Each step
 * that reaches the backend is asynchronous, so assertions wait with await on a toast, a finishing
 * screen or a started activity. The error test registers error pages for the three endpoints, then
 * builds the two screens directly and expects each request to end in the network-error toast.
 */
package com.jalrevia.jiuxinyun;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.jalrevia.jiuxinyun.Activity.ForgetPasswordActivity;
import com.jalrevia.jiuxinyun.Activity.ForgetPasswordLoginActivity;
import com.jalrevia.jiuxinyun.Activity.HomeActivity;
import com.jalrevia.jiuxinyun.Activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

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
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordTest extends AppTest {
    /** Seeded user 51, used only here: its password is reset. */
    private static final String PHONE = "13900000051";

    @Test
    public void resetPasswordWithSmsCodeThenSignInWithIt() throws Exception {
        LoginActivity login = loginScreen();
        click(login, R.id.tv_forgetPasswordBtn);
        ForgetPasswordActivity forget = next(login, ForgetPasswordActivity.class);
        String code = sendCode(forget, PHONE);
        type(forget, R.id.et_userVerificationCode, code);
        click(forget, R.id.btn_nextBtn);
        // Code verification completes asynchronously, so next() is only called once the following
        // screen has actually been started.
        await(() -> shadowOf(forget).peekNextStartedActivity() != null);
        ForgetPasswordLoginActivity reset = next(forget, ForgetPasswordLoginActivity.class);
        type(reset, R.id.et_userPassword, "abc654321");
        click(reset, R.id.btn_confirmLogin);
        await(reset::isFinishing);
        // Confirming the new password must close both reset screens, leaving the original login
        // screen as the one the user sees.
        assertTrue(forget.isFinishing());

        type(login, R.id.et_userPhone, PHONE);
        type(login, R.id.et_userPassword, "123456");
        click(login, R.id.btn_login);
        // The old password must now be refused with the wrong-password toast before the new one is
        // tried.
        await(() -> "密码错误".equals(toast()));
        type(login, R.id.et_userPassword, "abc654321");
        click(login, R.id.btn_login);
        await(login::isFinishing);
        assertNotNull(next(login, HomeActivity.class));
        assertEquals(PHONE, MyApplication.getUserBean().getUserCode());
    }

    @Test
    public void wrongOrMissingEntriesAreRefused() throws Exception {
        LoginActivity login = loginScreen();
        click(login, R.id.tv_forgetPasswordBtn);
        ForgetPasswordActivity forget = next(login, ForgetPasswordActivity.class);
        click(forget, R.id.tv_sendVerificationCode);
        assertEquals("手机号不能为空", toast());
        type(forget, R.id.et_userPhone, "1380000");
        click(forget, R.id.tv_sendVerificationCode);
        assertEquals("手机号格式不正确", toast());
        type(forget, R.id.et_userPhone, "13700000000");
        click(forget, R.id.tv_sendVerificationCode);
        await(() -> "该手机号未注册".equals(toast()));

        String code = sendCode(forget, "13800000001");
        click(forget, R.id.btn_nextBtn);
        assertEquals("手机验证码不能为空", toast());
        // The wrong code always differs from the real one: if the backend sent 000000, 111111 is
        // typed; otherwise 000000 is typed.
        type(forget, R.id.et_userVerificationCode, code.equals("000000") ? "111111" : "000000");
        click(forget, R.id.btn_nextBtn);
        await(() -> "验证码错误".equals(toast()));
        // A refused code must neither open the reset screen nor close this one.
        assertNull(shadowOf(forget).getNextStartedActivity());
        assertFalse(forget.isFinishing());
    }

    @Test
    public void errorPagesEndInANetworkError() throws Exception {
        // The three endpoints used by the flow are given error pages before either screen is
        // built, so every request below is expected to fail.
        errorPage("sys/user/smsSend");
        errorPage("sys/user/verifySmscode");
        errorPage("sys/user/forgetPassword");
        ForgetPasswordActivity forget = Robolectric.buildActivity(ForgetPasswordActivity.class).setup().get();
        type(forget, R.id.et_userPhone, "13800000001");
        networkError(forget, R.id.tv_sendVerificationCode);
        type(forget, R.id.et_userVerificationCode, "123456");
        networkError(forget, R.id.btn_nextBtn);
        assertNull(shadowOf(forget).getNextStartedActivity());
        // The reset screen takes the phone number from the userCode extra, so it is built here
        // with that extra instead of being reached through the code check.
        ForgetPasswordLoginActivity reset = Robolectric.buildActivity(ForgetPasswordLoginActivity.class,
                new Intent().putExtra("userCode", "13800000001")).setup().get();
        type(reset, R.id.et_userPassword, "abc654321");
        networkError(reset, R.id.btn_confirmLogin);
        assertFalse(reset.isFinishing());
    }

    private static void networkError(Activity screen, int button) throws Exception {
        // Clearing earlier toasts keeps a leftover network-error toast from satisfying the wait
        // below too early.
        ShadowToast.reset();
        click(screen, button);
        // The loading dialog is captured right after the click so the wait can check that the
        // failure also dismissed it.
        Dialog loading = ShadowDialog.getLatestDialog();
        await(() -> "网络异常，请重试".equals(toast()) && !loading.isShowing());
    }

    private static LoginActivity loginScreen() throws Exception {
        TestSupport.backend();
        MainActivity launcher = Robolectric.buildActivity(MainActivity.class).setup().get();
        return next(launcher, LoginActivity.class);
    }

    /** Asks for a code for the phone and returns it as the phone receives it. */
    private static String sendCode(ForgetPasswordActivity forget, String phone) throws Exception {
        // Dropping any stored code first means the value read back at the end is the one produced
        // by this request, or null if none arrived.
        TestSupport.backend().smsCodes.remove(phone);
        type(forget, R.id.et_userPhone, phone);
        click(forget, R.id.tv_sendVerificationCode);
        await(() -> "成功".equals(toast()));
        return TestSupport.backend().smsCodes.get(phone);
    }
}
