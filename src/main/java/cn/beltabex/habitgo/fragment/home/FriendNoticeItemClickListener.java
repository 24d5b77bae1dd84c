/*
 * Opens FriendNoticActivity when any row of the fragment's notice list is tapped; the position and
 * id are not passed on, so every row leads to the same screen.
 */
package cn.beltabex.habitgo.fragment.home;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import cn.beltabex.habitgo.act.friend.FriendNoticActivity;

class FriendNoticeItemClickListener implements OnItemClickListener {

	final FriendHomeFragment fragment;

	FriendNoticeItemClickListener(FriendHomeFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * 若用户点击了某条公告将会跳转到公告页面去
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		fragment.startActivity(new Intent(fragment.homeoverActivity,
				FriendNoticActivity.class));
	}
}
