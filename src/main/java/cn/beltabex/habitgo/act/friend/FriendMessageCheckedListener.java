/*
 * Switches the messages FriendMessageActivity shows between its read and unread tabs.
 * displayMessages is the list behind messageAdapter and is refilled from the cached readMessages
 * or unreadMessages. The read tab instead fetches status "1" from the server on its first
 * selection, or again after firstLoad has been reset.
 */
package cn.beltabex.habitgo.act.friend;

import android.util.Log;
import android.widget.RadioGroup;

import cn.beltabex.habitgo.R;

class FriendMessageCheckedListener implements RadioGroup.OnCheckedChangeListener {
    final FriendMessageActivity activity;

    FriendMessageCheckedListener(FriendMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup arg0, int checkedId) {
        switch (checkedId) {
            case R.id.rb_do_msg_friend:
                // firstLoad is cleared right after the request starts, so selecting the tab again
                // shows the cache; a failed request sets it back to true.
                if (activity.firstLoad) {
                    //第一次进行加载
                    activity.displayMessages.clear();
                    activity.loadMessages("1");
                    activity.firstLoad = false;
                } else {//已加载过，直接显示现有的数据
                    activity.displayMessages.clear();
                    activity.displayMessages.addAll(activity.readMessages);
                }
                break;
            // The unread tab shows whatever unreadMessages already holds and starts no request.
            case R.id.rb_undo_msg_friend:
                activity.displayMessages.clear();
                activity.displayMessages.addAll(activity.unreadMessages);
                break;
        }
        // After a first load the list stays empty until the response arrives.
        activity.messageAdapter.notifyDataSetChanged();
        Log.e("checkLisenter", activity.displayMessages.toString());
    }
}
