package cn.beltabex.habitgo;

import static cn.beltabex.habitgo.AppDriver.click;
import static cn.beltabex.habitgo.AppDriver.idle;
import static cn.beltabex.habitgo.AppDriver.nextStarted;
import static cn.beltabex.habitgo.AppDriver.runUntil;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URI;

import cn.beltabex.habitgo.act.SharpActivity;
import cn.beltabex.habitgo.act.welcome.WelcomeActivity;
import cn.beltabex.habitgo.bean.userInfo.UserInfo;
import cn.beltabex.habitgo.net.api.BaseApi;
import cn.beltabex.habitgo.server.BackendServer;
import cn.beltabex.habitgo.utils.PreferenceStore;

/**
 * Starts the app the way its host does: the backend replacement on the port of BaseApi.baseUrl, then
 * GloabApplication and the launcher SharpActivity under Robolectric, following each Intent and printing each
 * screen reached and what it shows. Not a test (surefire skips it by name); the README's start command runs it.
 * With -Dstart.account=... -Dstart.password=... it starts as a registered user who logged in before.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        BackendServer server = BackendServer.start(URI.create(BaseApi.baseUrl).getPort());
        try {
            String account = System.getProperty("start.account");
            if (account != null) {
                String password = System.getProperty("start.password", "123456");
                int id = server.registerUser(account, password, account);
                UserInfo user = new UserInfo();
                user.setId(id);
                user.setAccount(account);
                user.setPassword(password);
                user.setMyName(account);
                user.setOperation("1");
                PreferenceStore.saveUserInfo(RuntimeEnvironment.getApplication(), user);
                PreferenceStore.markFirstLaunchDone(RuntimeEnvironment.getApplication());
            }
            Activity screen = AppDriver.start(SharpActivity.class, new Intent());
            for (int step = 0; screen != null && step < 10; step++) {
                report(screen);
                if (screen instanceof WelcomeActivity) {
                    walkWelcome(screen);
                }
                Activity current = screen;
                Intent[] next = new Intent[1];
                screen = runUntil(() -> (next[0] = nextStarted(current)) != null) ? AppDriver.follow(next[0]) : null;
            }
        } finally {
            server.stop();
        }
    }

    /** Watches the tour's pages play, taps the circle on page two and, once its animation is done, the start button. */
    private static void walkWelcome(Activity welcome) {
        ViewPager pager = (ViewPager) welcome.findViewById(R.id.vp_welcome);
        int shown = pager.getCurrentItem();
        for (int i = 0; i < 600 && pager.getCurrentItem() < 3; i++) {
            idle(100);
            if (pager.getCurrentItem() == 1 && i % 50 == 0) {
                click(welcome, R.id.iv_circle_welcome);
            }
            if (pager.getCurrentItem() != shown) {
                shown = pager.getCurrentItem();
                System.out.println("  welcome page " + (shown + 1) + ": " + AppDriver.shownTexts(welcome));
            }
        }
        idle(10000);
        click(welcome, R.id.tv_begain_welcome);
    }

    private static void report(Activity screen) {
        idle(3000);
        runUntil(() -> true);
        System.out.println("SCREEN " + screen.getClass().getSimpleName() + ": " + AppDriver.shownTexts(screen));
    }
}
