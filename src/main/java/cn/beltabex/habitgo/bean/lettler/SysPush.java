package cn.beltabex.habitgo.bean.lettler;

import cn.beltabex.habitgo.bean.BaseObject;

import java.util.List;

/**
 * 系统推送的信件
 */
public class SysPush extends BaseObject {

	private static final long serialVersionUID = 1L;

	private String title;// 标题
	private String url;// 详情地址
	private List<String> imagesUrlList;// 图片地址

	public String getTitle() {
		return title;
	}

	public String getUrl() {
		return url;
	}

	public List<String> getImagesUrlList() {
		return imagesUrlList;
	}
}
