/*
 * Handles the result of a login recheck for HomeActivity: success requests user info again, while
 * failure shows a toast, opens LoginActivity and finishes the HomeActivity. The application
 * context is used for the toast and the intent.
 */
package cn.beltabex.habitgo.act;

import android.content.Intent;

import cn.beltabex.habitgo.act.login.LoginActivity;
import cn.beltabex.habitgo.utils.ToastUtils;
import cn.beltabex.habitgo.utils.common.LoginRequest;

class LoginCheckCallback implements LoginRequest.LoginCallback {

    private final HomeActivity activity;

    LoginCheckCallback(HomeActivity homeActivity) {
        super();
        activity = homeActivity;
    }

    @Override
    public void onLoginResult(boolean success) {
        if (success) {
            this.activity.requestUserInfo();
        } else {
            ToastUtils.showToast(this.activity.getApplicationContext(), "对不起,账户信息获取失败，请重新登陆");
            this.activity.startActivity(new Intent(this.activity.getApplicationContext(), LoginActivity.class));
            this.activity.finish();
        }
    }

}
