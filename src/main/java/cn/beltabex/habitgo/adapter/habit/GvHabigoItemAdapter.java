/*
 * Grid adapter for local HabigoItem entries; each cell shows a drawable resource, a title, a count
 * text and a cancel view. A selected item gets a grey multiply tint and a visible cancel view.
 * Clicking the cancel view runs HabitItemClickListener, which flips the item's flag and redraws
 * the grid. It then calls the OnTvCancelClickListener if one is set.
 */
package cn.beltabex.habitgo.adapter.habit;

import android.graphics.PorterDuff;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import cn.beltabex.habitgo.R;
import cn.beltabex.habitgo.bean.HabigoItem;
import cn.beltabex.habitgo.utils.DisplayUtils;
import cn.beltabex.habitgo.utils.ScreenUtils;

import java.util.List;

public class GvHabigoItemAdapter extends BaseAdapter {
    private List<HabigoItem> data;

    public GvHabigoItemAdapter(List<HabigoItem> data) {
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public HabigoItem getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            // Uses the same layout resource as GvHabigoIcoCustomAdapter and looks up the count,
            // title, image and cancel views in it.
            convertView = View.inflate(parent.getContext(), R.layout.gv_ico_habigo_custom_item, null);
            holder = new ViewHolder();
            holder.countView = (TextView) convertView.findViewById(R.id.tv_count_join_habigo_item);
            holder.titleView = (TextView) convertView.findViewById(R.id.tv_title_join_habigo_item);
            holder.imageView = (ImageView) convertView.findViewById(R.id.iv_habigo_item);
            holder.cancelView = (TextView) convertView.findViewById(R.id.tv_cancel_habigo_choice_item);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        HabigoItem item = getItem(position);
        int width = ScreenUtils.getScreenWidth(parent.getContext());
        int i = (int) DisplayUtils.pxToDp(parent.getContext(), width / 2);
        // Icon height is reset on every bind to half the screen width, so a 1080 px wide screen
        // gives 540 px.
        holder.imageView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, width / 2));
        holder.imageView.setImageResource(item.imageSourID);
        holder.countView.setText(item.count);
        holder.titleView.setText(item.title);
        // Tint and cancel visibility are set in both branches because recycled cells carry the
        // previous item's state.
        if (item.isSeleted) {
            holder.cancelView.setVisibility(View.VISIBLE);
            // 0xFF888888 multiplied in scales each colour channel to 136/255, roughly 53%.
            int filter = 0xFF888888;
            holder.imageView.setColorFilter(filter, PorterDuff.Mode.MULTIPLY);
        } else {
            holder.cancelView.setVisibility(View.INVISIBLE);
            holder.imageView.clearColorFilter();
        }
        // A fresh listener on each bind ties the click to the item now shown in this cell.
        holder.cancelView.setOnClickListener(new HabitItemClickListener(this,item));
        return convertView;
    }

    private static class ViewHolder {
        public TextView countView;
        public TextView titleView;
        public ImageView imageView;
        public TextView cancelView;
    }

    public interface OnTvCancelClickListener {
        void onCancel();
    }

     OnTvCancelClickListener mOnTvCancelClickListener;

    public void setOnTvCancelClickListener(OnTvCancelClickListener onTvCancelClickListener) {
        this.mOnTvCancelClickListener = onTvCancelClickListener;
    }

    /**
     * Only clears the flags; the grid shows the change after notifyDataSetChanged.
     */
    public void cleanChoiceSate() {
        int size = data.size();
        for (int i = 0; i < size; i++) {
            data.get(i).isSeleted = false;
        }

    }
}
