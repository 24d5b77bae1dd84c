/*
 * Splash screen that routes the user onward. onCreate posts SharpRefreshRunnable after
 * splashDelay, and onDestroy drops it. routeNext sends first launches to WelcomeActivity, users
 * with no stored UserInfo to LoginActivity, and everyone else through an automatic login request
 * built from stored credentials. A success reply saves the returned user info and opens
 * HomeoverActivity, any other reply opens LoginActivity, and each path finishes the splash.
 */
package cn.beltabex.habitgo.act;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import cn.beltabex.habitgo.R;
import cn.beltabex.habitgo.act.base.BaseActivity;
import cn.beltabex.habitgo.act.login.LoginActivity;
import cn.beltabex.habitgo.act.welcome.WelcomeActivity;
import cn.beltabex.habitgo.bean.parse.LoginResponse4parse;
import cn.beltabex.habitgo.bean.userInfo.UserInfo;
import cn.beltabex.habitgo.utils.JsonUtils;
import cn.beltabex.habitgo.utils.PreferenceStore;
import cn.beltabex.habitgo.utils.ResponseCodeUtils;
import cn.beltabex.habitgo.utils.common.HttpRequestHelper;

import java.util.HashMap;
import java.util.Map;

public class SharpActivity extends BaseActivity {
	
	/**
	 * Milliseconds the splash stays before SharpRefreshRunnable runs.
	 */
	private long splashDelay = 1500L;
	
	Handler handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sharp);
		com.umeng.analytics.c.d(this);
		com.umeng.analytics.a.a(true);
		startSplash();
	}

	private void startSplash() {
		this.handler.postDelayed(new SharpRefreshRunnable(this), this.splashDelay);
	}

	@Override
	protected void onDestroy() {
		// Removes the pending runnable so nothing fires after the splash is destroyed, such as
		// when it is left during the delay.
		this.handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	public void routeNext() {
		if (PreferenceStore.isFirstLaunch(this)) {
			startActivity(new Intent(this, WelcomeActivity.class));
			finish();
		} else {
			UserInfo userInfo = PreferenceStore.loadUserInfo(this);
			if (userInfo == null) {
				startActivity(new Intent(this, LoginActivity.class));
				finish();
            } else {
                // Reached only when stored UserInfo is present, which buildLoginParams relies on.
                this.login();
            }
		}
	}

    /**
	 *	自动登录
	 */
	private void login() {
		Map<String, String> request = buildLoginParams();
        HttpRequestHelper.post("/habitgo/interfaces/user/login.json", request, new SharpRequestCallback(this), this);
	}

	protected void onLoginResponse(final String result) {
		// A response that cannot be parsed, or any non-success code, sends the user to the login
		// screen.
		LoginResponse4parse response4parse = JsonUtils.fromJson2(result, LoginResponse4parse.class);
		if (response4parse != null) {
			if (ResponseCodeUtils.getSuccessCode().equals(response4parse.code)) {
				PreferenceStore.saveUserInfo(this, response4parse.userInfo);
				Intent intent = new Intent(getApplicationContext(), HomeoverActivity.class);
				startActivity(intent);
				finish();
			} else {
				startActivity(new Intent(this, LoginActivity.class));
				finish();
			}
		} else {
			startActivity(new Intent(this, LoginActivity.class));
			finish();
		}
	}

	/**
	 * platform is always "1"; operation "1" sends the stored password, while any other operation,
	 * including null, sends myName instead.
	 */
	private Map<String, String> buildLoginParams() {
		UserInfo userInfo = PreferenceStore.loadUserInfo(this);
        String account = userInfo.getAccount();
        String password = userInfo.getPassword();
        String operation = userInfo.getOperation();
		String myName = userInfo.getMyName();


        Map<String, String> params = new HashMap<String, String>();
        params.put("account", account);
        params.put("platform", "1");
        params.put("operation", operation);
        if("1".equals(operation))
        	params.put("password", password);
        else 
        	params.put("myName", myName);
		return params;

	}

}
