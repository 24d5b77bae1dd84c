/*
 * Handles the outcome of a login attempted for FriendNoticActivity. On success it reloads the
 * notices; on failure it shows a toast asking the user to log in again, opens LoginActivity and
 * finishes the notice screen so back does not return to it.
 */
package cn.beltabex.habitgo.act.friend;

import android.content.Intent;

import cn.beltabex.habitgo.act.login.LoginActivity;
import cn.beltabex.habitgo.utils.ToastUtils;
import cn.beltabex.habitgo.utils.common.LoginRequest;

class FriendNoticLoginCallback implements LoginRequest.LoginCallback {
    final FriendNoticActivity activity;

    FriendNoticLoginCallback(FriendNoticActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoginResult(boolean result) {
        if (result){
            activity.loadNotices();
        }else {
            ToastUtils.showToast(activity.getApplicationContext(), "对不起账户信息获取失败，请重新登陆");
            activity.startActivity(new Intent(activity.getApplicationContext(), LoginActivity.class));
            activity.finish();
        }
    }
}
