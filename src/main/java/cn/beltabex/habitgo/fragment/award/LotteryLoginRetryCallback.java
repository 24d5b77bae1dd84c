/*
 * Continues a draw that got a not-logged-in reply. A successful login repeats the request while
 * the pointer still loops. A failed login shows a toast, opens the login screen and finishes the
 * hosting activity.
 */
package cn.beltabex.habitgo.fragment.award;

import android.content.Intent;

import cn.beltabex.habitgo.act.login.LoginActivity;
import cn.beltabex.habitgo.utils.ToastUtils;
import cn.beltabex.habitgo.utils.common.LoginRequest;

class LotteryLoginRetryCallback implements LoginRequest.LoginCallback {
    final LotteryFragment parent;

    LotteryLoginRetryCallback(LotteryFragment parent) {
        this.parent = parent;
    }

    @Override
    public void onLoginResult(boolean isSuccess) {
        if (isSuccess) {
            parent.requestLottery();
        } else {
            ToastUtils.showToast(parent.activity, "对不起账户信息获取失败，请重新登陆");
            parent.startActivity(new Intent(parent.activity, LoginActivity.class));
            parent.activity.finish();
        }
    }
}
