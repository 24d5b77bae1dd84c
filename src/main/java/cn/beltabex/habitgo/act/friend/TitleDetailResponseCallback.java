/*
 * Passes the raw body of an honors request to TitleDetialActivity.onHonorsLoaded; a failed request
 * only shows a toast saying the service request failed, with no retry.
 */
package cn.beltabex.habitgo.act.friend;

import cn.beltabex.habitgo.utils.ToastUtils;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class TitleDetailResponseCallback extends RequestCallBack<String> {
    final TitleDetialActivity activity;

    TitleDetailResponseCallback(TitleDetialActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ResponseInfo<String> arg0) {
        activity.onHonorsLoaded(arg0.result);
    }

    @Override
    public void onFailure(HttpException arg0, String arg1) {
        ToastUtils.showToast(activity.getApplicationContext(), "请求服务失败");
    }
}
