/*
 * Sets the text and a drawable resource image on a UMSocialService obtained from e.a with
 * "com.umeng.share", then opens its share panel over the given activity.
 */
package cn.beltabex.habitgo.utils.share;

import android.app.Activity;

import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.e;

/**
 * 分享：打开友盟分享面板
 */
public class AppShare {

	/**
	 * 带文字和图片打开分享面板
	 */
	public static void shareToAll(Activity activity, String text, int drawableRes) {
		UMSocialService shareService = e.a("com.umeng.share");
		shareService.setShareContent(text);
		shareService.setShareImage(drawableRes);
		shareService.openShare(activity);
	}
}
