package cn.beltabex.habitgo.act.login;

import static cn.beltabex.habitgo.AppDriver.click;
import static cn.beltabex.habitgo.AppDriver.followNext;
import static cn.beltabex.habitgo.AppDriver.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import org.junit.Test;


import cn.beltabex.habitgo.R;
import cn.beltabex.habitgo.ServerTestBase;
import cn.beltabex.habitgo.act.HomeoverActivity;
import cn.beltabex.habitgo.utils.PreferenceStore;

/** Job 6: a request answered 000007 logs in again with the stored credentials and is repeated; a failed or unanswered re-login leads to the login screen. */
public class ReloginTest extends ServerTestBase {

    @Test
    public void lostSessionLogsInAgainAndRepeatsTheRequest() {
        storeUser("13800000011", "secret11");
        HomeoverActivity home = startAtHome();
        server.forgetSessions();
        click(home, R.id.rb_letter_home);
        ListView letters = (ListView) home.findViewById(R.id.lv_lettler_list);
        // The letters arrive only from the repeated request, which the new session lets through.
        assertTrue(runUntil(() -> letters.getAdapter().getCount() > 1));
    }

    @Test
    public void failedReloginLeadsToLogin() {
        storeUser("13800000012", "secret12");
        HomeoverActivity home = startAtHome();
        // The password was changed on another device: the stored one no longer logs in.
        PreferenceStore.saveString(home, "user_info", "userPsd", "changed");
        server.forgetSessions();
        click(home, R.id.rb_letter_home);
        assertEquals(LoginActivity.class, followNext(home).getClass());
        assertTrue(home.isFinishing());
    }

    @Test
    public void reloginThatGetsNoAnswerLeadsToLogin() {
        storeUser("13800000013", "secret13");
        HomeoverActivity home = startAtHome();
        server.forgetSessions();
        server.cut("user/login.json", true);
        click(home, R.id.rb_letter_home);
        assertEquals(LoginActivity.class, followNext(home).getClass());
        assertTrue(home.isFinishing());
    }
}
