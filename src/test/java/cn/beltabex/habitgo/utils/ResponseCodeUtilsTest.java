/*
 * Checks ResponseCodeUtils against literal codes. checkSuccess gives true and no toast for 000000,
 * and gives false and toasts the mapped text for 001024. The lookups match only the exact
 * six-character string, so "7" is not 000007, and an Integer or null gets the unknown-error
 * message.
 */
package cn.beltabex.habitgo.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The server's six-digit codes: success, the not-logged-in code that starts a re-login, and the messages shown. */
@RunWith(RobolectricTestRunner.class)
public class ResponseCodeUtilsTest {

    @Test
    public void successPassesSilentlyAndAFailureToastsItsMessage() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(ResponseCodeUtils.checkSuccess("000000", app));
        // No toast at all shows that success stays silent, rather than showing an empty message.
        assertNull(ShadowToast.getLatestToast());

        assertFalse(ResponseCodeUtils.checkSuccess("001024", app));
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void onlyTheSixDigitStringMatches() {
        assertTrue(ResponseCodeUtils.isNotLoggedIn("000007"));
        assertFalse(ResponseCodeUtils.isNotLoggedIn("7"));
        assertFalse(ResponseCodeUtils.isSuccess(null));
        assertEquals("未知错误", ResponseCodeUtils.getMessageByCode(3));
        assertEquals("未知错误", ResponseCodeUtils.getMessageByCode(null));
        assertEquals("用户已注册", ResponseCodeUtils.getMessageByCode("001000"));
    }
}
