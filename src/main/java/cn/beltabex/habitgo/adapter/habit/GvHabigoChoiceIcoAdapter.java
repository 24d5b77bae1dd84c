/*
 * Grid adapter that binds HabitItem entries to cells showing a remote icon, the habit name and a
 * join count. Each icon is half the screen width tall and is loaded through the application-wide
 * ImageLoader. While an item is selected its icon is greyed and its cancel view shown. A
 * HabitChoiceIcoClickListener on the cancel view handles the click and reports the item's id to
 * the OnTvCancelClickListener set through setOnTvCancelClickListener.
 */
package cn.beltabex.habitgo.adapter.habit;

import cn.beltabex.habitgo.net.api.CommonApi;
import android.graphics.PorterDuff;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import cn.beltabex.habitgo.R;
import cn.beltabex.habitgo.act.habigo.HabitAddActivity;
import cn.beltabex.habitgo.anim.ImageViewLoadListener;
import cn.beltabex.habitgo.bean.parse.habit.HabigoChoice4parse.HabitItem;
import cn.beltabex.habitgo.gloable.GloabApplication;
import cn.beltabex.habitgo.utils.ScreenUtils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class GvHabigoChoiceIcoAdapter extends BaseAdapter {
    private  List<HabitItem> habitItems;
    /**
     * Screen width in pixels, read once at construction; getView uses half of it as each icon's
     * height.
     */
    private int screenwidth;
    private ImageLoader imageLoader;
    private DisplayImageOptions options;

    public GvHabigoChoiceIcoAdapter(List<HabitItem> habitItems, HabitAddActivity habitAddActivity) {
        this.habitItems = habitItems;
        screenwidth = ScreenUtils.getScreenWidth(habitAddActivity);
        imageLoader = GloabApplication.getApplication().getImageLoader();
        options = GloabApplication.getApplication().getOptions();

    }

    @Override
    public int getCount() {
        return habitItems.size();
    }

    @Override
    public HabitItem getItem(int position) {
        return habitItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.gv_choice_ico_habigo_item, null);
            holder = new ViewHolder();
            holder.cancelView = (TextView) convertView.findViewById(R.id.tv_cancel_habigo_choice_item);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_name_habigo_choicie_item);
            holder.countView = (TextView) convertView.findViewById(R.id.tv_count_join_habigo_choice_item);
            holder.icon = (ImageView) convertView.findViewById(R.id.iv_habigo_item);
            // Height is half the screen width, so a 1080 px wide screen gives 540 px tall icons;
            // it is set only when a new cell is inflated, and recycled cells keep it.
            holder.icon.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, screenwidth / 2));
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        HabitItem item = getItem(position);
        // The URL is the shared download prefix plus the item's icon name, and it is stored as the
        // icon's tag before the asynchronous load starts.
        holder.icon.setTag(CommonApi.downloadWithNamePath+ item.icon);
        imageLoader.loadImage(CommonApi.downloadWithNamePath+ item.icon, options, new ImageViewLoadListener(holder.icon));
        holder.nameView.setText(item.habitName);
        holder.countView.setText(item.selectTimes + "人");
        // Selection state is reapplied on every bind because a recycled cell may still show the
        // previous item's tint and cancel view.
        setUIWithIsSeleted(holder, item);
        // A new listener is created on each bind so the click acts on the item and holder now
        // shown in this cell.
        holder.cancelView.setOnClickListener(new HabitChoiceIcoClickListener(this,item,holder));
        return convertView;
    }

    private void setUIWithIsSeleted(ViewHolder holder, HabitItem item) {
        if (item.isSeleted) {
            holder.cancelView.setVisibility(View.VISIBLE);
            // Opaque mid-grey multiplied into the icon scales each colour channel to 136/255,
            // about 53% brightness, to mark the item as selected.
            int filter = 0xFF888888;
            holder.icon.setColorFilter(filter ,
                PorterDuff.Mode.MULTIPLY);
        } else {
            holder.cancelView.setVisibility(View.INVISIBLE);
            holder.icon.clearColorFilter();
        }
    }

    static class ViewHolder {
        public TextView countView;
        public TextView nameView;
        public TextView cancelView;
        public ImageView icon;

        private ViewHolder() {}
    }

    public interface OnTvCancelClickListener {
        void onCancel(String id);
    }

     OnTvCancelClickListener mOnTvCancelClickListener;

    public void setOnTvCancelClickListener(OnTvCancelClickListener onTvCancelClickListener) {
        this.mOnTvCancelClickListener = onTvCancelClickListener;
    }

    /**
     * Only resets the flags; the grid drops tints and cancel views after notifyDataSetChanged is
     * called.
     */
    public void cleanChoiceSate() {
        int size = habitItems.size();
        for (int i = 0; i < size; i++) {
            habitItems.get(i).isSeleted = false;
        }

    }
}
