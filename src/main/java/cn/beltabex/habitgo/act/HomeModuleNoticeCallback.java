/*
 * Receives the result of an HTTP request made through xUtils and passes the raw response body to
 * HomeModuleActivity.onNoticeLoaded. A failure is only logged, and the activity gets no call.
 */
package cn.beltabex.habitgo.act;

import android.util.Log;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class HomeModuleNoticeCallback extends RequestCallBack<String> {

    private final HomeModuleActivity activity;

    HomeModuleNoticeCallback(HomeModuleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(HttpException e, String s) {
        Log.d("homemodule", "get notic fail");
    }

    @Override
    public void onSuccess(ResponseInfo<String> info) {
        // The body is handed over unparsed, so reading its content is left to the activity.
        activity.onNoticeLoaded(info.result);
    }

}
