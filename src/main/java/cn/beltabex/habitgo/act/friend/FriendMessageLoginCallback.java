/*
 * Handles the outcome of a login attempted for FriendMessageActivity. On success it reruns the
 * message load; on failure it shows a toast asking the user to log in again, opens LoginActivity
 * and closes the message screen.
 */
package cn.beltabex.habitgo.act.friend;

import android.content.Intent;

import cn.beltabex.habitgo.act.login.LoginActivity;
import cn.beltabex.habitgo.utils.ToastUtils;
import cn.beltabex.habitgo.utils.common.LoginRequest;

class FriendMessageLoginCallback implements LoginRequest.LoginCallback {
    final FriendMessageActivity activity;

    FriendMessageLoginCallback(FriendMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoginResult(boolean result) {
        if (result) {
            // Passing currentStatus keeps the retry on the tab being viewed rather than on a fixed
            // status.
            activity.loadMessages(activity.currentStatus);
        } else {
            ToastUtils.showToast(activity.getApplicationContext(), "对不起账户信息获取失败，请重新登陆");
            activity.startActivity(new Intent(activity.getApplicationContext(), LoginActivity.class));
            activity.finish();
        }
    }
}
