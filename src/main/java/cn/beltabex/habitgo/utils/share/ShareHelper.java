/*
 * Runs third-party authorization through the given UMSocialService and reports the outcome on a
 * Handler. On success it sends message 0 carrying a UserInfo filled from the platform's uid and
 * nickname. On failure it posts a call to handleMessage with null on the handler's thread.
 */
package cn.beltabex.habitgo.utils.share;

import android.app.Activity;
import android.os.Handler;

import cn.beltabex.habitgo.bean.userInfo.UserInfo;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMSocialService;

/**
 * 第三方登录：通过友盟授权，结果交给handler
 */
public class ShareHelper {

	/** QQ 登录的 operation */
	public static final String OPERATION_QQ = "2";
	/** 微信登录的 operation */
	public static final String OPERATION_WEIXIN = "3";

	/**
	 * 授权成功发送 obj 为 UserInfo 的消息；失败时以 null 调用 handleMessage（LoginHandler 显示"授权失败"）
	 */
	public static void authorize(UMSocialService shareService, SHARE_MEDIA platform, Activity activity, final Handler handler) {
		shareService.authorize(activity, platform, new UMSocialService.AuthListener() {
			@Override
			public void onComplete(SHARE_MEDIA platform, String uid, String nickname) {
				UserInfo userInfo = new UserInfo();
				// Any platform other than QQ is recorded with the WeChat operation code.
				userInfo.setOperation(platform == SHARE_MEDIA.QQ ? OPERATION_QQ : OPERATION_WEIXIN);
				userInfo.setMyName(nickname);
				userInfo.setSourceAccount(uid);
				// The uid fills both the source account and the account.
				userInfo.setAccount(uid);
				handler.obtainMessage(0, userInfo).sendToTarget();
			}

			@Override
			public void onError(SHARE_MEDIA platform) {
				handler.post(new Runnable() {
					@Override
					public void run() {
						handler.handleMessage(null);
					}
				});
			}
		});
	}
}
