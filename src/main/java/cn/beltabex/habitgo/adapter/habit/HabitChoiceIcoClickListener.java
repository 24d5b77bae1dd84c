/*
 * Cancel-view click handler for GvHabigoChoiceIcoAdapter cells: it toggles the item's selection
 * flag, hides the cancel view and removes the icon tint. It then passes the item's id to the
 * adapter's cancel listener if one is set.
 */
package cn.beltabex.habitgo.adapter.habit;

import android.view.View;

import cn.beltabex.habitgo.bean.parse.habit.HabigoChoice4parse;

class HabitChoiceIcoClickListener implements View.OnClickListener {
    final GvHabigoChoiceIcoAdapter adapter;
    private final HabigoChoice4parse.HabitItem item;
    private final GvHabigoChoiceIcoAdapter.ViewHolder holder;

    HabitChoiceIcoClickListener(GvHabigoChoiceIcoAdapter adapter,HabigoChoice4parse.HabitItem item, GvHabigoChoiceIcoAdapter.ViewHolder holder){
        this.adapter=adapter;
        this.item=item;
        this.holder=holder;
    }


    @Override
    public void onClick(View v) {
        item.isSeleted = !item.isSeleted;
        // Updates this cell's views directly instead of redrawing the whole grid.
        holder.cancelView.setVisibility(View.INVISIBLE);
        holder.icon.clearColorFilter();
        if (adapter.mOnTvCancelClickListener != null) {
            adapter.mOnTvCancelClickListener.onCancel(item.id);
        }
    }
}
