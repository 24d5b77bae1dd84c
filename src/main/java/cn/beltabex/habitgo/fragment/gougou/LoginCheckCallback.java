/*
 * Handles the re-login that follows a not-logged-in reply. On success it resends the same tick or
 * cross status request. On failure it shows a toast, opens LoginActivity and finishes the host
 * activity. Nothing here clears isBusy.
 */
package cn.beltabex.habitgo.fragment.gougou;

import android.content.Intent;

import cn.beltabex.habitgo.act.login.LoginActivity;
import cn.beltabex.habitgo.utils.ToastUtils;
import cn.beltabex.habitgo.utils.common.LoginRequest;

class LoginCheckCallback implements LoginRequest.LoginCallback {
    final GouHomeFragment host;
    private final boolean isDone;

    LoginCheckCallback(GouHomeFragment gouHomeFragment, boolean z) {
        this.host = gouHomeFragment;
        this.isDone = z;
    }

    @Override
    public void onLoginResult(boolean isCheckSuccess) {
        if (isCheckSuccess) {
            // 成功之后重新发送
            this.host.requestHabitStatus(this.isDone);
            return;
        }
        ToastUtils.showToast(this.host.homeoverActivity, "对不起账户信息获取失败，请重新登陆");
        this.host.startActivity(new Intent(this.host.homeoverActivity, LoginActivity.class));
        this.host.homeoverActivity.finish();
    }
}
