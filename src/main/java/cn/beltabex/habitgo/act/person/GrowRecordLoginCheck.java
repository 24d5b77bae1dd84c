/*
 * Waits for a login check before grow records are fetched. On success it calls requestSetPublic
 * with the page index and reload flag captured at construction, so the request runs only after
 * login has succeeded. On failure it shows a toast and opens LoginActivity.
 */
package cn.beltabex.habitgo.act.person;

import android.content.Intent;

import cn.beltabex.habitgo.act.login.LoginActivity;
import cn.beltabex.habitgo.utils.ToastUtils;
import cn.beltabex.habitgo.utils.common.LoginRequest.LoginCallback;

/**
 * 检测登录以及刷新当前用户信息
 */
class GrowRecordLoginCheck implements LoginCallback {
    private final boolean forceReload;
    final GrowRecordActivity activity;
    private final int pageIndex;

    GrowRecordLoginCheck(GrowRecordActivity growRecordActivity, int pageIndex, boolean forceReload) {
        activity = growRecordActivity;
        this.pageIndex = pageIndex;
        this.forceReload = forceReload;
    }

    @Override
    public void onLoginResult(boolean isSuccess) {
        if (isSuccess) {
            activity.requestSetPublic(pageIndex, forceReload);
        } else {
            ToastUtils.showToast(activity, "对不起账户信息获取失败，请重新登陆");
            // The grow record activity is not finished here, so it stays behind the login screen.
            activity.startActivity(new Intent(activity, LoginActivity.class));
        }

    }

}
