/*
 * Fills the rows of a group member list with avatar, name, gold-bean count and honour, and gives
 * each row an add-friend button whose look depends on whether the member is already a friend, is
 * the current user, or neither. Tapping the button of the last kind goes through
 * AddFriendClickListener, which posts the parameters from getParams4Addfriend, and its callback
 * returns the reply to upUiWithNetResult. A reply whose code ResponseCodeUtils accepts marks the
 * member as a friend and refreshes the list, so the row is redrawn with the friend label.
 */
package cn.beltabex.habitgo.adapter.dagougou;

import cn.beltabex.habitgo.net.api.CommonApi;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.beltabex.habitgo.R;
import cn.beltabex.habitgo.bean.group.HabitGroupMember;
import cn.beltabex.habitgo.gloable.GloabApplication;
import cn.beltabex.habitgo.utils.ResponseCodeUtils;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LvGroupMemberAdapter extends BaseAdapter {
	
	private List<HabitGroupMember> mMembers;
	private ImageLoader imageLoader;
	private DisplayImageOptions options;
	private String mUserId;
	/**
	 * One map is reused for every add-friend request; see getParams4Addfriend.
	 */
	private Map<String, String> mParams4AddfrindsMap;

	public LvGroupMemberAdapter(List<HabitGroupMember> list ,String userId) {
		mMembers = list;
		mUserId = userId;
		mParams4AddfrindsMap = new HashMap<String, String>();
		imageLoader = GloabApplication.getApplication().getImageLoader();
		options = GloabApplication.getApplication().getHeadOptions();
	}
	
	@Override
	public int getCount() {
		return mMembers.size();
	}

	@Override
	public HabitGroupMember getItem(int position) {
		return mMembers.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GroupMemberViewHolder memberViewHolder = null;
		Context context = parent.getContext();
		// A new row is inflated only when the list has none to recycle; the holder is injected
		// once and kept in the tag so later binds skip the view lookups.
		if (convertView == null) {
			convertView = View.inflate(parent.getContext(), R.layout.lv_member_group, null);
			memberViewHolder = new GroupMemberViewHolder();
			
			ViewUtils.inject(memberViewHolder, convertView);
			
			convertView.setTag(memberViewHolder);
		} else {
			memberViewHolder = (GroupMemberViewHolder) convertView.getTag();
		}
		
		HabitGroupMember member = getItem(position);
		imageLoader.displayImage(CommonApi.downloadWithNamePath + member.getUserAvatar(), 
								memberViewHolder.avatar,
								this.options);
		memberViewHolder.name.setText(member.getUserName());
		memberViewHolder.beanCount.setText(member.getGoldBeanValue() + "");
		memberViewHolder.title.setText(member.getHonour());
		
		// The friend check comes first, so a member flagged as friend always gets the friend
		// label; the current user is found by comparing ids as strings, e.g. user id "42" against
		// member id 42 turned into "42".
		if(1 == member.getIsFriend()) {
			UI4isFriend(memberViewHolder, context, "好友");
		} else if(mUserId.equals(member.getUserId() + "")) {
			UI4isFriend(memberViewHolder, context, "本人");
		} else {
			setNotFriendUI(memberViewHolder, context, member);
		}
		
		return convertView;
	}

	private void UI4isFriend(GroupMemberViewHolder memberViewHolder,
			Context context, String tag) {
		memberViewHolder.addFriendButton.setText(tag);
		memberViewHolder.addFriendButton.setBackgroundColor(4095);
		memberViewHolder.addFriendButton.setTextColor(context.getResources().getColor(R.color.text_black));
		// a recycled row may still carry the add-friend listener
		memberViewHolder.addFriendButton.setOnClickListener(null);
	}

	private void setNotFriendUI(GroupMemberViewHolder memberViewHolder,
			Context context, HabitGroupMember member) {
		memberViewHolder.addFriendButton.setText("加好友");
		memberViewHolder.addFriendButton.setBackgroundResource(R.drawable.shap_bg_tv_circle_red);
		memberViewHolder.addFriendButton.setTextColor(context.getResources().getColor(R.color.white));
		memberViewHolder.addFriendButton.setOnClickListener(new AddFriendClickListener(this, member, context));
	}
    
	final void  upUiWithNetResult(HabitGroupMember member, ResponseInfo<String> resultJson) {
		try {
			JSONObject json = new JSONObject(resultJson.result);
			// getString throws when code is missing, and that, like malformed JSON, lands in the
			// catch with no change to the list; only an accepted code flips the member to friend
			// and redraws, which sends that row to the friend branch of getView.
			if (ResponseCodeUtils.isSuccess(json.getString("code"))) {
				member.setIsFriend(1);
				notifyDataSetChanged();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

    final Map<String, String> getParams4Addfriend(HabitGroupMember member) {
        // Both keys are overwritten on each call and the same map object is returned every time,
        // so it holds only the latest member's pair.
        mParams4AddfrindsMap.put("userId", mUserId);
        mParams4AddfrindsMap.put("friendId", member.getUserId()+"");
        return mParams4AddfrindsMap;
    }
    
	private static class GroupMemberViewHolder {
		@ViewInject(R.id.iv_head__group_rember_item)
		public ImageView avatar;
		
		@ViewInject(R.id.tv_name_group_rember_item)
		public TextView name;
		
		@ViewInject(R.id.tv_bean_count_group_rember_item)
		public TextView beanCount;
		
		@ViewInject(R.id.tv_title_group_rember_item)
		public TextView title;
		
		@ViewInject(R.id.tv_add_friend_group_rember_item)
		public TextView addFriendButton;
	}
}
