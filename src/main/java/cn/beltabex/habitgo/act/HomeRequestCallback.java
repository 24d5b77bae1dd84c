/*
 * Relays a HomeActivity user-info request: success passes the raw response body to
 * onUserInfoResponse and then hides the loading indicator; failure only hides it.
 */
package cn.beltabex.habitgo.act;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class HomeRequestCallback extends RequestCallBack<String> {

    private final HomeActivity activity;

    HomeRequestCallback(HomeActivity homeActivity) {
        super();
        activity = homeActivity;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        this.activity.hideLoading();
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        this.activity.onUserInfoResponse(responseInfo.result);
        this.activity.hideLoading();
    }

}
