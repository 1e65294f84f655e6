package com.jalrevia.jiuxinyun;

import com.jalrevia.jiuxinyun.Activity.HomeActivity;
import com.jalrevia.jiuxinyun.Activity.LoginActivity;
import com.jalrevia.jiuxinyun.Utils.SPutils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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
    }

    @Test
    public void wrongPasswordAndEmptyFieldsAreRefused() throws Exception {
        TestSupport.backend();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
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
