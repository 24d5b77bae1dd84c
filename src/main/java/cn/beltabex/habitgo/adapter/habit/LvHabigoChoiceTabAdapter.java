/*
 * List adapter for habit type tabs that shows each HabitType's name in white when selected and in
 * the text_tab_selted colour otherwise. After setSelted, exactly one tab is selected and the list
 * is redrawn.
 */
package cn.beltabex.habitgo.adapter.habit;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.beltabex.habitgo.R;
import cn.beltabex.habitgo.bean.HabitType;

import java.util.List;

public class LvHabigoChoiceTabAdapter extends BaseAdapter {
    private List<HabitType> mData;

    public LvHabigoChoiceTabAdapter(List<HabitType> data) {
        this.mData = data;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public HabitType getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.lv_tab_habigo_choice_item, null);
            holder = new ViewHolder();
            holder.tabText = (TextView) convertView.findViewById(R.id.tv_tab_habigo_choice_lv_item);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        HabitType item = getItem(position);
        holder.tabText.setText(item.typeName);
        // Both colours are set explicitly because recycled rows keep their last text colour.
        if (item.isSeleted){
            holder.tabText.setTextColor(parent.getContext().getResources().getColor(R.color.white));
        }else{
            holder.tabText.setTextColor(parent.getContext().getResources().getColor(R.color.text_tab_selted));

        }
        return convertView;
    }

    /**
     * Clears every flag, sets the one at position and then redraws; tapping tab 2 after tab 0
     * turns tab 0 off. An out-of-range position throws from List.get after the flags are already
     * cleared.
     */
    public void setSelted(int position){
        for (int i=0;i<getCount();i++){
            getItem(i).isSeleted=false;
        }
        getItem(position).isSeleted=true;
        notifyDataSetChanged();
    }
    private static class ViewHolder {
        public TextView tabText;
    }
}
