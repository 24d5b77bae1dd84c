/*
 * Handles the outcome of a login attempted for FriendListActivity. On success it reloads the
 * friend list. On failure it shows a toast asking the user to log in again, opens LoginActivity
 * and finishes the list screen so back does not return to it.
 */
package cn.beltabex.habitgo.act.friend;

import android.content.Intent;

import cn.beltabex.habitgo.act.login.LoginActivity;
import cn.beltabex.habitgo.utils.ToastUtils;
import cn.beltabex.habitgo.utils.common.LoginRequest;

class FriendListLoginCallback implements LoginRequest.LoginCallback {
    final FriendListActivity activity;

    FriendListLoginCallback(FriendListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoginResult(boolean result) {
        if (result){
            activity.loadFriends();
        }else {
            ToastUtils.showToast(activity.getApplicationContext(), "对不起账户信息获取失败，请重新登陆");
            activity.startActivity(new Intent(activity.getApplicationContext(), LoginActivity.class));
            activity.finish();
        }
    }
}
