/*
 * Receives the result of an AlbumTimeActivity page query and forwards a success body to
 * handleResponse, which clears the loading flag itself.
 */
package cn.beltabex.habitgo.act.album;

import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class TimeRequestCallback extends RequestCallBack<String> {
    final AlbumTimeActivity activity;

    TimeRequestCallback(AlbumTimeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(HttpException arg0, String arg1) {
        // Clearing the flag here is what lets a later scroll retry after a network failure.
        activity.loading = false;
        Toast.makeText(activity, "联网请求失败",
                Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        activity.handleResponse(responseInfo.result);
    }

}
