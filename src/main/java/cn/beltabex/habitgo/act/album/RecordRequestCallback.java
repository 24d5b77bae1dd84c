/*
 * Receives the result of an AlbumRecordActivity query. A success passes the body to
 * handleResponse, while a network failure only shows a toast, so no further page is requested.
 */
package cn.beltabex.habitgo.act.album;

import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class RecordRequestCallback extends RequestCallBack<String> {

    final AlbumRecordActivity activity;

    RecordRequestCallback(AlbumRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(HttpException arg0, String arg1) {
        Toast.makeText(activity, "联网请求失败",
                Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        activity.handleResponse(responseInfo.result);
    }

}
