/*
 * Handles the outcome of a login attempted for FriendAddFriendActivity. On success it runs the
 * friend search again. On failure it shows a toast asking the user to log in again and opens
 * LoginActivity.
 */
package cn.beltabex.habitgo.act.friend;

import android.content.Intent;

import cn.beltabex.habitgo.act.login.LoginActivity;
import cn.beltabex.habitgo.utils.ToastUtils;
import cn.beltabex.habitgo.utils.common.LoginRequest;

class AddFriendLoginCallback implements LoginRequest.LoginCallback{
    final FriendAddFriendActivity activity;

    AddFriendLoginCallback(FriendAddFriendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoginResult(boolean result) {
        if (result) {
            activity.requestSearch();
        } else {
            ToastUtils.showToast(activity.getApplicationContext(), "对不起账户信息获取失败，请重新登陆");
            activity.startActivity(new Intent(activity.getApplicationContext(), LoginActivity.class));
            // finish() takes the search screen off the back stack, so pressing back from the login
            // screen does not return to it.
            activity.finish();
        }
    }
}
