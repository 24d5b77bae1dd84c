/*
 * Login-check result for GroupMemberRecordActivity. On success it calls loadRecords; otherwise it
 * shows a toast and starts LoginActivity from the application context, without finishing the
 * record activity.
 */
package cn.beltabex.habitgo.act.dagougou;

import android.content.Intent;

import cn.beltabex.habitgo.act.login.LoginActivity;
import cn.beltabex.habitgo.utils.ToastUtils;
import cn.beltabex.habitgo.utils.common.LoginRequest;

class MemberRecordLoginCheck implements LoginRequest.LoginCallback {
        final GroupMemberRecordActivity activity;

        MemberRecordLoginCheck(GroupMemberRecordActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onLoginResult(boolean ok) {
            if (ok) {
                activity.loadRecords();
            } else {
                ToastUtils.showToast(activity.getApplicationContext(), "对不起账户信息获取失败，请重新登陆");
                activity.startActivity(new Intent(activity.getApplicationContext(), LoginActivity.class));
            }
        }
}
