/*
 * Handles a tap on an icon grid cell. It creates a habit from that cell's item id through the host
 * activity, switches to fragment index 1, then marks the item selected and redraws the grid.
 */
package cn.beltabex.habitgo.fragment.habitchoice;

import android.view.View;
import android.widget.AdapterView;

class IconItemClickListener implements AdapterView.OnItemClickListener {
    final HabitChoiceIcoFragment host;

    IconItemClickListener(HabitChoiceIcoFragment fragment) {
        host = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        host.habitActivity.createHabit(host.adapter.getItem(arg2).id);
        host.habitActivity.switchFragment(1);
        host.adapter.getItem(arg2).isSeleted = true;
        host.adapter.notifyDataSetChanged();
    }
}
