/*
 * Relays the reply to a gift box open request. A network failure shows a toast, while any
 * delivered body, still unparsed, goes to GiftBoxOpenFragment.handleOpenResult, which reads the
 * response code and decides what happens.
 */
package cn.beltabex.habitgo.fragment.friend;

import cn.beltabex.habitgo.utils.ToastUtils;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class GiftBoxOpenCallback extends RequestCallBack<String> {
    final GiftBoxOpenFragment fragment;

    GiftBoxOpenCallback(GiftBoxOpenFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        ToastUtils.showToast(fragment.activity, "访问网络失败，请检查网络环境");
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        fragment.handleOpenResult(responseInfo.result);
    }
}
