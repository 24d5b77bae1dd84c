/*
 * Walks a fresh install from the splash screen through the welcome pager to the login screen. No
 * user is stored, so the splash leads to WelcomeActivity. The pager's automatic advance, the
 * circle button's skip to the last page, and the start button's wait for its animation are each
 * checked in scheduler time.
 */
package cn.beltabex.habitgo.act;

import static cn.beltabex.habitgo.AppDriver.click;
import static cn.beltabex.habitgo.AppDriver.followNext;
import static cn.beltabex.habitgo.AppDriver.idle;
import static cn.beltabex.habitgo.AppDriver.nextStarted;
import static cn.beltabex.habitgo.AppDriver.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;

import org.junit.Test;

import cn.beltabex.habitgo.R;
import cn.beltabex.habitgo.ServerTestBase;
import cn.beltabex.habitgo.act.login.LoginActivity;
import cn.beltabex.habitgo.act.welcome.WelcomeActivity;

/** Job 2: on a fresh install the splash leads to the four-page welcome tour, whose last button opens the login screen. */
public class WelcomeTourTest extends ServerTestBase {

    @Test
    public void freshInstallTourEndsOnLogin() {
        // No user is stored first, which is what makes this a fresh install.
        SharpActivity splash = start(SharpActivity.class, new Intent());
        Activity welcome = followNext(splash);
        assertEquals(WelcomeActivity.class, welcome.getClass());

        ViewPager pager = (ViewPager) welcome.findViewById(R.id.vp_welcome);
        // Eight seconds of scheduler time are enough for the pager to move from page 0 to page 1
        // on its own.
        idle(8000);
        assertEquals("page one advances by itself", 1, pager.getCurrentItem());
        click(welcome, R.id.iv_circle_welcome);
        // After the circle tap, this polls for at most 300 × 100 ms = 30 s until the last page,
        // index 3, is reached.
        for (int i = 0; i < 300 && pager.getCurrentItem() < 3; i++) {
            idle(100);
        }
        assertEquals(3, pager.getCurrentItem());

        // The start button ignores taps until its animation has run.
        click(welcome, R.id.tv_begain_welcome);
        assertNull(nextStarted(welcome));

        // Lets the start button's animation finish so the next tap is accepted.
        idle(10000);
        click(welcome, R.id.tv_begain_welcome);
        Activity login = followNext(welcome);
        assertEquals(LoginActivity.class, login.getClass());
        // Checks that the login layout really inflated, not just that the class matches.
        assertNotNull(login.findViewById(R.id.ed_tel_login));
    }
}
