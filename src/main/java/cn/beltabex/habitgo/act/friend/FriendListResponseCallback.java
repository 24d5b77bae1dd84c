/*
 * Passes the raw body of a friend-list request to FriendListActivity.onFriendsLoaded.
 */
package cn.beltabex.habitgo.act.friend;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class FriendListResponseCallback extends RequestCallBack<String> {

    final FriendListActivity activity;

    FriendListResponseCallback(FriendListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ResponseInfo<String> arg0) {
       activity.onFriendsLoaded(arg0.result);
    }

    @Override
    public void onFailure(HttpException arg0, String arg1) {
        // The loading flag is reset here only on failure, so the activity can accept another
        // request; on success the flag is left to onFriendsLoaded.
        activity.loading = false;
    }
}
