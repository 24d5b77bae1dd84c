package cn.beltabex.habitgo.act.dagougou;

import android.view.View;
import android.widget.AdapterView;

class ChatWallItemClickListener implements AdapterView.OnItemClickListener {

    final GouChatWallActivity activity;

    ChatWallItemClickListener(GouChatWallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Tapping an entry in list_msg_queue sends that text at once, then hides the keyboard and the
        // list.
        String message = activity.list_msg_queue.get(i);
        activity.sendVomitSlots(message);
        activity.hideSystemList();
        activity.hideSystemList();
    }
}
