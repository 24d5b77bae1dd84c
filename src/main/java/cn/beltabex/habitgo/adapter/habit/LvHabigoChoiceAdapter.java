/*
 * List adapter that lays HabitItem entries out two per row, so row r shows items 2r and 2r+1. Each
 * half shows the join count, habit name and an icon loaded by URL through the application-wide
 * ImageLoader. It also shows a cancel view that is visible only while the item is selected. The
 * adapter is the click listener for every cancel view: each view's tag carries its item's index in
 * mData, and a click hides that view and clears the item's flag.
 */
package cn.beltabex.habitgo.adapter.habit;

import cn.beltabex.habitgo.net.api.CommonApi;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import cn.beltabex.habitgo.R;
import cn.beltabex.habitgo.bean.parse.habit.HabigoChoice4parse;
import cn.beltabex.habitgo.gloable.GloabApplication;
import cn.beltabex.habitgo.utils.DisplayUtils;
import cn.beltabex.habitgo.utils.ScreenUtils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class LvHabigoChoiceAdapter extends BaseAdapter implements View.OnClickListener {

    private List<HabigoChoice4parse.HabitItem> mData;
    private ImageLoader mImageLoader;
    private DisplayImageOptions mOptions;
    /**
     * Prefix joined with each item's icon name to form the image URL.
     */
    private String mImageUrlHeader=CommonApi.downloadWithNamePath;

    public LvHabigoChoiceAdapter(List<HabigoChoice4parse.HabitItem> data) {
        this.mData = data;
        mImageLoader = GloabApplication.getApplication().getImageLoader();
        mOptions = GloabApplication.getApplication().getOptions();
    }

    // each row shows two items
    @Override
    public int getCount() {
        // Rounds up so an odd count still gets a last row: 5 items give (5+1)/2 = 3 rows, 4 give 2
        // and 0 give 0.
        return (mData.size() + 1) / 2;
    }

    @Override
    public HabigoChoice4parse.HabitItem getItem(int position) {
        // Takes an index into mData, not a row position; setUi converts a row r to indices r * 2
        // and r * 2 + 1.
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
            convertView = View.inflate(parent.getContext(), R.layout.lv_habigo_choice_item, null);
            holder = new ViewHolder();
            findView(convertView, holder);
            holder.rowLayout = (RelativeLayout) convertView.findViewById(R.id.rl);
            int screenwidth = ScreenUtils.getScreenWidth(parent.getContext());
            int height = (int) DisplayUtils.pxToDp(parent.getContext(), screenwidth / 2);
            // The row layout is sized to a square of half the screen width, so a 1080 px wide
            // screen gives 540 by 540; this is set only on inflation.
            holder.rowLayout.setLayoutParams(new LayoutParams(screenwidth / 2, screenwidth / 2));
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        setUi(position, holder);

        return convertView;
    }

    private void findView(View convertView, ViewHolder holder) {
        holder.countView = (TextView) convertView.findViewById(R.id.tv_count_join_habigo_item);
        holder.titleView = (TextView) convertView.findViewById(R.id.tv_title_join_habigo_item);
        holder.iconView = (ImageView) convertView.findViewById(R.id.iv_habigo_item);
        holder.cancelView= (TextView) convertView.findViewById(R.id.tv_cancel_habigo_choice_item);
        holder.secondCountView = (TextView) convertView.findViewById(R.id.tv_count_sceond_join_habigo_item);
        holder.secondTitleView = (TextView) convertView.findViewById(R.id.tv_title_sceond_join_habigo_item);
        holder.secondIconView = (ImageView) convertView.findViewById(R.id.iv_habigo_sceond_item);
        holder.secondCancelView= (TextView) convertView.findViewById(R.id.tv_cancel_sceond_habigo_choice_item);

    }

    private void setUi(int position, ViewHolder holder) {
        // The first half always has an item because getCount never creates a row past the last
        // item.
        HabigoChoice4parse.HabitItem item = getItem(position * 2);
        holder.countView.setText(item.selectTimes + "人");
        holder.titleView.setText(item.habitName);
        mImageLoader.displayImage( mImageUrlHeader+item.icon , holder.iconView, mOptions);
        // The tag stores the item's index in mData so the shared onClick can find which item was
        // cancelled.
        holder.cancelView.setTag(position * 2);
        holder.cancelView.setOnClickListener(this);
        if (item.isSeleted){
            holder.cancelView.setVisibility(View.VISIBLE);
        }else{
            holder.cancelView.setVisibility(View.INVISIBLE);
        }
        // The second half is bound only when item 2r+1 exists; with 5 items, row 2 binds item 4
        // only.
        if (mData.size() > position * 2 + 1) {
            item = getItem(position * 2 + 1);
            holder.secondCountView.setText(item.selectTimes + "人");
            holder.secondTitleView.setText(item.habitName);
            holder.secondCancelView.setTag(position * 2 + 1);
            holder.secondCancelView.setOnClickListener(this);
            mImageLoader.displayImage( mImageUrlHeader+item.icon , holder.secondIconView, mOptions);
            if (item.isSeleted){
                holder.secondCancelView.setVisibility(View.VISIBLE);
            }else{
                holder.secondCancelView.setVisibility(View.INVISIBLE);
            }
        }
    }

    // the cancel view's tag holds the index of its item in mData
    @Override
    public void onClick(View v) {
        // Hides the clicked view at once and clears the flag, so the next bind of this row keeps
        // it hidden.
        v.setVisibility(View.INVISIBLE);
        HabigoChoice4parse.HabitItem item = getItem((Integer) v.getTag());
        item.isSeleted = false;
    }

    /**
     * Holds both halves' views; rowLayout is the container that getView sizes on inflation.
     */
    private static class ViewHolder {
        public TextView countView;
        public TextView titleView;
        public ImageView iconView;
        public TextView cancelView;
        public TextView secondCountView;
        public TextView secondTitleView;
        public ImageView secondIconView;
        public TextView secondCancelView;
        public RelativeLayout rowLayout;
    }
}
