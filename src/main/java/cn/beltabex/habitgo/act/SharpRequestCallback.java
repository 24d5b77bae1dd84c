/*
 * Handles the HTTP request issued by SharpActivity through xUtils. A successful response body goes
 * to the activity's onLoginResponse. A failure shows a network-error toast and closes the
 * activity.
 */
package cn.beltabex.habitgo.act;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import cn.beltabex.habitgo.utils.ToastUtils;

class SharpRequestCallback extends RequestCallBack<String> {

    private final SharpActivity activity;

    SharpRequestCallback(SharpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        ToastUtils.showToast(activity.getApplicationContext(), "网络请求异常");
        // Closing the activity here ends the screen on a network failure instead of leaving it
        // waiting for a reply that will not come.
        activity.finish();
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        activity.onLoginResponse(responseInfo.result);
    }

}
