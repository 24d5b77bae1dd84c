/*
 * Passes the raw body of a habit request made by FriendInfoDetialActivity to its onHabitsLoaded,
 * which handles parsing and display.
 */
package cn.beltabex.habitgo.act.friend;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class FriendDetailResponseCallback extends RequestCallBack<String> {
    final FriendInfoDetialActivity activity;
    FriendDetailResponseCallback(FriendInfoDetialActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ResponseInfo<String> arg0) {
        activity.onHabitsLoaded(arg0.result);
    }

    @Override
    public void onFailure(HttpException arg0, String arg1) {
    }
}
