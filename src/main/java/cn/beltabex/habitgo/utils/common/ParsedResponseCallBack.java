/*
 * Bridges xUtils string responses to a TypedCallBack. Failures are forwarded unchanged, and
 * successful bodies are first parsed with JsonUtils into the callback's response type.
 */
package cn.beltabex.habitgo.utils.common;

import cn.beltabex.habitgo.utils.JsonUtils;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class ParsedResponseCallBack extends RequestCallBack<String> {
    private final TypedCallBack callback;

    ParsedResponseCallBack(TypedCallBack callback) {
        this.callback = callback;
    }

    @Override
    public void onFailure(HttpException e, String s) {
        if (callback != null) {
            callback.onFailure(e, s);
        }
    }

    @Override
    public void onSuccess(ResponseInfo<String> stringResponseInfo) {
        if (callback != null) {
            // The target class comes from the TypedCallBack's own generic argument, so the parsed
            // object matches what its onSuccess expects.
            Object response = JsonUtils.fromJson2(stringResponseInfo.result, callback.getResponseType());
            callback.onSuccess(response);
        }
    }
}
