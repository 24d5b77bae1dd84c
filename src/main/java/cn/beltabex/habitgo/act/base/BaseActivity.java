/*
 * Base for the app's activities: each instance adds itself to a shared static list in onCreate and
 * removes itself in onDestroy, so finishAllAndExit can finish every registered screen and then end
 * the process. onResume and onPause forward to MobclickAgent, which pairs the two calls to track
 * each page visit. redirectToLogin opens LoginActivity and closes the current screen, unless it
 * already is a LoginActivity.
 */
package cn.beltabex.habitgo.act.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import cn.beltabex.habitgo.act.login.LoginActivity;

import com.umeng.analytics.MobclickAgent;

import java.util.LinkedList;
import java.util.List;

/**
 * 所有activity的基类。
 */
public class BaseActivity extends FragmentActivity {
    /**
     * 缓存所有已创建的activity，退出应用时需要全部finish。
     */
    protected static List<BaseActivity> activities = new LinkedList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 添加到链表
        synchronized (activities) {
            // Registration happens inside super.onCreate of this class, so a subclass that skips
            // calling super is never listed and finishAllAndExit will not finish it.
            activities.add(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 从链表中移除
        synchronized (activities) {
            activities.remove(this);
        }
    }

    /**
     * finish退出整个应用。
     */
    public void finishAllAndExit() {
        List<BaseActivity> activitiesCopy = null;
        synchronized (activities) {
            // 避免finish时出现并发问题
            activitiesCopy = new LinkedList<>(activities);
        }
        for (BaseActivity activity : activitiesCopy) {
            activity.finish();// 全部finish
        }
        int pid = android.os.Process.myPid();
        // The process is killed right after the finish calls, so the activities' later callbacks
        // may not get to run.
        android.os.Process.killProcess(pid);
    }

    /**
     * 跳转到登录页面（当前不是登录页面时）。
     */
    public void redirectToLogin() {
        if (!(BaseActivity.this instanceof LoginActivity)) {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
            // Finishing drops this screen from the back stack, so pressing back on the login page
            // does not return here.
            finish();
        }
    }

}
