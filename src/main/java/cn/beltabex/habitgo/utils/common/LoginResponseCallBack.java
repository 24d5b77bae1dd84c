/*
 * Adapts an xUtils string response to a LoginRequest.LoginCallback, handing successful bodies to
 * LoginRequest.handleLoginResponse.
 */
package cn.beltabex.habitgo.utils.common;

import android.content.Context;

import cn.beltabex.habitgo.utils.ToastUtils;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class LoginResponseCallBack extends RequestCallBack<String> {
    private final LoginRequest.LoginCallback callback;
    private final Context context;

    LoginResponseCallBack(Context context, LoginRequest.LoginCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onFailure(HttpException e, String s) {
        // A transport failure always shows this toast, even when there is no callback, and then
        // reports false if a callback exists.
        ToastUtils.showToast(context, "网络请求异常");
        if (callback != null) {
            callback.onLoginResult(false);
        }
    }

    @Override
    public void onSuccess(ResponseInfo<String> stringResponseInfo) {
        // With no callback the response body is never parsed, so the user info is not saved
        // either.
        if (callback != null) {
            LoginRequest.handleLoginResponse(stringResponseInfo.result, callback, context);
        }
    }
}
