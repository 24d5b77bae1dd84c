package cn.beltabex.habitgo;

import static cn.beltabex.habitgo.AppDriver.click;
import static cn.beltabex.habitgo.AppDriver.idle;
import static cn.beltabex.habitgo.AppDriver.nextStarted;
import static cn.beltabex.habitgo.AppDriver.runUntil;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;

import org.junit.Test;

import cn.beltabex.habitgo.act.SharpActivity;
import cn.beltabex.habitgo.act.welcome.WelcomeActivity;

/**
 * Starts the app the way its host does: the backend replacement (see ServerTestBase), then
 * GloabApplication and the launcher SharpActivity under Robolectric, following each Intent and printing each
 * screen reached and what it shows. Not a test (surefire skips it by name); the README's start command runs it.
 * With -Dstart.account=... -Dstart.password=... it starts as a registered user who logged in before.
 */
public class AppStart extends ServerTestBase {

    @Test
    public void start() {
        String account = System.getProperty("start.account");
        if (account != null) {
            storeUser(account, System.getProperty("start.password", "123456"));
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
