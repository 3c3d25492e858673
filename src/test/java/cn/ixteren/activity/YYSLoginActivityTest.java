/*
 * Tests the login screen against the backend replacement: a phone and password login, error
 * messages, and QQ and WeChat logins. setUp clears AccountCache and builds a fresh activity, and
 * login fills both fields and presses the button. The login answer arrives asynchronously, and a
 * successful login finishes the activity, so the tests wait for that.
 */
package cn.ixteren.activity;

import android.widget.EditText;
import android.widget.TextView;

import cn.ixteren.R;
import cn.ixteren.Sheng;
import cn.ixteren.TestUtil;
import cn.ixteren.im.account.AccountCache;
import cn.ixteren.utils.AppConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class YYSLoginActivityTest {

    private YYSLoginActivity activity;
    private TextView state;

    @Before
    public void setUp() {
        TestUtil.startBackend();
        AccountCache.setAccount(null);
        activity = Robolectric.buildActivity(YYSLoginActivity.class).setup().get();
        state = activity.findViewById(R.id.tv_login_state);
    }

    private void login(String phone, String password) {
        ((EditText) activity.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) activity.findViewById(R.id.et_password)).setText(password);
        activity.findViewById(R.id.btn_login).performClick();
    }

    @Test
    public void seededUserLogsIn() {
        login("13800000001", "123456");
        TestUtil.waitFor(() -> activity.isFinishing());
        assertEquals("登录成功", state.getText().toString());
        // The seeded phone and password belong to user 1001.
        assertEquals(1001L, AppConfig.getLoginUserSsid());
        // The stored mobile is masked, with the middle four digits shown as *.
        assertEquals("138****0001", AppConfig.getViewMobile());
        assertTrue(Sheng.getInstance().isLogin());
        assertEquals("tk1001", Sheng.getInstance().getCurrentUser().getToken());
        assertTrue(AccountCache.isLoggedIn());
        assertEquals(1001L, AccountCache.getSsId());
    }

    @Test
    public void wrongPasswordAndEmptyFieldsReportTheError() {
        login("13800000001", "654321");
        // A wrong password keeps the screen open and reports 密码错误 in tv_login_state.
        TestUtil.waitFor(() -> "密码错误".equals(state.getText().toString()));
        login("", "123456");
        TestUtil.waitFor(() -> "请输入手机号和密码".equals(state.getText().toString()));
        // -1 is the ssId meaning no one is logged in, so neither failed attempt stored a user.
        assertEquals(-1L, AppConfig.getLoginUserSsid());
        assertFalse(Sheng.getInstance().isLogin());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void qqLogsInTheBoundUserAndWechatRegistersANewOne() {
        // The QQ button logs in the user already bound to it, 1002.
        activity.findViewById(R.id.btn_login_qq).performClick();
        TestUtil.waitFor(() -> activity.isFinishing());
        assertEquals(1002L, AppConfig.getLoginUserSsid());
        // The first activity finished, so WeChat needs a freshly built one.
        activity = Robolectric.buildActivity(YYSLoginActivity.class).setup().get();
        activity.findViewById(R.id.btn_login_wechat).performClick();
        TestUtil.waitFor(() -> activity.isFinishing());
        // WeChat creates a new user, 1004, whose IM account id follows the ss prefix pattern.
        assertEquals(1004L, AppConfig.getLoginUserSsid());
        assertEquals("ss1004", Sheng.getInstance().getCurrentUser().getAccId());
    }
}
