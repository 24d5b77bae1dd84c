/*
 * Network callback for the member record request. A transport failure shows a short toast, while
 * any response body, whatever its code, goes unparsed to onRecordsLoaded of
 * GroupMemberRecordActivity.
 */
package cn.beltabex.habitgo.act.dagougou;

import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class MemberRecordRequestCallback extends RequestCallBack<String> {
        final GroupMemberRecordActivity activity;

        MemberRecordRequestCallback(GroupMemberRecordActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onFailure(HttpException error, String s) {
            Toast.makeText(activity, "联网请求失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onSuccess(ResponseInfo<String> info) {
            activity.onRecordsLoaded(info.result);
        }
}
