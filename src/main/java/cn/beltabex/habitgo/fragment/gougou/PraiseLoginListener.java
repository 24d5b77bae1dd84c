/*
 * Ends ThumbFragment's log-in-and-retry path: a successful login resends the praise using the
 * fields already set, and a failed one shows a toast and opens LoginActivity.
 */
package cn.beltabex.habitgo.fragment.gougou;

import android.content.Intent;

import cn.beltabex.habitgo.act.login.LoginActivity;
import cn.beltabex.habitgo.utils.common.LoginRequest;
import cn.beltabex.habitgo.utils.ToastUtils;

class PraiseLoginListener implements LoginRequest.LoginCallback {

    final ThumbFragment fragment;

    PraiseLoginListener(ThumbFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoginResult(boolean success) {
        if (success) {
            fragment.sendPraise();
        } else {
            ToastUtils.showToast(fragment.activity, "对不起账户信息获取失败，请重新登陆");
            fragment.startActivity(new Intent(fragment.activity, LoginActivity.class));
        }
    }
}
