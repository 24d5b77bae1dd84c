/*
 * Completes a re-login started by BabyHomeActivity. On success it sends the change-pet request
 * again with the activity's current petId. On failure it shows a message, opens the login screen
 * and closes the pet home screen.
 */
package cn.beltabex.habitgo.act.person;

import android.content.Intent;

import cn.beltabex.habitgo.act.login.LoginActivity;
import cn.beltabex.habitgo.utils.ToastUtils;
import cn.beltabex.habitgo.utils.common.LoginRequest.LoginCallback;

/**
 * 如果session过期自动登陆回调
 */
class LoginCheckCallback implements LoginCallback {

    final BabyHomeActivity activity;

    LoginCheckCallback(BabyHomeActivity activity){
        this.activity = activity;
    }


    @Override
    public void onLoginResult(boolean success) {
        if (success) {  // 重新请求更换宠物
            activity.requestChangePet();
        } else { // 跳转登陆框
            ToastUtils.showToast(activity.getApplicationContext(), "对不起账户信息获取失败，请重新登陆");
            Intent intent = new Intent(activity.getApplicationContext(), LoginActivity.class);
            activity.startActivity(intent);
            activity.finish();
        }
    }
}
