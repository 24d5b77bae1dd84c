/*
 * Login-check result for GouRecrodActivity. Success calls requestRecords; failure shows a toast
 * and starts LoginActivity from the application context, leaving the record activity in place.
 */
package cn.beltabex.habitgo.act.dagougou;

import android.content.Intent;

import cn.beltabex.habitgo.act.login.LoginActivity;
import cn.beltabex.habitgo.utils.ToastUtils;
import cn.beltabex.habitgo.utils.common.LoginRequest;

class RecordLoginCheck implements LoginRequest.LoginCallback {

    final GouRecrodActivity activity;

    RecordLoginCheck(GouRecrodActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoginResult(boolean ok) {
        if (ok) {
            activity.requestRecords();
        } else {
            ToastUtils.showToast(activity.getApplicationContext(), "对不起账户信息获取失败，请重新登陆");
            activity.startActivity(new Intent(activity.getApplicationContext(), LoginActivity.class));
        }
    }
}
