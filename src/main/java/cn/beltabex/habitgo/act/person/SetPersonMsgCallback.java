/*
 * Handles the reply to the personal info update request. A network failure shows a toast, and any
 * successful response, whatever its content, goes unchanged to the activity's
 * handleUpdateResponse.
 */
package cn.beltabex.habitgo.act.person;

import cn.beltabex.habitgo.utils.ToastUtils;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

/**
 * 更新用户信息Callback
 */
class SetPersonMsgCallback extends RequestCallBack<String> {
    final SetPersonMsgActivity activity;

    SetPersonMsgCallback(SetPersonMsgActivity setPersonMsgActivity) {
        activity = setPersonMsgActivity;
    }

    @Override
    public void onFailure(HttpException arg0, String arg1) {
        ToastUtils.showToast(activity, "网络请求失败");
    }

    @Override
    public void onSuccess(ResponseInfo<String> arg0) {
        // The whole ResponseInfo is passed on, not just its result string.
        activity.handleUpdateResponse(arg0);
    }
}
