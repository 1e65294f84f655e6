/*
 * Covers sign-in: success stores the user, number and push alias without keeping the password,
 * while server error pages or an answer lacking a status end in the network error toast, and empty
 * fields and a wrong password are refused. The failure tests build the sign-in screen directly
 * after starting the backend and reuse one screen for several attempts.
 */
package com.jalrevia.jiuxinyun;

import android.app.Dialog;
import android.content.Context;

import com.jalrevia.jiuxinyun.Activity.HomeActivity;
import com.jalrevia.jiuxinyun.Activity.LoginActivity;
import com.jalrevia.jiuxinyun.Utils.SPutils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class SignInTest extends AppTest {
    @Test
    public void signInStoresTheUserAndOpensHome() throws Exception {
        HomeActivity home = TestSupport.signIn("13800000001", "123456");
        assertNotNull(home);
        assertEquals("张明", MyApplication.getUserBean().getUserName());
        assertEquals("13800000001", SPutils.queryUserNumber(home));
        assertEquals("13800000001", cn.jpush.android.api.JPushInterface.getAlias());
        // Only the key's presence is tested, so even an empty stored value would fail.
        assertFalse("no password kept", home.getSharedPreferences("userPass", Context.MODE_PRIVATE).contains("userPass"));
    }

    @Test
    public void errorPagesOrAnAnswerWithoutStatusEndInANetworkError() throws Exception {
        // Starts the stub backend and sets its server property before the screen is built, as
        // signIn would.
        TestSupport.backend();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        TestSupport.type(login, R.id.et_userPhone, "13800000001");
        TestSupport.type(login, R.id.et_userPassword, "123456");
        // The fields stay typed between attempts because the screen never finishes; each stub is
        // set up before its attempt.
        errorPage("sys/user/refreshToken");
        signInFailsWithANetworkError(login);
        errorPage("sys/user/checkLoginIn");
        signInFailsWithANetworkError(login);
        // The answer carries only a message and no status field.
        answer("sys/user/checkLoginIn", req -> Map.of("message", "网关超时"));
        signInFailsWithANetworkError(login);
    }

    private static void signInFailsWithANetworkError(LoginActivity login) throws Exception {
        // Clears earlier toasts so a previous network error toast can't satisfy the await at once.
        ShadowToast.reset();
        TestSupport.click(login, R.id.btn_login);
        Dialog loading = ShadowDialog.getLatestDialog();
        TestSupport.await(() -> "网络异常，请重试".equals(TestSupport.toast()) && !loading.isShowing());
        assertFalse(login.isFinishing());
    }

    @Test
    public void wrongPasswordAndEmptyFieldsAreRefused() throws Exception {
        TestSupport.backend();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Phone is checked before password, and both checks answer at once, while the wrong
        // password needs a server round trip and is awaited.
        TestSupport.click(login, R.id.btn_login);
        assertEquals("手机号不能为空", TestSupport.toast());
        TestSupport.type(login, R.id.et_userPhone, "13800000001");
        TestSupport.click(login, R.id.btn_login);
        assertEquals("密码不能为空", TestSupport.toast());
        TestSupport.type(login, R.id.et_userPassword, "wrong");
        TestSupport.click(login, R.id.btn_login);
        TestSupport.await(() -> "密码错误".equals(TestSupport.toast()));
        assertFalse(login.isFinishing());
        assertNull(MyApplication.getUserBean());
    }
}
