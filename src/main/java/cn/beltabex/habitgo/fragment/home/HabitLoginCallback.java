/*
 * Receives the login result after HabitGouHomeFragment sees a not-logged-in reply. Success reloads
 * the habit list; failure shows a toast, opens the login screen and finishes the hosting activity.
 */
package cn.beltabex.habitgo.fragment.home;

import android.content.Intent;

import cn.beltabex.habitgo.act.login.LoginActivity;
import cn.beltabex.habitgo.utils.ToastUtils;
import cn.beltabex.habitgo.utils.common.LoginRequest;

class HabitLoginCallback implements LoginRequest.LoginCallback {
    final HabitGouHomeFragment host;

    HabitLoginCallback(HabitGouHomeFragment fragment) {
        host = fragment;
    }

    @Override
    public void onLoginResult(boolean success) {
        if (success) {
            host.loadHabits();
        } else {
            ToastUtils.showToast(host.homeoverActivity, "对不起账户信息获取失败，请重新登陆");
            host.startActivity(new Intent(host.homeoverActivity, LoginActivity.class));
            host.homeoverActivity.finish();
        }
    }
}
