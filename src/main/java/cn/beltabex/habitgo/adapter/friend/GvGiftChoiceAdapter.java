/*
 * Shows the gifts a user can pick as grid cells, each with an icon and a cancel button. A cell's
 * look follows the gift's selected flag: selected gifts show the cancel button over a darkened
 * icon, others hide it and show the plain icon. Cells are reused through a holder kept in the
 * view's tag, and the cancel button gets a fresh GiftChoiceCancelListener on every bind, so it
 * always refers to the gift now shown. cleanChoiceSate resets the flags on the list itself and
 * leaves redrawing to the caller.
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
import cn.beltabex.habitgo.act.friend.FriendSendGiftActivity;
import cn.beltabex.habitgo.anim.ImageViewLoadListener;
import cn.beltabex.habitgo.bean.sns.SnsGiftBox;
import cn.beltabex.habitgo.gloable.GloabApplication;
import cn.beltabex.habitgo.utils.ScreenUtils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class GvGiftChoiceAdapter extends BaseAdapter {

	/**
	 * Static, so it holds the width from the most recently built adapter; the holder sizes each
	 * new icon to half of it, e.g. a width of 1080 pixels gives icons 540 pixels high.
	 */
	private static int screenwidth = -1;
	private List<SnsGiftBox> giftBoxs;

	private ImageLoader imageLoader;
	private DisplayImageOptions options;
	
	FriendSendGiftActivity mActivity;
	GiftCancelClickListener mOnTvCancelClickListener;

	public GvGiftChoiceAdapter(List<SnsGiftBox> boxItems, FriendSendGiftActivity activity) {
		this.giftBoxs = boxItems;
		mActivity = activity;
		screenwidth = ScreenUtils.getScreenWidth(activity);
		imageLoader = GloabApplication.getApplication().getImageLoader();
		options = GloabApplication.getApplication().getOptions();
	}

	@Override
	public int getCount() {
		return giftBoxs.size();
	}

	@Override
	public SnsGiftBox getItem(int position) {
		return giftBoxs.get(position);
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
		final GiftViewHolder giftViewHolder = GiftViewHolder.from(convertView);
		SnsGiftBox giftBox = getItem(position);

		setListener(giftViewHolder, giftBox);

		setUIWithIsSeleted(giftViewHolder, giftBox);

		// Gift cells never show the name view, and GONE also removes the space it would take.
		giftViewHolder.name.setVisibility(View.GONE);
		String url = CommonApi.downloadWithNamePath + giftBox.getGiftIcon();
		// The icon is tagged with its URL before the load starts, and the load result goes to an
		// ImageViewLoadListener for this icon rather than straight into the view.
		giftViewHolder.icon.setTag(url);
		imageLoader.loadImage(url, options, new ImageViewLoadListener(giftViewHolder.icon));
	}

	private void setListener(GiftViewHolder habigoViewHolder, SnsGiftBox giftBox) {
		habigoViewHolder.cancel.setOnClickListener(new GiftChoiceCancelListener(this,giftBox,habigoViewHolder));
	}
	

	private void setUIWithIsSeleted(GiftViewHolder habigoViewHolder, SnsGiftBox item) {
		if (item.isSelect()) {
			habigoViewHolder.cancel.setVisibility(View.VISIBLE);

			// Opaque grey with 0x88 in each channel, so MULTIPLY scales every colour channel to
			// 136/255, about 53%, darkening the chosen icon.
			int filterColor = 0xff888888;
			habigoViewHolder.icon.setColorFilter(filterColor, PorterDuff.Mode.MULTIPLY);

		} else {
			// INVISIBLE keeps the button's space, so the cell layout does not shift between the
			// two states.
			habigoViewHolder.cancel.setVisibility(View.INVISIBLE);
			habigoViewHolder.icon.clearColorFilter();
		}
	}

	public void setOnTvCancelClickListener(GiftCancelClickListener mOnTvCancelClickListener) {
		this.mOnTvCancelClickListener = mOnTvCancelClickListener;
	}

	/**
	 * Only clears the flags; rows already on screen keep their selected look until the caller
	 * calls notifyDataSetChanged.
	 */
	public void cleanChoiceSate() {
		int count = giftBoxs.size();
		for(int i = 0;i < count;i++) {
			SnsGiftBox giftBox = giftBoxs.get(i);
			giftBox.setSelect(false);
		}
	}

	static class GiftViewHolder {
		public ImageView icon;
		public TextView cancel;
		public TextView name;

		private GiftViewHolder() {
		}

		public static GiftViewHolder from(View convertView) {
			GiftViewHolder holder = null;
			Object tag = convertView.getTag();
			if (tag != null) {
				holder = (GiftViewHolder) tag;
			} else {
				holder = new GiftViewHolder();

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


	public static interface GiftCancelClickListener {
		public void onCancel();
	}
}
