/*
 * Receives the HTTP reply to the exchange request. A transport failure shows a network-failure
 * toast; a reply body goes to Award4ParentActivity.handleExchangeResponse, and any JSONException
 * it throws is printed and then dropped.
 */
package cn.beltabex.habitgo.act.award;

import cn.beltabex.habitgo.utils.ToastUtils;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;

class Award4ParentCallback extends RequestCallBack<String> {

    final Award4ParentActivity activity;

    Award4ParentCallback(Award4ParentActivity _activity) {
        activity = _activity;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        ToastUtils.showToast(activity.getApplicationContext(), "访问网络失败，请检查网络环境");
    }

    @Override
    public void onSuccess(ResponseInfo<String> info) {
        try {
            activity.handleExchangeResponse(info.result);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
