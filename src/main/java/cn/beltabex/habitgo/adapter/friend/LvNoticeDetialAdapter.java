/*
 * Shows the same notice data as the notice list, but in a detail layout that adds a time line.
 * setUI builds the avatar URL from the download prefix and the notice's avatar path, lets the
 * image loader display it, and fills in the content and a short timestamp. NoticeDetailViewHolder
 * is injected by xUtils once per row and kept in the tag.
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
import cn.beltabex.habitgo.utils.DateUtils;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Date;
import java.util.List;

public class LvNoticeDetialAdapter extends BaseAdapter {

	private List<SnsNotice> notices;
	private ImageLoader imageLoader;
	private DisplayImageOptions options;

	public LvNoticeDetialAdapter(List<SnsNotice> notices) {
		this.notices = notices;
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
					R.layout.lv_notice_detial, null);
		}
		setUI(position, convertView);
		return convertView;
	}

	private void setUI(int position, View convertView) {
		NoticeDetailViewHolder holder = NoticeDetailViewHolder.from(convertView);
		SnsNotice notice = getItem(position);

		String url = CommonApi.downloadWithNamePath + notice.getUserAvatar();
		// displayImage sets the loaded avatar on the view itself, using the shared head-image
		// options.
		imageLoader.displayImage(url, holder.avatarView, options);
		holder.contentView.setText(notice.getNoticeContent());
		// createTime is taken as epoch milliseconds. The pattern asks for month and day with no
		// year, then a 24-hour time.
		holder.timeView.setText(DateUtils.formatDate(new Date(notice.getCreateTime()), "MM-dd HH:mm"));
	}

	private static class NoticeDetailViewHolder {
		@ViewInject(R.id.iv_head_notice_item)
		public ImageView avatarView;
		@ViewInject(R.id.tv_content_notice_item)
		public TextView contentView;
		@ViewInject(R.id.tv_time_notice_item)
		public TextView timeView;

		/**
		 * Any non-null tag is cast to this holder, so this adapter's rows must not carry other
		 * tags.
		 */
		public static NoticeDetailViewHolder from(View view) {
			NoticeDetailViewHolder holder;
			Object obj = view.getTag();
			if (obj != null) {
				holder = (NoticeDetailViewHolder) obj;
			} else {
				holder = new NoticeDetailViewHolder();
				ViewUtils.inject(holder, view);
				view.setTag(holder);
			}
			return holder;
		}
	}

}
