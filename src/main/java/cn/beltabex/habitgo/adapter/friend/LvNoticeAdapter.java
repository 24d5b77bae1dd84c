/*
 * Lists notices with the poster's avatar and the notice text. getView inflates or reuses a row,
 * and setUI binds it through a NoticeViewHolder that xUtils injects once and keeps in the row tag.
 */
package cn.beltabex.habitgo.adapter.friend;

import cn.beltabex.habitgo.net.api.CommonApi;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.beltabex.habitgo.R;
import cn.beltabex.habitgo.bean.notic.SnsNotice;
import cn.beltabex.habitgo.gloable.GloabApplication;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class LvNoticeAdapter extends BaseAdapter {

	private List<SnsNotice> notices;
	private ImageLoader imageLoader;
	private DisplayImageOptions options;

	public LvNoticeAdapter(List<SnsNotice> notices) {
		this.notices = notices;
		// The loader and the head-image display options come from the application object, the same
		// sources the friends list uses for avatars.
		this.imageLoader = GloabApplication.getApplication().getImageLoader();
		this.options = GloabApplication.getApplication().getHeadOptions();
	}

	@Override
	public int getCount() {
		return notices.size();
	}

	@Override
	public SnsNotice getItem(int position) {
		return notices.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(parent.getContext(),
					R.layout.lv_notice_friend_home, null);
		}
		setUI(position, convertView);
		return convertView;
	}

	private void setUI(int position, View convertView) {
		NoticeViewHolder holder = NoticeViewHolder.from(convertView);
		SnsNotice notice = getItem(position);

		// The URL is the fixed download prefix followed by the notice's avatar path, and
		// displayImage sets the result on the avatar view itself.
		imageLoader.displayImage(CommonApi.downloadWithNamePath
				+ notice.getUserAvatar(), holder.avatarView, options);
		holder.contentView.setText(notice.getNoticeContent());
	}

	private static class NoticeViewHolder {
		@ViewInject(R.id.iv_head_notice_item)
		public ImageView avatarView;
		@ViewInject(R.id.tv_content_notice_item)
		public TextView contentView;

		/**
		 * A row that was already bound keeps its holder in the tag, so injection runs once per
		 * inflated row. Any non-null tag is cast to NoticeViewHolder.
		 */
		public static NoticeViewHolder from(View view) {
			NoticeViewHolder holder;
			Object obj = view.getTag();
			if (obj != null) {
				holder = (NoticeViewHolder) obj;
			} else {
				holder = new NoticeViewHolder();
				ViewUtils.inject(holder, view);
				view.setTag(holder);
			}
			return holder;
		}
	}

}
