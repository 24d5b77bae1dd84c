/*
 * Handles the reply to a friend search for FriendAddFriendActivity: a failure only clears the
 * activity's loading flag, so a later scroll can ask again, and a success passes the raw response
 * body to onSearchResult.
 */
package cn.beltabex.habitgo.act.friend;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class FriendAddFriendCallback extends RequestCallBack<String> {
    final FriendAddFriendActivity activity;

    FriendAddFriendCallback(FriendAddFriendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        activity.loading = false;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        activity.onSearchResult(responseInfo.result);
    }
}
