/*
 * Shows the user's habits as selectable grid cells with icon, name and a cancel button. The
 * selected flag of each UserHabitInfo decides the cell's look: when set, the cancel button shows
 * and the icon is darkened, otherwise the button is hidden and the icon plain. Cells are reused
 * through a holder stored in the view tag, and each bind attaches a new CancelHabitClickListener
 * so the button matches the habit now shown. cleanChoiceSate clears every flag in the list without
 * redrawing.
 */
package cn.beltabex.habitgo.adapter.friend;

import cn.beltabex.habitgo.net.api.CommonApi;
import android.graphics.PorterDuff;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.beltabex.habitgo.R;
import cn.beltabex.habitgo.act.friend.FriendPlayTogetherActivity;
import cn.beltabex.habitgo.anim.ImageViewLoadListener;
import cn.beltabex.habitgo.bean.userInfo.UserHabitInfo;
import cn.beltabex.habitgo.gloable.GloabApplication;
import cn.beltabex.habitgo.utils.ScreenUtils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class GvHabigoChoiceAdapter extends BaseAdapter {

	/**
	 * Shared by all instances and overwritten by each constructor; new cells get icons half this
	 * width tall, so a 720-pixel screen gives icons 360 pixels high.
	 */
	private static int screenwidth = -1;
	private List<UserHabitInfo> habitItems;

	private ImageLoader imageLoader;
	private DisplayImageOptions options;
	
	FriendPlayTogetherActivity mActivity;
	HabigoCancelClickListener mOnTvCancelClickListener;

	public GvHabigoChoiceAdapter(List<UserHabitInfo> boxItems, FriendPlayTogetherActivity activity) {
		this.habitItems = boxItems;
		mActivity = activity;
		screenwidth = ScreenUtils.getScreenWidth(activity);
		imageLoader = GloabApplication.getApplication().getImageLoader();
		options = GloabApplication.getApplication().getOptions();
	}

	@Override
	public int getCount() {
		return habitItems.size();
	}

	@Override
	public UserHabitInfo getItem(int position) {
		return habitItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(parent.getContext(), R.layout.gv_choice_habigo_friend_item, null);
		}
		setUI(position, convertView);
		return convertView;
	}

	private void setUI(int position, View convertView) {
		final HabigoViewHolder habigoViewHolder = HabigoViewHolder.from(convertView);
		UserHabitInfo habitItem = getItem(position);

		// Set on every bind because a recycled cell would otherwise keep the listener of the habit
		// it showed before.
		setListener(habigoViewHolder, habitItem);

		setUIWithIsSeleted(habigoViewHolder, habitItem);

		habigoViewHolder.name.setText(habitItem.getHabitName());
		String url = CommonApi.downloadWithNamePath + habitItem.getIcon();
		// The URL tag is set before loading, and the loaded image is handed to an
		// ImageViewLoadListener for this icon.
		habigoViewHolder.icon.setTag(url);
		imageLoader.loadImage(url, options, new ImageViewLoadListener(habigoViewHolder.icon));
	}

	private void setListener(HabigoViewHolder habigoViewHolder, UserHabitInfo habitItem) {
		habigoViewHolder.cancel.setOnClickListener(new CancelHabitClickListener(this,habitItem,habigoViewHolder));
	}
	

	private void setUIWithIsSeleted(HabigoViewHolder habigoViewHolder, UserHabitInfo item) {
		if (item.isSelted()) {
			habigoViewHolder.cancel.setVisibility(View.VISIBLE);

			// With 0x88 in each channel under MULTIPLY, every channel keeps 136/255 of its value,
			// so a selected icon appears dimmed.
			int filterColor = 0xff888888;
			habigoViewHolder.icon.setColorFilter(filterColor, PorterDuff.Mode.MULTIPLY);

		} else {
			habigoViewHolder.cancel.setVisibility(View.INVISIBLE);
			habigoViewHolder.icon.clearColorFilter();
		}
	}

	public void setOnTvCancelClickListener(HabigoCancelClickListener mOnTvCancelClickListener) {
		this.mOnTvCancelClickListener = mOnTvCancelClickListener;
	}

	/**
	 * The caller must refresh the grid afterwards, as cells already drawn still show the cancel
	 * button.
	 */
	public void cleanChoiceSate() {
		int count = habitItems.size();
		for(int i = 0;i < count;i++) {
			UserHabitInfo habitItem = habitItems.get(i);
			habitItem.setSelted(false);
		}
	}

	static class HabigoViewHolder {
		public ImageView icon;
		public TextView cancel;
		public TextView name;

		private HabigoViewHolder() {
		}

		public static HabigoViewHolder from(View convertView) {
			HabigoViewHolder holder = null;
			Object tag = convertView.getTag();
			// A tagged view already went through this path, so its holder and icon size are
			// reused; only an untagged view gets the lookups and the new height.
			if (tag != null) {
				holder = (HabigoViewHolder) tag;
			} else {
				holder = new HabigoViewHolder();

				holder.icon = (ImageView) convertView.findViewById(R.id.iv_habigo_item);
				holder.cancel = (TextView) convertView.findViewById(R.id.tv_cancel_habigo_choice_item);
				holder.name = (TextView) convertView.findViewById(R.id.tv_name_habigo_choice_item);
				RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, screenwidth / 2);
				holder.icon.setLayoutParams(layoutParams);
				convertView.setTag(holder);
			}

			return holder;
		}

	}


	public static interface HabigoCancelClickListener {
		public void onCancel();
	}
}
