/*
 * Fills a list of habit records. Each row shows the habit name, the agreement's start and end as
 * month-day, and an icon loaded asynchronously. getView inflates lv_grow_record_item only when no
 * recycled row is given, then setUI binds the data through a view holder cached in the row's tag.
 * The image loader and display options are taken from the application object once, at
 * construction.
 */
package cn.beltabex.habitgo.adapter.album;

import cn.beltabex.habitgo.net.api.CommonApi;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.beltabex.habitgo.R;
import cn.beltabex.habitgo.anim.ImageViewLoadListener;
import cn.beltabex.habitgo.bean.userInfo.UserHabitInfo;
import cn.beltabex.habitgo.gloable.GloabApplication;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class LvTimeAlbumAdapter extends BaseAdapter {
    private List<UserHabitInfo> userHabitInfo;
    private ImageLoader mImageLoader;
    private DisplayImageOptions mOptions;

    public LvTimeAlbumAdapter(List<UserHabitInfo> userHabitInfo) {
        // The list is used directly, so changes to it appear only after the adapter is notified.
        this.userHabitInfo = userHabitInfo;
        this.mImageLoader = GloabApplication.getApplication().getImageLoader();
        mOptions = GloabApplication.getApplication().getOptions();

    }

    @Override
    public int getCount() {
        return userHabitInfo.size();
    }

    @Override
    public UserHabitInfo getItem(int position) {
        return userHabitInfo.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row keeps its old content, so setUI must overwrite all four views, which it
        // does.
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(),
                    R.layout.lv_grow_record_item, null);
        }
        setUI(position, convertView);
        return convertView;
    }

    private void setUI(int position, View convertView) {

        GrowRecordViewHolder holder = GrowRecordViewHolder.from(convertView);
        UserHabitInfo userHabitInfo = getItem(position);
        // createTime is read as epoch milliseconds and formatted as a two-digit month and day with
        // the year dropped; 开始 goes on the line below.
        String startTime = new SimpleDateFormat("MM-dd").format(new Date(userHabitInfo.getUserAgreementInfo().getCreateTime()));
        holder.startTimeView.setText(startTime + "\n开始");
        // endTime is formatted the same way, with 结束 on a second line.
        String endTime = new SimpleDateFormat("MM-dd").format(new Date(userHabitInfo.getUserAgreementInfo().getEndTime()));
        endTime = endTime + "\n结束";
        holder.endTimeView.setText(endTime);
        holder.nameView.setText(userHabitInfo.getHabitName());
        // The record's icon value is appended to the download path to form the full URL.
        String iconUrl = CommonApi.downloadWithNamePath + userHabitInfo.getIcon();
        // The URL is stored as the view's tag before loading starts, so the tag names the icon
        // most recently requested for this row.
        holder.iconView.setTag(iconUrl);
        mImageLoader.loadImage(iconUrl, mOptions, new ImageViewLoadListener(holder.iconView));

    }

    private static class GrowRecordViewHolder {
        public TextView nameView;
        public TextView startTimeView;
        public TextView endTimeView;
        public ImageView iconView;

        /**
         * On the first call for a row there is no tag, so the four views are looked up once and
         * the holder is stored as the tag; later calls on the recycled row reuse it.
         */
        public static GrowRecordViewHolder from(View convertView) {
            GrowRecordViewHolder holder;
            // Any non-null tag is cast to the holder, so nothing else may set this row's tag.
            if (convertView.getTag() != null) {
                holder = (GrowRecordViewHolder) convertView.getTag();
            } else {
                holder = new GrowRecordViewHolder();
                holder.nameView = (TextView) convertView
                        .findViewById(R.id.tv_name_grow_record_item);
                holder.endTimeView = (TextView) convertView
                        .findViewById(R.id.tv_end_time_grow_record_item);
                holder.startTimeView = (TextView) convertView
                        .findViewById(R.id.tv_start_time_grow_record_item);
                holder.iconView = (ImageView) convertView
                        .findViewById(R.id.iv_habit_ico_grow_record_item);
                convertView.setTag(holder);
            }
            return holder;
        }

    }

}
