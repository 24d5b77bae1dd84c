/*
 * Drives the registration screen. It inflates the form with its widgets hidden, then a runnable
 * posted one millisecond later shows them, sets focus and zooms them in. Tapping register checks
 * that nickname, account and password are present and that the account is a phone number or email,
 * then posts them; RegisterResponseCallback hands the reply body to handleRegisterResponse, which
 * saves the user and goes home, or else shows the error. Tapping the login link plays a staggered
 * exit, and its final animation asks LoginActivity to switch fragments.
 */
package cn.beltabex.habitgo.fragment;

import android.annotation.SuppressLint;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.beltabex.habitgo.R;
import cn.beltabex.habitgo.act.login.LoginActivity;
import cn.beltabex.habitgo.bean.parse.RegisterResponse4parse;
import cn.beltabex.habitgo.bean.userInfo.UserInfo;
import cn.beltabex.habitgo.utils.JsonUtils;
import cn.beltabex.habitgo.utils.PreferenceStore;
import cn.beltabex.habitgo.utils.ResponseCodeUtils;
import cn.beltabex.habitgo.utils.ToastUtils;
import cn.beltabex.habitgo.utils.ValidateUtils;
import cn.beltabex.habitgo.utils.common.HttpRequestHelper;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import java.util.HashMap;
import java.util.Map;

/**
 * 注册fragment
 */
public class RegisterFragment extends Fragment implements OnClickListener {

	private Button registerButton;
	private EditText passwordEdit;
	private TextView loginText;
	private EditText nameEdit;
	private EditText phoneEdit;
	private ImageView girlImage;
	private View rootView;
	/**
	 * Hosting activity, set in onCreateView. It is package-private so RegisterAnimatorListener and
	 * RegisterResponseCallback can reach it.
	 */
	LoginActivity activity;
	private static final int DEFAULT_DURATION = 1000;
	private AnimationDrawable girlAnimation;

	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_register, null);
		// The cast throws ClassCastException if any activity other than LoginActivity hosts this
		// fragment.
		activity = (LoginActivity) this.getActivity();
		initViews();
		bindListeners();
		// Runs showRegisterViews about 1 ms later on the main thread, after this method has
		// returned the view.
		girlImage.postDelayed(new RegisterShowViewsRunnable(this ), 1);
		return rootView;
	}

	void showRegisterViews() {
		this.girlImage.setVisibility(View.VISIBLE);
		this.passwordEdit.setVisibility(View.VISIBLE);
		this.nameEdit.setVisibility(View.VISIBLE);
		this.phoneEdit.setVisibility(View.VISIBLE);

		// The phone field is made touch-focusable, but the first focus goes to the nickname field.
		phoneEdit.setFocusableInTouchMode(true);
		phoneEdit.setFocusable(true);
		nameEdit.requestFocus();

		// The views are made visible before their zoom-in starts, and every zoom-in runs without a
		// delay.
		animateIn(this.girlImage, 0);
		animateIn(this.phoneEdit, 0);
		animateIn(this.passwordEdit, 0);
		animateIn(this.nameEdit, 0);
	}

	private void initViews() {
		// This image uses the same id as the one in the login layout, and the onClick case for
		// that id handles taps here too.
		girlImage = (ImageView) rootView.findViewById(R.id.iv_girl_login);
		registerButton = (Button) rootView.findViewById(R.id.btn_registe);
		loginText = (TextView) rootView.findViewById(R.id.tv_login_registe);
		phoneEdit = (EditText) rootView.findViewById(R.id.ed_tel_registe);
		passwordEdit = (EditText) rootView.findViewById(R.id.ed_psw_registe);
		nameEdit = (EditText) rootView.findViewById(R.id.ed_name_registe);
		
		passwordEdit.setVisibility(View.INVISIBLE);
		nameEdit.setVisibility(View.INVISIBLE);
		phoneEdit.setVisibility(View.INVISIBLE);
		girlImage.setVisibility(View.INVISIBLE);
		
		// The layout must give this image an AnimationDrawable or the cast throws. It is stopped
		// so it plays only when tapped, and onClick stops and restarts it so each tap replays from
		// the first frame.
		girlAnimation = (AnimationDrawable) this.girlImage.getDrawable();
		girlAnimation.stop();
	}

	private void bindListeners() {
		loginText.setOnClickListener(this);
		registerButton.setOnClickListener(this);
		girlImage.setOnClickListener(this);
	}

	private void playExitAnimation() {

		this.animateOut(this.nameEdit, 0);
		this.animateOut(this.passwordEdit, 50);
		this.animateOut(this.phoneEdit, 100);
		// Only the image's animation has the listener. It ends at 1200 ms, after the fields finish
		// at 1000, 1050 and 1100 ms, so switchFragment runs once everything is gone.
		YoYo.with(Techniques.ZoomOutLeft).delay(200)
				.duration(DEFAULT_DURATION)
				.withListener(new RegisterAnimatorListener(this ))
				.interpolate(new AccelerateInterpolator())
				.playOn(this.girlImage);
	}

	/**
	 * Zooms the view in from the right over 1000 ms with ease-in-out timing.
	 */
	private void animateIn(View view, int delay) {

		YoYo.with(Techniques.ZoomInRight).duration(DEFAULT_DURATION)
				.interpolate(new AccelerateDecelerateInterpolator())
				.playOn(view);
	}

	private void animateOut(View view, int delay) {
		YoYo.with(Techniques.ZoomOutLeft).duration(DEFAULT_DURATION)
				.delay(delay)
				.interpolate(new AccelerateDecelerateInterpolator())
				.playOn(view);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_login_registe:
			this.playExitAnimation();
			break;
		case R.id.btn_registe:
			attemptRegister();
			break;
		case R.id.iv_girl_login:
			this.girlAnimation.stop();
			this.girlAnimation.start();
			break;
		}
	}

	/**
	 * Any blank field after trimming gives one combined toast; otherwise the account must pass the
	 * phone or email check. For example, nickname "x", account "abc" and any password reach the
	 * format toast, not the request.
	 */
	private void attemptRegister() {

		String phone = phoneEdit.getText().toString().trim();
		String password = passwordEdit.getText().toString().trim();
		String nickName = nameEdit.getText().toString().trim();

		if (TextUtils.isEmpty(password) || TextUtils.isEmpty(phone)
				|| TextUtils.isEmpty(nickName)) {
			Toast.makeText(activity, "用户名、账号和密码不能为空", 0).show();
		} else if (ValidateUtils.isPhone(phone)
				|| ValidateUtils.isEmail(phone)) {
			submitRegister();
		} else {
			Toast.makeText(activity, "注册账号请输入正确的格式（手机号码或者邮箱）！",
					Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * A null parse result is ignored. Only success equal to "true" saves the user info and opens
	 * home; any other value shows the message mapped from the response code through ToastUtils.
	 */
	void handleRegisterResponse(String json) {

		RegisterResponse4parse response = JsonUtils.fromJson2(json,
				RegisterResponse4parse.class);
		if (response != null) {
			System.out.println(response.userInfoReq);
			if ("true".equals(response.success)) {
				Toast.makeText(activity, "注册成功", Toast.LENGTH_SHORT).show();
				UserInfo info = response.userInfo;
				System.out.println(info+"注册的用户信息");
				// 注册成功之后保存用户的信息
				PreferenceStore.saveUserInfo(activity, info);
				activity.goHome();
			} else {
				String message = ResponseCodeUtils.getMessageByCode(response.code);
				System.out.println(message);
				ToastUtils.showToast(activity, message);
			}
		}
	}

	private void submitRegister() {

		Map<String, String> params = buildRegisterParams();
		HttpRequestHelper.post("/habitgo/interfaces/user/register.json", params,
				new RegisterResponseCallback(this ), activity);
	}

	/**
	 * Sends the nickname as myName and the phone or email as account. Platform is "2" here while
	 * login sends "1", and both send operation "1".
	 */
	private Map<String, String> buildRegisterParams() {

		String nickName = nameEdit.getText().toString().trim();
		String phone = phoneEdit.getText().toString().trim();
		String password = passwordEdit.getText().toString().trim();

		Map<String, String> params = new HashMap<String, String>();
		params.put("myName", nickName);
		params.put("account", phone);
		params.put("password", password);
		params.put("operation", "1");
		params.put("platform", "2");

		return params;
	}

}
