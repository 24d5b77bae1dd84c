/*
 * Login screen that swaps a login fragment and a register fragment in a single container, and
 * offers QQ and WeChat authorization through ShareHelper. Authorization results arrive at
 * LoginHandler, which builds parameters with buildLoginParams and sends them through postLogin.
 * LoginRequestCallback passes the reply to onLoginResponse, which stores the user info and opens
 * the home screen.
 */
package cn.beltabex.habitgo.act.login;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.Toast;

import cn.beltabex.habitgo.R;
import cn.beltabex.habitgo.act.HomeoverActivity;
import cn.beltabex.habitgo.act.base.BaseActivity;
import cn.beltabex.habitgo.bean.parse.LoginResponse4parse;
import cn.beltabex.habitgo.bean.userInfo.UserInfo;
import cn.beltabex.habitgo.fragment.LoginFragment;
import cn.beltabex.habitgo.fragment.RegisterFragment;
import cn.beltabex.habitgo.utils.JsonUtils;
import cn.beltabex.habitgo.utils.PreferenceStore;
import cn.beltabex.habitgo.utils.ResponseCodeUtils;
import cn.beltabex.habitgo.utils.common.HttpRequestHelper;
import cn.beltabex.habitgo.utils.share.ShareHelper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.e;
import com.umeng.socialize.sso.af;

import java.util.HashMap;
import java.util.Map;

@SuppressLint("HandlerLeak")
public class LoginActivity extends BaseActivity implements OnClickListener{

	private LoginFragment loginFragment;
	private RegisterFragment registerFragment;
	private ImageView qqLoginButton,weixinLoginButton;
	
	private FragmentManager fragmentManager;
	/**
	 * Passed to every authorization call; this LoginHandler turns a delivered UserInfo into a
	 * login request.
	 */
	private Handler handler = new LoginHandler(this);
	private UMSocialService shareService;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		
		shareService = e.a("com.umeng.login");
		fragmentManager = getSupportFragmentManager();
		//初始化控件
		initViews();
		
		//绑定事件
		bindClicks();
	}

	private void initViews() {
		weixinLoginButton = (ImageView)findViewById(R.id.iv_weixin_login);
		qqLoginButton = (ImageView)findViewById(R.id.iv_qq_login);
		
		// After the activity is recreated, the fragment manager already holds the fragments under
		// these tags, which must match the tags used in switchFragment.
		loginFragment = (LoginFragment) fragmentManager.findFragmentByTag("login");
		registerFragment = (RegisterFragment) fragmentManager.findFragmentByTag("registe");
		// A restored login fragment means the container is already filled, and adding another
		// would stack a duplicate, so only a missing register fragment is created.
		if (loginFragment != null) {
			if (registerFragment == null) {
				registerFragment = new RegisterFragment();
			}
			return;
		}
		loginFragment = new LoginFragment();
		registerFragment = new RegisterFragment();
		
		// On a fresh start only the login fragment is placed in the container; the register
		// fragment is added later by switchFragment.
		fragmentManager.beginTransaction().add(R.id.fl_wwitch, loginFragment, "login").commit();
	}


	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.iv_qq_login:
			// Both buttons use the same shareService and handler; only the platform passed
			// differs.
			ShareHelper.authorize(shareService, SHARE_MEDIA.QQ, this, handler);
			break;
		case R.id.iv_weixin_login:
			ShareHelper.authorize(shareService, SHARE_MEDIA.WEIXIN, this, handler);
			break;
		}
	}


	private void bindClicks() {
		qqLoginButton.setOnClickListener(this);
		weixinLoginButton.setOnClickListener(this);
	}
	
	public void switchFragment(){
		// From the login fragment, the register fragment replaces it and the step goes on the back
		// stack, so popping returns to login. Otherwise the back stack is popped, and if there is
		// nothing to pop, the login fragment is put back with a plain replace.
		if(loginFragment.isAdded()){
			fragmentManager.beginTransaction().replace(R.id.fl_wwitch, registerFragment, "registe").addToBackStack("registe").commit();
		}else if(!fragmentManager.popBackStackImmediate()){
			fragmentManager.beginTransaction().replace(R.id.fl_wwitch, loginFragment, "login").commit();
		}
	}
	
	
	 /**
     * 将授权结果交给SSO处理
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("login","sucess");
        af ssoHandler = shareService.c().a(requestCode);
        if (ssoHandler != null) {
        	ssoHandler.a(requestCode, resultCode, data);
        }
    }


	@Override
	public void onBackPressed() {
		// Exit is recorded and the activity finished only when getBackStackEntryCount() returns 0. Otherwise
		// popBackStackImmediate() repeats until getBackStackEntryCount() reaches 0.
		if(fragmentManager.getBackStackEntryCount() == 0){
			PreferenceStore.setExit(this, true);
			finish();
		}
		while(fragmentManager.getBackStackEntryCount()>0){
			fragmentManager.popBackStackImmediate();
		}
	}
	
	public void goHome(){
		// First launch is marked done before the home screen opens, and finish closes the login
		// screen so Back from home does not return to it.
		PreferenceStore.markFirstLaunchDone(this);
		startActivity(new Intent(getApplicationContext(), HomeoverActivity.class));
		finish();
	}
    
	/**
	 * Called by LoginHandler; the reply reaches onLoginResponse through LoginRequestCallback.
	 */
	void postLogin(Map<String, String> params){
		HttpRequestHelper.post("/habitgo/interfaces/user/login.json", params,
				new LoginRequestCallback(this), this);
	}
	
	protected void onLoginResponse(String result) {
		LoginResponse4parse response = JsonUtils.fromJson2(result, LoginResponse4parse.class);
		Log.d("login-result", result);
		System.out.println(result);
		// A null parse result is ignored, with no message to the user.
		if (response != null) {
			String code = response.code;
			if (ResponseCodeUtils.isSuccess(code)) {
				// The user info is saved before goHome, which finishes this activity.
				PreferenceStore.saveUserInfo(this, response.userInfo);
				goHome();
			} else {
				Toast.makeText(this, ResponseCodeUtils.getMessageByCode(code), Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	Map<String, String> buildLoginParams(UserInfo info){
		Map<String, String> params = new HashMap<String, String>();
		// platform is always "1"; the other three values come from the UserInfo delivered by
		// authorization, with account taken from getSourceAccount.
		params.put("platform", "1");
		params.put("operation", info.getOperation());
		params.put("myName", info.getMyName());
		params.put("account", info.getSourceAccount());
		return params;
	}
	
}
