/*
 * Handles the server reply to a friend request posted by Edit4AddfriendFragment. A network failure
 * only shows a toast. A reply is parsed as JSON, and its "code" field chooses the outcome: a
 * success toast plus resetting the activity's friend status, or a toast with the message that
 * ResponseCodeUtils maps from that code.
 */
package cn.beltabex.habitgo.fragment.friend;

import cn.beltabex.habitgo.utils.ResponseCodeUtils;
import cn.beltabex.habitgo.utils.ToastUtils;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class AddFriendInviteCallback extends RequestCallBack<String> {
    final Edit4AddfriendFragment fragment;

    AddFriendInviteCallback(Edit4AddfriendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        ToastUtils.showToast(fragment.activity, "网络请求失败");
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        try {
            JSONObject object = new JSONObject(responseInfo.result);
            String code = object.getString("code");
            if (ResponseCodeUtils.getSuccessCode().equals(code)) {
                ToastUtils.showToast(fragment.activity, "添加成功");
                // Resetting the friend status happens only on the success code, so a refused
                // request leaves the activity's current state as it was.
                fragment.activity.resetFriendStatus();
            } else {
                ToastUtils.showToast(fragment.activity, ResponseCodeUtils.getMessageByCode(code));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
