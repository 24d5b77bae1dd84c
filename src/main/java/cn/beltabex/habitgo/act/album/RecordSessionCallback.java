/*
 * Resumes AlbumRecordActivity after a re-login attempt: success calls loadRecords again, and
 * failure shows a toast and opens LoginActivity so the user can sign in.
 */
package cn.beltabex.habitgo.act.album;

import android.content.Intent;

import cn.beltabex.habitgo.act.login.LoginActivity;
import cn.beltabex.habitgo.utils.ToastUtils;
import cn.beltabex.habitgo.utils.common.LoginRequest;

class RecordSessionCallback implements LoginRequest.LoginCallback {
    final AlbumRecordActivity activity;
    RecordSessionCallback(AlbumRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoginResult(boolean result) {
        if (result) {
            // pageNum was not advanced by the rejected reply, so paging continues from the page
            // that failed.
            activity.loadRecords();
        } else {
            ToastUtils.showToast(activity.getApplicationContext(), "对不起账户信息获取失败，请重新登陆");
            activity.startActivity(new Intent(activity.getApplicationContext(), LoginActivity.class));
        }
    }
}
