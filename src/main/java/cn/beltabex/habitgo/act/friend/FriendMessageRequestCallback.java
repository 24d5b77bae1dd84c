/*
 * Receives the result of the gift-box request for FriendMessageActivity. The raw body goes to
 * onGiftBoxLoaded, while a network failure shows a toast and hides the gift box.
 */
package cn.beltabex.habitgo.act.friend;

import cn.beltabex.habitgo.utils.ToastUtils;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class FriendMessageRequestCallback extends RequestCallBack<String> {
    final FriendMessageActivity activity;

    FriendMessageRequestCallback(FriendMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ResponseInfo<String> arg0) {
       activity.onGiftBoxLoaded(arg0.result);
    }

    @Override
    public void onFailure(HttpException arg0, String arg1) {
        ToastUtils.showToast(activity, "访问网络失败，请检查网络环境");
        activity.hideGiftBox();
    }
}
