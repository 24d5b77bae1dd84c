/*
 * Turns a tap on a preset invite message into a friend request. The row position indexes the
 * fragment's items list, which is the list the adapter shows, so the tapped text is what gets
 * sent.
 */
package cn.beltabex.habitgo.fragment.friend;

import android.view.View;
import android.widget.AdapterView;

class AddFriendItemClickListener implements AdapterView.OnItemClickListener {

    final Edit4AddfriendFragment fragment;

    AddFriendItemClickListener(Edit4AddfriendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        fragment.sendInvite(fragment.items.get(position));
    }
}
