/*
 * Shows a friends list in which each row has the friend's avatar, name, bean count and honor
 * title, plus two action buttons. setUI takes the friend's UserInfo out of each UserFriendInfo,
 * fills the row through a FriendViewHolder injected by xUtils, and attaches fresh click listeners.
 * Both buttons report to the FriendListActivity through onActionSelected, with a type code and the
 * friend's id.
 */
package cn.beltabex.habitgo.adapter.friend;

import cn.beltabex.habitgo.net.api.CommonApi;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.beltabex.habitgo.R;
import cn.beltabex.habitgo.act.friend.FriendListActivity;
import cn.beltabex.habitgo.anim.ImageViewLoadListener;
import cn.beltabex.habitgo.bean.userInfo.UserFriendInfo;
import cn.beltabex.habitgo.bean.userInfo.UserInfo;
import cn.beltabex.habitgo.gloable.GloabApplication;
import cn.beltabex.habitgo.view.RoundImageView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class LvFriendlListFriendsAdapter extends BaseAdapter {

	private List<UserFriendInfo> mFriendInfos;
	private FriendListActivity mActivity;
	private ImageLoader mImageLoader;
	private DisplayImageOptions mOptions;

	public LvFriendlListFriendsAdapter(List<UserFriendInfo> friendInfos, FriendListActivity activity) {
		this.mActivity = activity;
		this.mFriendInfos = friendInfos;
		// The image loader and the avatar display options come from the application object, and
		// every row uses this one loader.
		mImageLoader = GloabApplication.getApplication().getImageLoader();
		mOptions = GloabApplication.getApplication().getHeadOptions();
	}

	@Override
	public int getCount() {
		return mFriendInfos.size();
	}

	@Override
	public UserFriendInfo getItem(int position) {
		return mFriendInfos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(parent.getContext(), R.layout.lv_friend_list, null);
		}
		setUI(position, convertView);
		return convertView;
	}

	private void setUI(int position, View convertView) {

		UserFriendInfo userFriendInfo = getItem(position);
		UserInfo friendInfo = userFriendInfo.getFriendInfo();

		FriendViewHolder holder = FriendViewHolder.from(convertView);

		String url = CommonApi.downloadWithNamePath
				+ friendInfo.getUserAvatar();
		// The avatar is tagged with its URL before the request starts. loadImage, unlike
		// displayImage, sets nothing on a view itself; it delivers the bitmap to
		// ImageViewLoadListener, which is given the avatar view.
		holder.avatarView.setTag(url);
		mImageLoader.loadImage(url, mOptions, new ImageViewLoadListener(holder.avatarView));
		holder.nameView.setText(friendInfo.getMyName());

		// Concatenating with an empty string passes a String, so a numeric count is not taken by
		// setText as a string resource id.
		holder.beanCountView.setText("" + userFriendInfo.getFriendGoldBean());
		holder.titleView.setText(friendInfo.getHonor());
		// New listeners are set on every bind, replacing the ones a recycled row carried for an
		// earlier friend.
		setListener(holder, friendInfo);

	}

	private static class FriendViewHolder {
		@ViewInject(R.id.iv_head_friend_list_item)
		public RoundImageView avatarView;
		@ViewInject(R.id.tv_name_friend_list_item)
		public TextView nameView;
		@ViewInject(R.id.tv_bean_count_fiend_list_item)
		public TextView beanCountView;
		@ViewInject(R.id.tv_title_fiend_list_item)
		public TextView titleView;
		@ViewInject(R.id.tv_play_together_friend_list_item)
		public TextView playTogetherView;
		@ViewInject(R.id.tv_gidt_friend_list_item)
		public TextView giftView;


		/**
		 * ViewUtils.inject fills the annotated fields from the row. The holder is then kept in the
		 * tag, so injection runs once per inflated row.
		 */
		public static FriendViewHolder from(View view) {
			FriendViewHolder holder;
			Object obj = view.getTag();
			if (obj != null) {
				holder = (FriendViewHolder) obj;
			} else {
				holder = new FriendViewHolder();
				ViewUtils.inject(holder, view);
				view.setTag(holder);
			}
			return holder;

		}
	}

	private void setListener(FriendViewHolder holder, UserInfo info) {
		holder.playTogetherView.setOnClickListener(new FriendClickListener(info));
		holder.giftView.setOnClickListener(new FriendClickListener(info));

	}

	private class FriendClickListener implements View.OnClickListener {

		private UserInfo info;

		public FriendClickListener(UserInfo info) {
			this.info = info;
		}

		@Override
		public void onClick(View v) {

			// The type comes from which view was clicked. Any id other than the play-together
			// button, which here means the gift button, leaves it at 0.
			int id = v.getId();
			// 1 for "play together", 0 for gift
			int type = 0;
			switch (id) {
				case R.id.tv_play_together_friend_list_item:
					type = 1;
					break;
				default:
					break;
			}

			mActivity.onActionSelected(type, info.getId());
		}
	}

}
