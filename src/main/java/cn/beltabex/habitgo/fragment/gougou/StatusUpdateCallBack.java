/*
 * Receives the reply to the status request. On a network failure it clears the host's isBusy so
 * the user can tap again. On success it passes the body and the tick or cross flag to
 * handleStatusResponse, and any JSON parse error is only printed.
 */
package cn.beltabex.habitgo.fragment.gougou;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;

/**
 * 状态改变
*/
class StatusUpdateCallBack extends RequestCallBack<String> {
    final GouHomeFragment host;
    private final boolean isDone;

    StatusUpdateCallBack(GouHomeFragment gouHomeFragment, boolean z) {
        this.host = gouHomeFragment;
        this.isDone = z;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        this.host.isBusy = false;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        try {
            this.host.handleStatusResponse(this.isDone, responseInfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
