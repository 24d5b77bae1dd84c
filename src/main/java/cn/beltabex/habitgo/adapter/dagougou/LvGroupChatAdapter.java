/*
 * Shows group chat messages, one row per UserVomitSlot, with the sender's avatar, name, time and
 * text. Rows are recycled, with a ChatHolder cached in each row's tag. One SimpleDateFormat, built
 * in the constructor, formats every row's creation time.
 */
package cn.beltabex.habitgo.adapter.dagougou;

import cn.beltabex.habitgo.net.api.CommonApi;
import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.beltabex.habitgo.R;
import cn.beltabex.habitgo.bean.userInfo.UserVomitSlot;
import cn.beltabex.habitgo.gloable.GloabApplication;
import cn.beltabex.habitgo.utils.common.HttpRequestHelper;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class LvGroupChatAdapter extends BaseAdapter {

	private List<UserVomitSlot> mChatLists;
	private ImageLoader imageLoader;
	private DisplayImageOptions options;
	/**
	 * The pattern has two spaces between date and time: a four-digit year, month and day, then the
	 * hour on a 24-hour clock and the minute.
	 */
	private SimpleDateFormat mDateFormat;

	@SuppressLint("SimpleDateFormat")
	public LvGroupChatAdapter(List<UserVomitSlot> chatList) {
		this.mChatLists = chatList;
		imageLoader = GloabApplication.getApplication().getImageLoader();
		options = GloabApplication.getApplication().getHeadOptions();
		// Built once and reused, since every row uses the same pattern.
		mDateFormat = new SimpleDateFormat("yyyy-MM-dd  HH:mm");
	}

	@Override
	public int getCount() {
		return mChatLists.size();
	}

	@Override
	public UserVomitSlot getItem(int position) {
		return mChatLists.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ChatHolder chatHolder = null;
		if (convertView == null) {
			convertView = View.inflate(parent.getContext(),
					R.layout.lv_chat_gou_group, null);
			chatHolder = new ChatHolder();
			chatHolder.content = (TextView) convertView
					.findViewById(R.id.tv_content_chat_wall_item);
			chatHolder.name = (TextView) convertView
					.findViewById(R.id.tv_name_wall_chat_wall_item);
			chatHolder.time = (TextView) convertView
					.findViewById(R.id.tv_time_chat_wall_item);
			chatHolder.avatar = (ImageView) convertView
					.findViewById(R.id.iv_header_chat_wall_item);
			convertView.setTag(chatHolder);
		} else {
			chatHolder = (ChatHolder) convertView.getTag();
		}

		UserVomitSlot slot = getItem(position);
		chatHolder.content.setText(slot.getContent());
		// A colon is appended, so a sender name X shows as "X:".
		chatHolder.name.setText(slot.getUserName() + ":");
		chatHolder.time.setText(mDateFormat
				.format(new Date(slot.getCreateTime())));
		// The default head is set first, so a reused row starts from the placeholder before this
		// message's avatar is requested.
		chatHolder.avatar.setImageResource(R.drawable.default_head);
		String url = CommonApi.downloadWithNamePath + slot.getUserAvatar();
		// HttpRequestHelper.loadImage2 is given the avatar path from the message.
		HttpRequestHelper.loadImage2(slot.getUserAvatar(), chatHolder.avatar);
		return convertView;
	}

	private static class ChatHolder {
		public TextView name;
		public ImageView avatar;

		public TextView time;
		public TextView content;
	}
}
