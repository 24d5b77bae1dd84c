/*
 * Handles the HTTP reply for one page of grow records. The page index and reload flag are fixed
 * when the callback is built. On success, the raw response text goes to the activity's
 * handlePublicResponse with those two values; on a network failure, only a short toast is shown.
 */
package cn.beltabex.habitgo.act.person;

import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;

/**
 * 成长记录请求回调
 */
class GrowRecordCallback extends RequestCallBack<String> {
    private final boolean forceReload;
    final GrowRecordActivity activity;
    private final int pageIndex;

    GrowRecordCallback(GrowRecordActivity growRecordActivity, int pageIndex, boolean forceReload) {
        activity = growRecordActivity;
        this.pageIndex = pageIndex;
        this.forceReload = forceReload;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        Toast.makeText(activity, "联网请求失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(ResponseInfo<String> arg0) {
        try {
            activity.handlePublicResponse(arg0.result, pageIndex, forceReload);
        } catch (JSONException e) {
            // A JSONException thrown while the activity handles the response is only printed, so
            // onSuccess never passes it on.
            e.printStackTrace();
        }
    }
}
