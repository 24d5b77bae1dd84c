/*
 * Receives the result of the login that GiftBoxOpenFragment starts when an open request reports
 * the user is not logged in. On success the open request is posted again; on failure a toast is
 * shown, the login screen is started and the gift box activity is finished.
 */
package cn.beltabex.habitgo.fragment.friend;

import android.content.Intent;

import cn.beltabex.habitgo.act.login.LoginActivity;
import cn.beltabex.habitgo.utils.ToastUtils;
import cn.beltabex.habitgo.utils.common.LoginRequest.LoginCallback;

class GiftBoxLoginCallback implements LoginCallback {
    final GiftBoxOpenFragment fragment;

    GiftBoxLoginCallback(GiftBoxOpenFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoginResult(boolean loggedIn) {
        if (loggedIn)
            fragment.requestOpen();
        else {
            ToastUtils.showToast(fragment.activity, "对不起账户信息获取失败，请重新登陆");
            // The login screen is launched before finish, so it takes the place of the closed gift
            // box screen.
            fragment.startActivity(new Intent(fragment.activity, LoginActivity.class));
            fragment.activity.finish();
        }
    }
}
