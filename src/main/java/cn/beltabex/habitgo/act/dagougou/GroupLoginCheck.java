/*
 * Login-check result for GouGroupActivity that acts only on failure: it shows a toast, opens
 * LoginActivity and finishes the group activity. On success nothing is requested again here.
 */
package cn.beltabex.habitgo.act.dagougou;

import android.content.Intent;

import cn.beltabex.habitgo.act.login.LoginActivity;
import cn.beltabex.habitgo.utils.ToastUtils;
import cn.beltabex.habitgo.utils.common.LoginRequest;

class GroupLoginCheck implements LoginRequest.LoginCallback {

    final GouGroupActivity activity;

    GroupLoginCheck(GouGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoginResult(boolean ok) {
        if (!ok) {
            ToastUtils.showToast(activity.getApplicationContext(), "对不起账户信息获取失败，请重新登陆");
            activity.startActivity(new Intent(activity.getApplicationContext(), LoginActivity.class));
            activity.finish();
        }
    }
}
