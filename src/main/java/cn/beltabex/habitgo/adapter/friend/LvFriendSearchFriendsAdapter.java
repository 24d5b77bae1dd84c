/*
 * Lists friend search results with avatar, name and an action button whose state comes from each
 * result's status string. A status of "1" shows a grey 好友 (friend) label and "0" a grey 已申请
 * (applied) label, both with no click handler; any other value, null included, shows a blue 加好友
 * (add friend) button wired to a SearchFriendClickListener for that result. Rows are recycled
 * through a holder stored in the view tag.
 */
package cn.beltabex.habitgo.adapter.friend;

import cn.beltabex.habitgo.net.api.CommonApi;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.beltabex.habitgo.R;
import cn.beltabex.habitgo.act.friend.FriendAddFriendActivity;
import cn.beltabex.habitgo.bean.sns.SnsFriendInfo;
import cn.beltabex.habitgo.gloable.GloabApplication;
import cn.beltabex.habitgo.view.RoundImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class LvFriendSearchFriendsAdapter extends BaseAdapter{
	
	FriendAddFriendActivity mActivity;
	private List<SnsFriendInfo> mFriendInfos;
	private ImageLoader mImageLoader;
	private DisplayImageOptions mOptions;
	
	public LvFriendSearchFriendsAdapter(List<SnsFriendInfo> friendInfos , FriendAddFriendActivity activity){
		mActivity = activity;
		mFriendInfos = friendInfos;
		mImageLoader = GloabApplication.getApplication().getImageLoader();
		mOptions = GloabApplication.getApplication().getHeadOptions();
	}
	
	@Override
	public int getCount() {
		return mFriendInfos.size();
	}

	@Override
	public SnsFriendInfo getItem(int position) {
		return mFriendInfos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SearchFriendViewHolder searchFriendViewHolder = null;
		// Views are looked up only when a row is first inflated; recycled rows take them from the
		// tag.
		if(convertView == null){
			convertView = View.inflate(parent.getContext(), R.layout.lv_search_friend_friend, null);
			searchFriendViewHolder = new SearchFriendViewHolder();
			searchFriendViewHolder.addButton = (TextView) convertView.findViewById(R.id.tv_add_serach_friend_item);
			searchFriendViewHolder.avatar = (RoundImageView) convertView.findViewById(R.id.iv_head_serach_friend_item);
			searchFriendViewHolder.nameView = (TextView) convertView.findViewById(R.id.tv_name_serach_friend_item);
			convertView.setTag(searchFriendViewHolder);
		}else{
			searchFriendViewHolder = (SearchFriendViewHolder) convertView.getTag();
		}
		
		SnsFriendInfo snsFriendInfo = getItem(position);
		setUI(searchFriendViewHolder,snsFriendInfo,parent.getContext());
		return convertView;
	}

	private void setUI(SearchFriendViewHolder searchFriendViewHolder,
			SnsFriendInfo snsFriendInfo, Context context) {
		searchFriendViewHolder.nameView.setText(snsFriendInfo.getMyName());
		// Resetting to the default head first keeps a recycled row from showing the previous
		// result's avatar until the new image arrives.
		searchFriendViewHolder.avatar.setImageResource(R.drawable.default_head);
		mImageLoader.displayImage(CommonApi.downloadWithNamePath + snsFriendInfo.getUserAvatar(), searchFriendViewHolder.avatar , mOptions );
		
		// TextUtils.equals tolerates null, so a missing status falls through to the add button
		// rather than throwing.
		if(TextUtils.equals("1", snsFriendInfo.getStatus())) {
			searchFriendViewHolder.addButton.clearFocus();
			searchFriendViewHolder.addButton.setBackgroundResource(R.drawable.shap_bg_tv_circle_gray);
			// Clearing the listener matters on recycled rows that last showed an add button, since
			// a tap would otherwise still reach the old result's listener.
			searchFriendViewHolder.addButton.setOnClickListener(null);
			searchFriendViewHolder.addButton.setText("好友");
		} else if(TextUtils.equals("0", snsFriendInfo.getStatus()))  {
			searchFriendViewHolder.addButton.clearFocus();
			searchFriendViewHolder.addButton.setText("已申请");
			searchFriendViewHolder.addButton.setBackgroundResource(R.drawable.shap_bg_tv_circle_gray);
			searchFriendViewHolder.addButton.setOnClickListener(null);
		} else {
			searchFriendViewHolder.addButton.setText("加好友");
			searchFriendViewHolder.addButton.setBackgroundResource(R.drawable.shap_bg_tv_circle_blue);
			// A new listener on each bind ties the button to the result currently shown.
			searchFriendViewHolder.addButton.setOnClickListener(new SearchFriendClickListener(this,snsFriendInfo));
		}
	}
	
	private static class SearchFriendViewHolder {
		public RoundImageView avatar;
		public TextView nameView;
		public TextView addButton;
	}
}
