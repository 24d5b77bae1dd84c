/*
 * Login-check result for GouThumbActivity. Success goes on to loadThumbs; failure shows a toast,
 * starts LoginActivity from the application context and finishes the thumb activity.
 */
package cn.beltabex.habitgo.act.dagougou;

import android.content.Intent;

import cn.beltabex.habitgo.act.login.LoginActivity;
import cn.beltabex.habitgo.utils.ToastUtils;
import cn.beltabex.habitgo.utils.common.LoginRequest;

class ThumbLoginCheck implements LoginRequest.LoginCallback {

    final GouThumbActivity activity;

    ThumbLoginCheck(GouThumbActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoginResult(boolean ok) {
        if (ok) {
            activity.loadThumbs();
        } else {
            ToastUtils.showToast(activity.getApplicationContext(), "对不起账户信息获取失败，请重新登陆");
            activity.startActivity(new Intent(activity.getApplicationContext(), LoginActivity.class));
            activity.finish();
        }
    }
}
