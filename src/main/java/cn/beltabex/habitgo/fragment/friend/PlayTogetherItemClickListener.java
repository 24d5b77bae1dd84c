/*
 * Sends a tapped preset play-together message. The row position indexes the fragment's items list,
 * which is the adapter's own list, and that text goes to sendInvite.
 */
package cn.beltabex.habitgo.fragment.friend;

import android.view.View;
import android.widget.AdapterView;

class PlayTogetherItemClickListener implements AdapterView.OnItemClickListener {

    final Edit4PlayTogetherfriendFragment fragment;

    PlayTogetherItemClickListener(Edit4PlayTogetherfriendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        fragment.sendInvite(fragment.items.get(position));
    }
}
