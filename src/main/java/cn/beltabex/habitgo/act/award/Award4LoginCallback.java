/*
 * Handles the result of a re-login that Award4ParentActivity starts when the exchange reply says
 * the user is not logged in. On success it sends the exchange again; on failure it sends the user
 * to the login screen.
 */
package cn.beltabex.habitgo.act.award;

import android.content.Intent;

import cn.beltabex.habitgo.act.login.LoginActivity;
import cn.beltabex.habitgo.utils.ToastUtils;
import cn.beltabex.habitgo.utils.common.LoginRequest;

class Award4LoginCallback implements LoginRequest.LoginCallback {

    final Award4ParentActivity activity;

    Award4LoginCallback(Award4ParentActivity _activity) {
        activity = _activity;
    }

    @Override
    public void onLoginResult(boolean result) {
        // On failure it shows a toast asking the user to log in again, opens LoginActivity and
        // finishes the award screen.
        if (result) {
            activity.requestExchange();
        } else {
            ToastUtils.showToast(activity.getApplicationContext(), "对不起账户信息获取失败，请重新登陆");
            activity.startActivity(new Intent(activity.getApplicationContext(), LoginActivity.class));
            activity.finish();
        }
    }

}
