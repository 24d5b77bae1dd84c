/*
 * Calls FriendInfoDetialActivity.loadHabits again after a successful login. Unlike the other login
 * callbacks in this package, a failed login does nothing here.
 */
package cn.beltabex.habitgo.act.friend;

import cn.beltabex.habitgo.utils.common.LoginRequest;

class FriendDetailLoginCallback implements LoginRequest.LoginCallback {
    final FriendInfoDetialActivity activity;

    FriendDetailLoginCallback(FriendInfoDetialActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoginResult(boolean result) {
        if (result){
            activity.loadHabits();
        }
    }
}
