/*
 * Drives the login screen. It inflates the form with its widgets hidden and fills in any saved
 * account and password, then a queued runnable zooms the widgets in. Tapping login validates the
 * trimmed input and posts it; LoginResponseCallback passes the reply body to handleLoginResponse,
 * which saves the user and goes home, or else shows the error. Tapping register plays a staggered
 * exit animation, and the last piece of it, through LoginAnimatorListener, asks LoginActivity to
 * switch fragments.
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
import cn.beltabex.habitgo.bean.parse.LoginResponse4parse;
import cn.beltabex.habitgo.bean.userInfo.UserInfo;
import cn.beltabex.habitgo.utils.JsonUtils;
import cn.beltabex.habitgo.utils.PreferenceStore;
import cn.beltabex.habitgo.utils.ResponseCodeUtils;
import cn.beltabex.habitgo.utils.ValidateUtils;
import cn.beltabex.habitgo.utils.common.HttpRequestHelper;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import java.util.HashMap;
import java.util.Map;

@SuppressLint("InflateParams")
public class LoginFragment extends Fragment implements OnClickListener {

	private Button loginButton;
	private TextView registerText;
	private ImageView girlImage;
	private TextView forgetPwdText;
	private EditText phoneEdit;
	private EditText passwordEdit;
	private View rootView;
	/**
	 * Hosting activity, set in onCreateView and null before that. It is package-private so the
	 * listener and callback classes can show toasts on it and call its methods.
	 */
	LoginActivity activity;
	/**
	 * Length in milliseconds of every zoom animation on this screen.
	 */
	private static final int DEFAULT_DURATION = 1000;
	private AnimationDrawable girlAnimation;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated without a parent, so the root layout params from the XML are not resolved
		// against the container; the class suppresses the lint warning for this.
		rootView = inflater.inflate(R.layout.fragment_login, null);
		// The cast throws ClassCastException if any activity other than LoginActivity hosts this
		// fragment.
		activity = (LoginActivity) this.getActivity();
		initViews();
		// Queued on the view's message queue, so the entrance animations start after onCreateView
		// has returned the view, not while the view is still being built.
		phoneEdit.post(new LoginShowViewsRunnable(this ));
		bindListeners();
		return rootView;
	}

	/**
	 * Starts all four zoom-in animations with no delay and then makes the widgets visible, since
	 * initViews hid them.
	 */
	void showLoginViews() {
		animateIn(this.girlImage, 0);
		animateIn(this.forgetPwdText, 0);
		animateIn(this.phoneEdit, 0);
		animateIn(this.passwordEdit, 0);
		this.girlImage.setVisibility(View.VISIBLE);
		this.forgetPwdText.setVisibility(View.VISIBLE);
		this.phoneEdit.setVisibility(View.VISIBLE);
		this.passwordEdit.setVisibility(View.VISIBLE);
	}

	private void initViews() {
		loginButton = (Button) rootView.findViewById(R.id.btn_login);
		girlImage = (ImageView) rootView.findViewById(R.id.iv_girl_login);
		forgetPwdText = (TextView) rootView
				.findViewById(R.id.tv_forget_pwd_login);
		phoneEdit = (EditText) rootView.findViewById(R.id.ed_tel_login);
		passwordEdit = (EditText) rootView.findViewById(R.id.ed_pwd_login);
		registerText = (TextView) rootView.findViewById(R.id.tv_register_login);
		
		girlImage.setVisibility(View.INVISIBLE);
		// The image's drawable in the layout must be an AnimationDrawable or this cast throws. It
		// is stopped so its frames play only when the image is tapped.
		girlAnimation = (AnimationDrawable) this.girlImage.getDrawable();
		girlAnimation.stop();
		forgetPwdText.setVisibility(View.INVISIBLE);
		phoneEdit.setVisibility(View.INVISIBLE);
		passwordEdit.setVisibility(View.INVISIBLE);

		//设置默认的账号密码
		UserInfo user = PreferenceStore.loadUserInfo(activity );
		// Nothing is prefilled when no user has been saved yet; otherwise the last saved account
		// and password appear.
		if (user != null ) {
			String account = user.getAccount();
			String password = user.getPassword();
			phoneEdit.setText(account );
			passwordEdit.setText(password );
		}
	}

	private void bindListeners() {
		registerText.setOnClickListener(this);
		loginButton.setOnClickListener(this);
		forgetPwdText.setOnClickListener(this);
		girlImage.setOnClickListener(this);
	}

	private void playExitAnimation() {
		this.animateOut(this.forgetPwdText, 0);
		this.animateOut(this.passwordEdit, 50);
		this.animateOut(this.phoneEdit, 100);
		// Only this animation carries the listener. It starts at 200 ms and ends at 1200 ms, after
		// the other three end at 1000, 1050 and 1100 ms, so the fragment switch waits until every
		// widget has left.
		YoYo.with(Techniques.ZoomOutLeft).delay(200).duration(DEFAULT_DURATION).withListener(new LoginAnimatorListener(this )).interpolate(new AccelerateInterpolator()).playOn(this.girlImage);
		
	}

	private void animateIn(View view, int delay) {

		YoYo.with(Techniques.ZoomInRight).duration(DEFAULT_DURATION)
				.delay(delay).interpolate(new AccelerateDecelerateInterpolator())
				.playOn(view);
	}

	private void animateOut(View view, int delay) {
		YoYo.with(Techniques.ZoomOutLeft).duration(DEFAULT_DURATION)
				.delay(delay).interpolate(new AccelerateDecelerateInterpolator())
				.playOn(view);
	}

	private void showForgetPassword() {
		// A duration of 0 equals Toast.LENGTH_SHORT.
		Toast.makeText(activity, "找密码", 0).show();
	}

	private void attemptLogin() {

		String account = phoneEdit.getText().toString().trim();
		String password = passwordEdit.getText().toString().trim();

		boolean validated = validateInput(account, password);
		if (validated) {
			submitLogin();
		}
	}

	private void submitLogin() {

		Map<String, String> params = buildLoginParams();
		HttpRequestHelper.post("/habitgo/interfaces/user/login.json", params,
				new LoginResponseCallback(this ), activity);
	}

	/**
	 * An unparsable body gives null, and then nothing happens. Only the exact string "true" in
	 * success counts as a login; any other value, null included, shows the message mapped from the
	 * response code.
	 */
	protected void handleLoginResponse(String json) {

		LoginResponse4parse response = JsonUtils.fromJson2(json,
				LoginResponse4parse.class);

		if (response != null) {
			if ("true".equals(response.success)) {
				// 缓存用户信息
				UserInfo info = response.userInfo;
				// The saved user info is what initViews prefills on the next visit.
				PreferenceStore.saveUserInfo(activity, info);
				activity.goHome();
			} else {// 登陆失败
			String message = ResponseCodeUtils.getMessageByCode(response.code);
			Toast.makeText(activity, message, 0).show();
			}

		}
	}

	/**
	 * Reads and trims the fields again, so the values sent are the ones validateInput just
	 * checked. Platform and operation are fixed strings; registration sends a different platform
	 * value.
	 */
	private Map<String, String> buildLoginParams() {
		String account = phoneEdit.getText().toString().trim();
		String password = passwordEdit.getText().toString().trim();
		Map<String, String> params = new HashMap<String, String>();
		params.put("account", account);
		params.put("password", password);
		params.put("platform", "1");
		params.put("operation", "1");
		return params;
	}

	/**
	 * The empty check runs first, so a blank account gets the empty-field toast and not the format
	 * toast. For example, an account of "  " trims to "" and fails here, while "abc" passes this
	 * check but fails both the phone and email tests.
	 */
	private boolean validateInput(String account, String password) {
		boolean validated = false;
		if (TextUtils.isEmpty(password) || TextUtils.isEmpty(account)) {
			validated = false;
			Toast.makeText(activity, "账号和密码不能为空", 0).show();
		} else if (ValidateUtils.isPhone(account)
				|| ValidateUtils.isEmail(account)) {
			validated = true;
		} else {
			Toast.makeText(activity, "请输入正确的账号格式（手机号码或邮箱）",
					Toast.LENGTH_LONG).show();
			validated = false;
		}
		return validated;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_register_login:
			this.playExitAnimation();
			break;
		case R.id.btn_login:
			attemptLogin();
			break;
		case R.id.tv_forget_pwd_login:
			showForgetPassword();
			break;
		case R.id.iv_girl_login:
			// AnimationDrawable.start does nothing while the animation is running, so stopping it
			// first makes each tap replay from the first frame.
			this.girlAnimation.stop();
			this.girlAnimation.start();
			break;
		}
	}

}
