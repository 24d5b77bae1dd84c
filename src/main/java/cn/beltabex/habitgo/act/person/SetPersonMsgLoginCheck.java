/*
 * Makes the personal info update wait for a login check. On success it calls submitUpdate. On
 * failure it shows a toast, opens LoginActivity and finishes the settings screen.
 */
package cn.beltabex.habitgo.act.person;

import android.content.Intent;

import cn.beltabex.habitgo.act.login.LoginActivity;
import cn.beltabex.habitgo.utils.ToastUtils;
import cn.beltabex.habitgo.utils.common.LoginRequest.LoginCallback;

class SetPersonMsgLoginCheck implements LoginCallback {
    final SetPersonMsgActivity activity;

    SetPersonMsgLoginCheck(SetPersonMsgActivity setPersonMsgActivity) {
        activity = setPersonMsgActivity;
    }

    @Override
    public void onLoginResult(boolean isSuccess) {
        if (isSuccess) {
            activity.submitUpdate();
        } else {
            ToastUtils.showToast(activity.getApplicationContext(), "对不起账户信息获取失败，请重新登陆");
            activity.startActivity(new Intent(activity.getApplicationContext(),
                    LoginActivity.class));
            // Finishing here removes the settings screen, so leaving the login screen does not
            // return to it.
            activity.finish();
        }
    }
}
