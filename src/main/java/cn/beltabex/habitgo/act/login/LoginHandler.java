/*
 * Receives authorization results on the Handler's thread. A message's obj is cast to UserInfo and
 * turned into a login request through LoginActivity; a null message shows a failure toast.
 */
package cn.beltabex.habitgo.act.login;

import android.os.Handler;
import android.os.Message;

import cn.beltabex.habitgo.bean.userInfo.UserInfo;
import cn.beltabex.habitgo.utils.ToastUtils;

class LoginHandler extends Handler {
	final LoginActivity activity;

	LoginHandler(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if(msg != null){
			UserInfo userInfo = (UserInfo)msg.obj;
			activity.postLogin(activity.buildLoginParams(userInfo));
		}else{
			ToastUtils.showToast(activity.getApplicationContext(), "授权失败");
		}
	}
}
