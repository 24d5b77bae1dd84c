/*
 * Click handler for a habit cell's cancel view. It marks the bound UserHabitInfo as not selected,
 * hides the cancel view, removes the icon tint and calls clearSelection on the adapter's activity.
 */
package cn.beltabex.habitgo.adapter.friend;

import android.view.View;

import cn.beltabex.habitgo.bean.userInfo.UserHabitInfo;

class CancelHabitClickListener implements View.OnClickListener {
    final GvHabigoChoiceAdapter adapter;
    private final  UserHabitInfo info;
    private final  GvHabigoChoiceAdapter.HabigoViewHolder holder;

    CancelHabitClickListener(GvHabigoChoiceAdapter adapter,UserHabitInfo info, GvHabigoChoiceAdapter.HabigoViewHolder holder){
        this.adapter=adapter;
        this.info=info;
        this.holder=holder;
    }


    @Override
    public void onClick(View v) {
        info.setSelted(false);
        holder.cancel.setVisibility(View.INVISIBLE);
        holder.icon.clearColorFilter();
        adapter.mActivity.clearSelection();
        // The cancel listener is optional; with none set, the click only resets the cell and the
        // selection.
        if (adapter.mOnTvCancelClickListener != null) {
            adapter.mOnTvCancelClickListener.onCancel();
        }
    }
}
