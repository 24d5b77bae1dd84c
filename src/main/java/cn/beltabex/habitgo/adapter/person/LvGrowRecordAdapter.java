/*
 * Binds each user's habit record to a list row showing the habit name, its start and end days, and
 * its icon. Rows are inflated only when none is recycled, and their child views are found once and
 * kept in a ViewHolder stored in the row's tag. The icon is requested through the shared image
 * loader with a listener that is given the ImageView, rather than being displayed into it
 * directly.
 */
package cn.beltabex.habitgo.adapter.person;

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

public class LvGrowRecordAdapter extends BaseAdapter {

	private List<UserHabitInfo> userHabitInfo;
	private ImageLoader mImageLoader;
	private DisplayImageOptions mOptions;

	public LvGrowRecordAdapter(List<UserHabitInfo> userHabitInfo) {
		this.userHabitInfo = userHabitInfo;
		mImageLoader = GloabApplication.getApplication().getImageLoader();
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
		if (convertView == null) {
			convertView = View.inflate(parent.getContext(), R.layout.lv_grow_record_item, null);
		}
		setUI(position, convertView);
		return convertView;
	}

	private void setUI(int position, View convertView) {
		ViewHolder holder = ViewHolder.from(convertView);
		UserHabitInfo habitInfo = getItem(position);

		// Both times are epoch milliseconds from the agreement info. Each is shown as MM-dd on one
		// line, with the Chinese start or end label on the next line.
		String start = new SimpleDateFormat("MM-dd").format(new Date(habitInfo.getUserAgreementInfo()
				.getCreateTime()));
		holder.startTimeView.setText(start + "\n开始");

		String end = new SimpleDateFormat("MM-dd").format(new Date(habitInfo.getUserAgreementInfo().getEndTime()));
		end += "\n结束";
		holder.endTimeView.setText(end);

		holder.nameView.setText(habitInfo.getHabitName());

		// The ImageView's tag holds the full URL, the download path plus the icon name, which is
		// the same string passed to loadImage. This tag sits on the icon and not on the row, so it
		// does not clash with the ViewHolder tag.
		holder.icon.setTag(CommonApi.downloadWithNamePath
				+ habitInfo.getIcon());
		mImageLoader.loadImage(CommonApi.downloadWithNamePath
				+ habitInfo.getIcon(), mOptions, new ImageViewLoadListener(holder.icon));

	}

	private static class ViewHolder {
		public TextView nameView;
		public TextView startTimeView;
		public TextView endTimeView;
		public ImageView icon;

		public static ViewHolder from(View convertView) {
			if (convertView.getTag() != null) {
				return (ViewHolder) convertView.getTag();
			} else {
				ViewHolder holder = new ViewHolder();
				holder.nameView = (TextView) convertView.findViewById(R.id.tv_name_grow_record_item);
				holder.endTimeView = (TextView) convertView.findViewById(R.id.tv_end_time_grow_record_item);
				holder.startTimeView = (TextView) convertView.findViewById(R.id.tv_start_time_grow_record_item);
				holder.icon = (ImageView) convertView.findViewById(R.id.iv_habit_ico_grow_record_item);
				convertView.setTag(holder);
			}
			return (ViewHolder) convertView.getTag();
		}

	}

}
