/*
 * Acts on the outcome of a LoginRequest login for HomeoverActivity. On success it asks the
 * activity to load the user info. Otherwise it shows a re-login toast, opens LoginActivity and
 * closes the current screen.
 */
package cn.beltabex.habitgo.act;

import android.content.Intent;

import cn.beltabex.habitgo.act.login.LoginActivity;
import cn.beltabex.habitgo.utils.ToastUtils;
import cn.beltabex.habitgo.utils.common.LoginRequest;

class HomeoverUserCheckListener implements LoginRequest.LoginCallback {

    private final HomeoverActivity activity;

    HomeoverUserCheckListener(HomeoverActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoginResult(boolean loggedIn) {
        if (loggedIn) {
            activity.loadUserInfo();
        } else {
            ToastUtils.showToast(activity.getApplicationContext(), "对不起,账户信息获取失败，请重新登陆");
            activity.startActivity(new Intent(activity.getApplicationContext(), LoginActivity.class));
            // Finishing after starting LoginActivity takes this screen off the back stack, so
            // pressing back from the login screen does not return here.
            activity.finish();
        }
    }
}
