/*
 * Sends the tapped preset as the invitation message, using the row position as an index into
 * presetMessages, the list that backs the adapter.
 */
package cn.beltabex.habitgo.fragment.gougou;

import android.view.View;
import android.widget.AdapterView;

class InviteItemClickListener implements AdapterView.OnItemClickListener {

    final Edit4PInviteFragment fragment;

    InviteItemClickListener(Edit4PInviteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        fragment.sendInvite(fragment.presetMessages.get(position));
    }
}
