/*
 * Covers the splash, the login and register forms, and QQ and WeChat sign-in against the test
 * server, checking the user stored in PreferenceStore, the toasts and which activity is started
 * next. openLogin marks the first launch done and follows the splash to LoginActivity;
 * openRegister switches that same activity to its register form, and the back tests check that
 * both forms live in the one activity. Local input checks are asserted as soon as the click
 * returns, while server answers are waited for with runUntil.
 */
package cn.beltabex.habitgo.act.login;

import static cn.beltabex.habitgo.AppDriver.click;
import static cn.beltabex.habitgo.AppDriver.followNext;
import static cn.beltabex.habitgo.AppDriver.idle;
import static cn.beltabex.habitgo.AppDriver.nextStarted;
import static cn.beltabex.habitgo.AppDriver.runUntil;
import static cn.beltabex.habitgo.AppDriver.start;
import static cn.beltabex.habitgo.AppDriver.turn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.beltabex.habitgo.R;
import cn.beltabex.habitgo.ServerTestBase;
import cn.beltabex.habitgo.act.HomeoverActivity;
import cn.beltabex.habitgo.act.SharpActivity;
import cn.beltabex.habitgo.bean.userInfo.UserInfo;
import cn.beltabex.habitgo.utils.PreferenceStore;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMSocialService;

/** Jobs 1, 3, 4 and 5: the splash's auto-login, logging in, registering, and QQ/WeChat sign-in. */
public class AccountTest extends ServerTestBase {

    @Test
    public void splashLogsStoredUserInAndHomeLoadsSummary() {
        int id = storeUser("13800000001", "secret1");
        server.addBeans(id, 7);
        HomeoverActivity home = startAtHome();
        TextView beans = (TextView) home.findViewById(R.id.tv_bean_gou_home);
        assertTrue(runUntil(() -> "7".equals(beans.getText().toString())));
        // getDaysSinceRegister is 1 for the user stored in this run.
        assertEquals(1, home.getDaysSinceRegister());
        // Home leaves the account name under userName in the user_info preferences.
        assertEquals("13800000001", PreferenceStore.loadString(home, "user_info", "userName", null));
    }

    @Test
    public void splashSendsUnknownUserToLoginAndClosesWithoutServer() {
        // Id 99 was never registered on the server, so the splash must send this user to login.
        UserInfo stranger = new UserInfo();
        stranger.setId(99);
        stranger.setAccount("13800000002");
        stranger.setPassword("secret2");
        stranger.setOperation("1");
        PreferenceStore.saveUserInfo(RuntimeEnvironment.getApplication(), stranger);
        PreferenceStore.markFirstLaunchDone(RuntimeEnvironment.getApplication());
        assertEquals(LoginActivity.class, followNext(start(SharpActivity.class, new Intent())).getClass());

        // With the server stopped, the splash finishes itself with 网络请求异常 and starts nothing.
        server.stop();
        SharpActivity splash = start(SharpActivity.class, new Intent());
        assertTrue(runUntil(splash::isFinishing));
        assertEquals("网络请求异常", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted(splash));
    }

    @Test
    public void loginStoresUserAndOpensHome() {
        int id = server.registerUser("13800000003", "secret3", "Tom");
        LoginActivity login = openLogin();
        type(login, R.id.ed_tel_login, "13800000003");
        type(login, R.id.ed_pwd_login, "secret3");
        click(login, R.id.btn_login);
        assertEquals(HomeoverActivity.class, followNext(login).getClass());
        UserInfo stored = PreferenceStore.loadUserInfo(login);
        // The stored id is the one the server gave on registering, and the password is kept as
        // typed.
        assertEquals(id, stored.getId().intValue());
        assertEquals("secret3", stored.getPassword());
    }

    @Test
    public void loginRefusesEmptyOrMalformedAccountAndWrongPassword() {
        server.registerUser("kid@example.com", "secret4", "Kid");
        LoginActivity login = openLogin();
        type(login, R.id.ed_tel_login, "kid@example.com");
        // The password is still empty, so the empty-field toast comes before any format check.
        click(login, R.id.btn_login);
        assertEquals("账号和密码不能为空", ShadowToast.getTextOfLatestToast());
        type(login, R.id.ed_pwd_login, "secret4");
        // 12345 is neither a phone number nor an email, so the format toast shows; the email
        // account used above passes that check.
        type(login, R.id.ed_tel_login, "12345");
        click(login, R.id.btn_login);
        assertEquals("请输入正确的账号格式（手机号码或邮箱）", ShadowToast.getTextOfLatestToast());
        type(login, R.id.ed_tel_login, "kid@example.com");
        type(login, R.id.ed_pwd_login, "wrong");
        click(login, R.id.btn_login);
        // Only the wrong password reaches the server, so its toast is waited for, and no activity
        // is started.
        assertTrue(runUntil(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast())));
        assertNull(nextStarted(login));
    }

    @Test
    public void registerOpensHomeAsTheNewUser() {
        LoginActivity login = openRegister();
        type(login, R.id.ed_name_registe, "Amy");
        type(login, R.id.ed_tel_registe, "13800000005");
        type(login, R.id.ed_psw_registe, "secret5");
        click(login, R.id.btn_registe);
        HomeoverActivity home = (HomeoverActivity) followNext(login);
        // Home's summary needs the session that registering set.
        assertTrue(runUntil(() -> "Amy".equals(PreferenceStore.loadString(home, "user_info", "userName", null))));
        // The typed phone number becomes the stored account.
        assertEquals("13800000005", PreferenceStore.loadUserInfo(home).getAccount());
    }

    @Test
    public void backFromRegisterReturnsToLogin() {
        LoginActivity login = openRegister();
        // Back on the register form returns to the login form inside the same activity, which does
        // not finish.
        login.onBackPressed();
        idle(1500);
        assertFalse(login.isFinishing());
        assertTrue(login.findViewById(R.id.btn_login).isShown());
        // findViewById returns null for btn_registe, so the register form's views are removed, not
        // just hidden.
        assertNull(login.findViewById(R.id.btn_registe));

        // Back on login, reached by the register form's own link, leaves the app.
        click(login, R.id.tv_register_login);
        assertTrue(runUntil(() -> login.findViewById(R.id.btn_registe) != null));
        idle(1500);
        click(login, R.id.tv_login_registe);
        assertTrue(runUntil(() -> login.findViewById(R.id.btn_login) != null));
        idle(1500);
        login.onBackPressed();
        assertTrue(login.isFinishing());
    }

    @Test
    public void turnedPhoneShowsOneFormAndBackStillReturnsToLogin() {
        // After the turn, the form container holds a single form, the register one, and back still
        // leads to login.
        LoginActivity login = (LoginActivity) turn(openRegister());
        idle(1500);
        assertEquals(1, ((ViewGroup) login.findViewById(R.id.fl_wwitch)).getChildCount());
        assertTrue(login.findViewById(R.id.btn_registe).isShown());
        login.onBackPressed();
        idle(1500);
        assertFalse(login.isFinishing());
        assertTrue(login.findViewById(R.id.btn_login).isShown());
    }

    @Test
    public void registerRefusesEmptyOrMalformedAccountAndTakenAccount() {
        server.registerUser("13800000006", "secret6", "Ann");
        LoginActivity login = openRegister();
        type(login, R.id.ed_tel_registe, "13800000006");
        type(login, R.id.ed_psw_registe, "secret6");
        click(login, R.id.btn_registe);
        // The name is empty, so the toast for all three fields comes first.
        assertEquals("用户名、账号和密码不能为空", ShadowToast.getTextOfLatestToast());
        type(login, R.id.ed_name_registe, "Bob");
        // "bob" fails the account format check.
        type(login, R.id.ed_tel_registe, "bob");
        click(login, R.id.btn_registe);
        assertEquals("注册账号请输入正确的格式（手机号码或者邮箱）！", ShadowToast.getTextOfLatestToast());
        type(login, R.id.ed_tel_registe, "13800000006");
        click(login, R.id.btn_registe);
        // A well-formed account that is already registered is refused by the server.
        assertTrue(runUntil(() -> "用户已注册".equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void qqSignInLogsInWithItsAccountWhileUnauthorizedWeixinIsRefused() {
        LoginActivity login = openLogin();
        click(login, R.id.iv_weixin_login);
        // No WeChat account was set, so authorisation fails.
        idle(100);
        assertEquals("授权失败", ShadowToast.getTextOfLatestToast());

        // setAccount gives the QQ sign-in its open id and nickname; the stored user then has
        // operation "2" and that id as sourceAccount, and the nickname becomes userName.
        UMSocialService.setAccount(SHARE_MEDIA.QQ, "qq-openid-8", "Lily");
        click(login, R.id.iv_qq_login);
        HomeoverActivity home = (HomeoverActivity) followNext(login);
        UserInfo stored = PreferenceStore.loadUserInfo(home);
        assertEquals("2", stored.getOperation());
        assertEquals("qq-openid-8", stored.getSourceAccount());
        assertTrue(runUntil(() -> "Lily".equals(PreferenceStore.loadString(home, "user_info", "userName", null))));
    }

    /** No stored user: the splash leads to the login screen. */
    private LoginActivity openLogin() {
        PreferenceStore.markFirstLaunchDone(RuntimeEnvironment.getApplication());
        LoginActivity login = (LoginActivity) followNext(start(SharpActivity.class, new Intent()));
        // The 1500 ms idle after each form change lets the switch finish before the form is used.
        idle(1500);
        return login;
    }

    /** The login screen's register link plays its exit animation, then the register form comes in. */
    private LoginActivity openRegister() {
        LoginActivity login = openLogin();
        click(login, R.id.tv_register_login);
        // The register form counts as shown once btn_registe exists.
        assertTrue(runUntil(() -> login.findViewById(R.id.btn_registe) != null));
        idle(1500);
        return login;
    }

    /**
     * Sets the field's text directly, without key events.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }
}
