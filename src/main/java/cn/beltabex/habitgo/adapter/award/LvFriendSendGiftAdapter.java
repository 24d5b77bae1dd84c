/*
 * Lists the user's friends with an avatar, a name and a send button for the gift-sending screen.
 * The image loader and head display options are taken from the application object once, at
 * construction. Each bind attaches a new SendGiftClickListener that holds this row's friend; on
 * click it moves the owning SendGiftToFriendActivity to step 1 and passes the friend's id on. Row
 * views are recycled, and GiftHolder caches their child views in the tag.
 */
package cn.beltabex.habitgo.adapter.award;

import cn.beltabex.habitgo.net.api.CommonApi;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.beltabex.habitgo.R;
import cn.beltabex.habitgo.act.award.SendGiftToFriendActivity;
import cn.beltabex.habitgo.bean.userInfo.UserFriendInfo;
import cn.beltabex.habitgo.gloable.GloabApplication;
import cn.beltabex.habitgo.view.RoundImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class LvFriendSendGiftAdapter extends BaseAdapter {

	private List<UserFriendInfo> mFriendInfos;

	private ImageLoader mImageLoader;
	private DisplayImageOptions mOptions;
	/**
	 * Package-visible so that SendGiftClickListener can call goToStep and setQuantity on it.
	 */
	SendGiftToFriendActivity mActivity;

	public LvFriendSendGiftAdapter(List<UserFriendInfo> friendInfos,
			SendGiftToFriendActivity activity) {
		this.mFriendInfos = friendInfos;
		this.mActivity = activity;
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
			convertView = View.inflate(parent.getContext(),
					R.layout.lv_friend_send_gift, null);
		}
		setUI(position, convertView);
		return convertView;
	}

	private void setUI(int position, View convertView) {
		GiftHolder gh = GiftHolder.from(convertView);
		UserFriendInfo info = getItem(position);
		// The avatar URL is the download base path followed by the friend's avatar name.
		String url = CommonApi.downloadWithNamePath
				+ info.getFriendInfo().getUserAvatar();
		// The URL is stored as the avatar's tag before the load is started.
		gh.avatar.setTag(url);
		mImageLoader.displayImage(url, gh.avatar, mOptions);

		gh.name.setText(info.getFriendInfo().getMyName());
		// A new listener on every bind replaces the one from the row's previous item, so a
		// recycled button always acts on the friend it now shows.
		gh.sendButton.setOnClickListener(new SendGiftClickListener(this, info));
	}

	private static class GiftHolder {
		public TextView name;
		public RoundImageView avatar;
		public TextView sendButton;

		public static GiftHolder from(View convertView) {
			GiftHolder gh = null;
			// A null tag means the view was just inflated, so the ids are looked up once and the
			// holder is stored on the view.
			Object tag = convertView.getTag();
			if (tag != null) {
				gh = (GiftHolder) tag;
			} else {
				gh = new GiftHolder();
				gh.sendButton = (TextView) convertView
						.findViewById(R.id.tv_send_gift_item);
				gh.avatar = (RoundImageView) convertView
						.findViewById(R.id.iv_head_send_gift_item);
				gh.name = (TextView) convertView
						.findViewById(R.id.tv_name_send_gift_item);
				convertView.setTag(gh);
			}
			return gh;
		}

	}
}
