/*
 * Forwards a successful agreement-submission reply to
 * AgreenmentFingerActivity.handleSubmitResponse. On a failed request it does nothing, so the
 * signing screen gets no signal.
 */
package cn.beltabex.habitgo.act.agreement;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class SubmitCallback extends RequestCallBack<String> {


    private final AgreenmentFingerActivity activity;

    SubmitCallback(AgreenmentFingerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(HttpException error, String msg) {

    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        activity.handleSubmitResponse(responseInfo);
    }
}
