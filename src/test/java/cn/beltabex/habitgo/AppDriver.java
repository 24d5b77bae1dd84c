package cn.beltabex.habitgo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Drives the app as its host would: starts an activity, runs the main looper while background requests finish,
 * and follows the Intents an activity starts.
 */
public final class AppDriver {

    private AppDriver() {
    }

    public static <T extends Activity> T start(Class<T> cls, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        return controller.get();
    }

    /** Runs the main looper, with the clock moving on, until the condition holds or ten seconds of real time pass. */
    public static boolean runUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return false;
    }

    /** Turns the phone: the system makes the screen anew from its saved state. Returns the new screen. */
    public static Activity turn(Activity activity) {
        activity.recreate();
        Activity[] turned = new Activity[1];
        if (!runUntil(() -> {
            for (Activity a : ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED)) {
                if (a.getClass() == activity.getClass() && a != activity) {
                    turned[0] = a;
                }
            }
            return turned[0] != null;
        })) {
            throw new AssertionError(activity.getClass().getSimpleName() + " was not made anew");
        }
        return turned[0];
    }

    /** Lets the clock run on for the given time, as the splash and the animations need. */
    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(millis));
    }

    /** The next Intent the activity started, or null. */
    public static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Starts the activity that the Intent names, as the system would. */
    @SuppressWarnings("unchecked")
    public static Activity follow(Intent intent) {
        try {
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return start(cls, intent);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Waits for the activity to start another one, then starts it. */
    public static Activity followNext(Activity activity) {
        Intent[] next = new Intent[1];
        if (!runUntil(() -> (next[0] = nextStarted(activity)) != null)) {
            throw new AssertionError(activity.getClass().getSimpleName() + " started no other screen");
        }
        return follow(next[0]);
    }

    /** Taps the view, waiting for it as a person would while the screen is still loading. */
    public static void click(Activity activity, int id) {
        View[] view = {activity.findViewById(id)};
        if (view[0] == null && !runUntil(() -> (view[0] = activity.findViewById(id)) != null)) {
            throw new AssertionError("no view " + activity.getResources().getResourceEntryName(id));
        }
        view[0].performClick();
    }

    /** A finger's tap on the view, with the touch events a person's finger makes. */
    public static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        idle(300);
    }

    /** A finger's tap on the list, on the row shown by the view. */
    public static void tap(AbsListView list, View row) {
        long t = SystemClock.uptimeMillis();
        float x = list.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle(300);
    }

    /** The person comes back from top, a screen that below opened: below was paused, top closes, below resumes. */
    public static void comeBack(Activity below, Activity top) {
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(below);
        top.finish();
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(below);
    }

    /** The view of the page the pager shows now. */
    public static View page(ViewPager pager) {
        PagerAdapter adapter = pager.getAdapter();
        int i = pager.getCurrentItem();
        return (adapter instanceof FragmentPagerAdapter ? ((FragmentPagerAdapter) adapter).getItem(i)
                : ((FragmentStatePagerAdapter) adapter).getItem(i)).getView();
    }

    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** A small real picture, as the camera or the album hands one back. */
    public static void writeJpeg(File file) {
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The texts of the shown TextViews, in layout order: what a person reads on the screen. */
    public static List<String> shownTexts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
