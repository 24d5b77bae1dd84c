/*
 * Builds the play-together invitation screen. It uses the same layout and controls as the
 * add-friend screen, but lists Messages.SOLO_INVITE_MESSAGES. A preset tap (through
 * PlayTogetherItemClickListener), or a send tap with non-blank typed text, calls sendInvite. That
 * method runs prepareRequest on the activity, posts a freshly built parameter map and hands the
 * reply to PlayTogetherInviteCallback. Every value except the message is read from
 * FriendPlayTogetherActivity.
 */
package cn.beltabex.habitgo.fragment.friend;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.beltabex.habitgo.R;
import cn.beltabex.habitgo.act.friend.FriendPlayTogetherActivity;
import cn.beltabex.habitgo.constants.Messages;
import cn.beltabex.habitgo.utils.common.HttpRequestHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class Edit4PlayTogetherfriendFragment extends Fragment implements View.OnClickListener{
	private View rootView;
	private EditText msgEdit;
	private ListView chatList;
	private ArrayAdapter<String> adapter;
	private LinearLayout bottomLayout;
	/**
	 * The adapter's own list, exposed so the item click listener maps a tapped position to the
	 * same text the row shows.
	 */
	ArrayList<String> items;
	FriendPlayTogetherActivity activity;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
												Bundle savedInstanceState) {
		// The cast requires FriendPlayTogetherActivity as host; the activity's friend and habit
		// getters are used when sending.
		activity = (FriendPlayTogetherActivity) getActivity();
		rootView = inflater.inflate(R.layout.fragment_edit_invite_friend, container,false);
		// items must exist before initViews builds the adapter, and the views must exist before
		// bindListeners attaches handlers to them.
		loadItems();
		initViews();
		bindListeners();
		return rootView ;
	}

	private void loadItems() {
		items = new ArrayList<>();
		for(int i= 0 ; i< Messages.SOLO_INVITE_MESSAGES.length; i++){
			items.add(Messages.SOLO_INVITE_MESSAGES[i]);
		}
	}

	private void initViews() {
		msgEdit = (EditText) rootView.findViewById(R.id.ed_msg_chat);
		bottomLayout = (LinearLayout) rootView.findViewById(R.id.ll_bottom_chat);
		chatList = (ListView) rootView.findViewById(R.id.lv_chat);
		// Rows use lv_chat_system, with each message placed in tv_chat_syetem_item.
		adapter = new ArrayAdapter<>(activity, R.layout.lv_chat_system,R.id.tv_chat_syetem_item, items);
		chatList.setAdapter(adapter);
	}
	
	/**
	 * 获取view
	 * */
	@Override
	public View getView(){
		return rootView;
	}

	private void bindListeners() {
		rootView.findViewById(R.id.tv_chat_wall).setOnClickListener(this);
		rootView.findViewById(R.id.tv_chat_system).setOnClickListener(this);
		msgEdit.setOnClickListener(this);
		chatList.setOnItemClickListener(new PlayTogetherItemClickListener(this));
	}

	private void hideChatList() {
		chatList.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_chat_system:
				// isShown also reports false when a parent is hidden, so this shows the list
				// whenever it is not really visible.
				if (chatList.isShown())
					hideChatList();
				else
					chatList.setVisibility(View.VISIBLE);
				break;
			case R.id.ed_msg_chat:
				hideChatList();
				break;
			case R.id.tv_chat_wall:
				// 点击发送时，发送的是编辑框中的文字:
				String sendMsg = msgEdit.getText().toString().trim();
				// Input is trimmed first; an empty result sends nothing, so a stray tap on send
				// with a blank box does nothing.
				if(TextUtils.isEmpty(sendMsg))  break;
				sendInvite(sendMsg);
				break;
		}
	}

	/**
	 * 发送一起玩的邀请
	 */
	void sendInvite(String sendMsg){
		prepareRequest();
		HttpRequestHelper.post("/habitgo/interfaces/social/habit/group/invit.json",
						buildInviteParams(sendMsg),
						new PlayTogetherInviteCallback(this),activity);
	}

	/**
	 * Unlike the add-friend screen, a new map is built on every send, so no entry carries over
	 * between invitations.
	 */
	private Map<String,String> buildInviteParams(String inviteMsg){
		Map<String, String> params = new HashMap<>();
		// Numeric ids are sent as decimal text, e.g. friend id 7 becomes "7".
		params.put("friendId", String.valueOf(activity.getFriendId()));
		params.put("userHabitId", String.valueOf(activity.getSelectedHabitId()));
		params.put("habitGroupId", activity.getSelectedHabitGroupId());
		params.put("invitMsg", inviteMsg);
		return  params;
	}

	private void prepareRequest() {
		activity.hideEditFragment();
		activity.clearSelection();
	}
}
