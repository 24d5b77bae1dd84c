/*
 * Decides what follows a re-login attempt, which is triggered when the server rejects an agreement
 * submission as not logged in. On success the agreement is submitted again through
 * AgreenmentFingerActivity.submitAgreement. Otherwise the user is asked to log in again,
 * LoginActivity is opened and the signing screen is closed.
 */
package cn.beltabex.habitgo.act.agreement;

import android.content.Intent;

import cn.beltabex.habitgo.act.login.LoginActivity;
import cn.beltabex.habitgo.utils.ToastUtils;
import cn.beltabex.habitgo.utils.common.LoginRequest;

class AccountCheckListener implements LoginRequest.LoginCallback {

    private final AgreenmentFingerActivity activity;

    AccountCheckListener(AgreenmentFingerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoginResult(boolean loggedIn) {
        if (loggedIn) {
            // The resubmission goes through the same response handler, so another not-logged-in
            // reply leads through a fresh login check back to this callback.
            activity.submitAgreement();
        } else {
            ToastUtils.showToast(activity.getApplicationContext(), "对不起账户信息获取失败，请重新登陆");
            activity.startActivity(new Intent(activity.getApplicationContext(), LoginActivity.class));
            activity.finish();
        }
    }
}
