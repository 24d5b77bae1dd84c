/*
 * Builds one pager page per UserVomitSlot, showing the slot's text and the poster's name and
 * avatar. Each page is inflated fresh when the pager asks for it and removed from the container
 * when destroyed, so pages are not recycled; the page view itself serves as the key object the
 * pager tracks.
 */
package cn.beltabex.habitgo.adapter.dagougou;

import cn.beltabex.habitgo.net.api.CommonApi;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.beltabex.habitgo.R;
import cn.beltabex.habitgo.bean.userInfo.UserVomitSlot;
import cn.beltabex.habitgo.gloable.GloabApplication;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class VomitSlotPagerAdapter extends PagerAdapter {
	private List<UserVomitSlot> slots;
	private ImageLoader imageLoader;
	private DisplayImageOptions options;

	public VomitSlotPagerAdapter(List<UserVomitSlot> list) {
		slots = list;
		imageLoader = GloabApplication.getApplication().getImageLoader();
		options = GloabApplication.getApplication().getHeadOptions();
	}

	@Override
	public int getCount() {
		return slots.size();
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		// The identity check works because instantiateItem returns the very view it added.
		return arg0 == arg1;
	}
	
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
	
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View contentView = View.inflate(container.getContext(), R.layout.vp_chat_group_gou, null);
		bindItem(contentView,position);
		container.addView(contentView);
		return contentView;
	}
	
	private void bindItem(View contentView, int position) {
		UserVomitSlot userVomitSlot = slots.get(position);
		TextView contentTextView = (TextView) contentView.findViewById(R.id.tv_chat_gou_group_vp_item);
		contentTextView.setText(userVomitSlot.getContent());
		TextView userNameTextView = (TextView) contentView.findViewById(R.id.tv_name_wall_group_vp_item);
		// The name is followed by a colon, so a user name of abc shows as abc:.
		userNameTextView.setText(userVomitSlot.getUserName() + ":");
		ImageView ivAvatar = (ImageView) contentView.findViewById(R.id.iv_header_img_wall_group_vp_item);
		// The avatar URL is the download base path followed by the slot's avatar value.
		imageLoader.displayImage(CommonApi.downloadWithNamePath + userVomitSlot.getUserAvatar(), ivAvatar, options);
    }

}
