/*
 * Callback for the record list request of GouRecrodActivity. A transport failure shows a short
 * toast, and any response body, whatever its code, is handed unparsed to onRecordsLoaded.
 */
package cn.beltabex.habitgo.act.dagougou;

import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class RecordRequestCallback extends RequestCallBack<String> {

    final GouRecrodActivity activity;

    RecordRequestCallback(GouRecrodActivity activity) {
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
