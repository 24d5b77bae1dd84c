/*
 * Login-check result for GouRecordEditActivity. A confirmed login goes on to deleteSelected. A
 * failed one shows a toast, opens LoginActivity and finishes the edit activity, so no delete is
 * sent.
 */
package cn.beltabex.habitgo.act.dagougou;

import android.content.Intent;

import cn.beltabex.habitgo.act.login.LoginActivity;
import cn.beltabex.habitgo.utils.ToastUtils;
import cn.beltabex.habitgo.utils.common.LoginRequest;

class RecordEditLoginCheck implements LoginRequest.LoginCallback {

    final GouRecordEditActivity activity;

    RecordEditLoginCheck(GouRecordEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoginResult(boolean ok) {
        if (ok) {
            activity.deleteSelected();
        } else {
            ToastUtils.showToast(activity, "对不起账户信息获取失败，请重新登陆");
            activity.startActivity(new Intent(activity, LoginActivity.class));
            activity.finish();
        }
    }
}
