/*
 * Handles the result of a re-login that the expense history query starts when it reports not
 * logged in. On success it retries loadNextPage with the page number already held; on failure it
 * shows a toast asking the user to log in again, opens LoginActivity and closes the history
 * screen.
 */
package cn.beltabex.habitgo.act.award;

import android.content.Intent;

import cn.beltabex.habitgo.act.login.LoginActivity;
import cn.beltabex.habitgo.utils.ToastUtils;
import cn.beltabex.habitgo.utils.common.LoginRequest;

class ExpenseLoginCallback implements LoginRequest.LoginCallback {

    final ExpenseRecordActivity activity;

    ExpenseLoginCallback(ExpenseRecordActivity _activity) {
        activity = _activity;
    }

    @Override
    public void onLoginResult(boolean result) {
        if (result) {
            activity.loadNextPage();
        } else {
            ToastUtils.showToast(activity, "对不起账户信息获取失败，请重新登陆");
            activity.startActivity(new Intent(activity, LoginActivity.class));
            activity.finish();
        }
    }

}
