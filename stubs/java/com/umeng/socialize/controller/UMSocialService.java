// Plain stand-in for the Umeng social service (third-party sign-in and share panel; not rebuilt). Sign-in answers
// "not authorized" unless a test has set an account with setAccount; the share panel only records what it was
// given, readable with getSharedText/getSharedImage/getShareCount.
package com.umeng.socialize.controller;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.EnumMap;
import java.util.Map;

public class UMSocialService {

	public interface AuthListener {
		void onComplete(SHARE_MEDIA platform, String uid, String nickname);

		void onError(SHARE_MEDIA platform);
	}

	private static final Map<SHARE_MEDIA, String[]> accounts = new EnumMap<SHARE_MEDIA, String[]>(SHARE_MEDIA.class);
	private static String sharedText;
	private static int sharedImage;
	private static int shareCount;

	private final ServiceConfig config = new ServiceConfig();
	private String shareContent;
	private int shareImage;

	UMSocialService() {
	}

	public ServiceConfig c() {
		return config;
	}

	public void setShareContent(String text) {
		shareContent = text;
	}

	public void setShareImage(int drawableRes) {
		shareImage = drawableRes;
	}

	/** 打开分享面板：只记录内容 */
	public void openShare(Activity activity) {
		synchronized (accounts) {
			sharedText = shareContent;
			sharedImage = shareImage;
			shareCount++;
		}
	}

	/** 授权并取得用户信息，结果同步回调 */
	public void authorize(Activity activity, SHARE_MEDIA platform, AuthListener listener) {
		String[] account;
		synchronized (accounts) {
			account = accounts.get(platform);
		}
		if (account == null) {
			listener.onError(platform);
		} else {
			listener.onComplete(platform, account[0], account[1]);
		}
	}

	// test hooks

	/** uid null removes the account */
	public static void setAccount(SHARE_MEDIA platform, String uid, String nickname) {
		synchronized (accounts) {
			if (uid == null) {
				accounts.remove(platform);
			} else {
				accounts.put(platform, new String[] { uid, nickname });
			}
		}
	}

	public static String getSharedText() {
		synchronized (accounts) {
			return sharedText;
		}
	}

	public static int getSharedImage() {
		synchronized (accounts) {
			return sharedImage;
		}
	}

	public static int getShareCount() {
		synchronized (accounts) {
			return shareCount;
		}
	}

	/** forgets accounts and recorded shares */
	public static void reset() {
		synchronized (accounts) {
			accounts.clear();
			sharedText = null;
			sharedImage = 0;
			shareCount = 0;
		}
	}
}
