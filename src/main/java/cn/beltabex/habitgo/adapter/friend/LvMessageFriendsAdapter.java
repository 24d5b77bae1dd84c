/*
 * Shows friend messages, either friend requests or invitations to build a habit together. Each row
 * has the sender's avatar, a colored headline, a description, a timestamp and an accept button.
 * getView binds each SnsInfometion through a MessageViewHolder cached in the row tag, and setUI
 * chooses the headline by info type and the button state by info status. Only pending messages get
 * a MessageFriendClickListener, which is built with this adapter and the message.
 */
package cn.beltabex.habitgo.adapter.friend;

import cn.beltabex.habitgo.net.api.CommonApi;
import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.beltabex.habitgo.R;
import cn.beltabex.habitgo.act.friend.FriendMessageActivity;
import cn.beltabex.habitgo.bean.sns.SnsInfometion;
import cn.beltabex.habitgo.gloable.GloabApplication;
import cn.beltabex.habitgo.view.RoundImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

@SuppressLint("SimpleDateFormat")
public class LvMessageFriendsAdapter extends BaseAdapter {

	private List<SnsInfometion> msgLists;

	FriendMessageActivity mActivity;
	private ImageLoader mImageLoader;
	private DisplayImageOptions mOptions;
	private SimpleDateFormat mDateFormat;
	private final int TYPE_INFO_ADD_FRIEND = 0;
	private final int TYPE_INFO_TOGETHER_HABIT = 1;


	public LvMessageFriendsAdapter(List<SnsInfometion> msgLists,
								   FriendMessageActivity activity) {
		this.msgLists = msgLists;
		this.mActivity = activity;
		this.mImageLoader = GloabApplication.getApplication().getImageLoader();
		this.mOptions = GloabApplication.getApplication().getOptions();
		// The pattern is the date, two spaces, then 24-hour time. No locale or time zone is
		// passed, so the device defaults apply.
		this.mDateFormat = new SimpleDateFormat("yyyy-MM-dd  HH:mm");
	}

	@Override
	public int getCount() {
		return msgLists.size();
	}

	@Override
	public SnsInfometion getItem(int position) {
		return msgLists.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(parent.getContext(), R.layout.lv_message_friend, null);
		}
		SnsInfometion snsInfometion = getItem(position);
		MessageViewHolder holder = MessageViewHolder.from(convertView);
		setUI(parent, snsInfometion, holder);
		return convertView;
	}

	private void setUI(ViewGroup parent, SnsInfometion snsInfometion, MessageViewHolder holder) {
		// Type 0 is a friend request shown in red, and every other type value is treated as a
		// habit invitation. getInfoType must not be null, since intValue is called on it.
		if (snsInfometion.getInfoType().intValue() == 0) { // 添加好友
			holder.typeView.setTextColor(parent.getResources().getColor(R.color.red));
			holder.typeView.setText(snsInfometion.getInitiatorName() + "  想添加您为好友");

		} else { // 一起培养习惯
			holder.typeView.setTextColor(parent.getResources().getColor(R.color.bule_bg));

			String habitName = snsInfometion.getHabitName();
			// With no habit name, the invitation text ends without the quoted name.
			if (habitName == null) {
				holder.typeView.setText(snsInfometion.getInitiatorName() + "  邀请您一起培养习惯");
			} else {
				holder.typeView.setText(snsInfometion.getInitiatorName() + "  邀请您一起培养习惯" + "\"" + habitName + "\"");
			}
		}
		// The Date constructor reads createTime as milliseconds since the epoch.
		holder.timeView.setText(mDateFormat.format(new Date(snsInfometion.getCreateTime())));
		holder.infoView.setText(snsInfometion.getInfoDes());

		mImageLoader.displayImage(CommonApi.downloadWithNamePath
				+ snsInfometion.getInitiatorAvatar(), holder.avatarView, mOptions);

		// Status 0 means pending, so the button becomes clickable and red. A status other than 0
		// or 1 changes neither the listener nor the look, so a recycled row keeps what it showed
		// before.
		if (snsInfometion.getInfoStatus().intValue() == 0) {//未处理
			setListener(holder.acceptView, snsInfometion);
			holder.acceptView.setText("同意");
			holder.acceptView.setBackgroundResource(R.drawable.shap_bg_tv_circle_red);
		} else if (snsInfometion.getInfoStatus().intValue() == 1) {
			// The listener is cleared here because a recycled row may still hold one from a
			// pending message.
			holder.acceptView.setOnClickListener(null);
			holder.acceptView.setText("已处理");
			holder.acceptView.setBackgroundResource(R.drawable.shap_bg_tv_circle_gray);
		}


	}

	private static class MessageViewHolder {
		public RoundImageView avatarView;
		public TextView typeView;
		public TextView infoView;
		public TextView timeView;
		public TextView acceptView;

		/**
		 * Any non-null tag is cast to this holder, and the five views are looked up only when the
		 * row is first bound.
		 */
		public static MessageViewHolder from(View view) {
			MessageViewHolder holder;
			if (view.getTag() != null) {
				holder = (MessageViewHolder) view.getTag();
			} else {
				holder = new MessageViewHolder();
				holder.avatarView = (RoundImageView) view.findViewById(R.id.iv_head_message_friend_item);
				holder.infoView = (TextView) view.findViewById(R.id.tv_info_message_friend_item);
				holder.typeView = (TextView) view.findViewById(R.id.tv_type_message_friend_item);
				holder.acceptView = (TextView) view.findViewById(R.id.tv_accept_message_friend_item);
				holder.timeView = (TextView) view.findViewById(R.id.tv_time_message_friend_item);

				view.setTag(holder);
			}
			return holder;

		}
	}

	private void setListener(TextView acceptView, SnsInfometion snsInfometion) {
		acceptView.setOnClickListener(new MessageFriendClickListener(this, snsInfometion));
	}

}
