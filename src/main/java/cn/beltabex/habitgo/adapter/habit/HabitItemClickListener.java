/*
 * Cancel-view click handler for GvHabigoItemAdapter cells: it toggles the item's selection flag
 * and has the adapter redraw so the tint and cancel view follow the new flag. It then calls the
 * adapter's cancel listener if one is set.
 */
package cn.beltabex.habitgo.adapter.habit;

import android.view.View;

import cn.beltabex.habitgo.bean.HabigoItem;

class HabitItemClickListener implements View.OnClickListener {
    final GvHabigoItemAdapter adapter;
    private final HabigoItem item;

    HabitItemClickListener(GvHabigoItemAdapter adapter, HabigoItem item){
        this.adapter=adapter;
        this.item=item;
    }


    @Override
    public void onClick(View v) {
        item.isSeleted = !item.isSeleted;
        adapter.notifyDataSetChanged();
        if (adapter.mOnTvCancelClickListener != null) {
            adapter.mOnTvCancelClickListener.onCancel();
        }
    }
}
