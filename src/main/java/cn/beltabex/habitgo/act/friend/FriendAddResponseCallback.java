/*
 * Reacts to the server's answer to a friend-add request made from FriendMessageActivity. A success
 * code resets the activity's paging state and message lists, then reloads messages from the first
 * page.
 */
package cn.beltabex.habitgo.act.friend;

import cn.beltabex.habitgo.utils.ResponseCodeUtils;
import cn.beltabex.habitgo.utils.ToastUtils;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class FriendAddResponseCallback extends RequestCallBack<String> {
    final FriendMessageActivity activity;

    FriendAddResponseCallback(FriendMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ResponseInfo<String> arg0) {
        try {
            JSONObject json = new JSONObject(arg0.result);
            String code = json.getString("code");
            // ResponseCodeUtils.checkSuccess decides which codes count as success; for any other
            // code nothing here changes.
            if (ResponseCodeUtils.checkSuccess(code, activity.getApplicationContext())) {
                ToastUtils.showToast(activity.getApplicationContext(), "添加成功");
                // Setting firstLoad back to true makes the read tab fetch again on its next
                // selection instead of showing the emptied cache. Both page counters start over at
                // 1.
                activity.firstLoad = true;
                activity.readNextPage = 1;
                activity.unreadNextPage = 1;
                activity.readMessages.clear();
                activity.unreadMessages.clear();
                activity.displayMessages.clear();
                activity.loadMessages("0");//重新加载一下
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(HttpException arg0, String arg1) {
    }
}
