/*
 * Shows a single BabyHomeFragment for the user's pet and handles requests to change that pet.
 * onCreate reads the stored pet id before it adds the fragment, so the fragment gets that id in
 * its arguments. requestChangePet sends the activity's current petId, and ChangePetCallback passes
 * the reply to handleChangePetResponse. On success that method saves the id and pushes it into the
 * fragment. On an expired session it starts a re-login through LoginCheckCallback, which sends the
 * request again.
 */
package cn.beltabex.habitgo.act.person;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.util.Log;

import cn.beltabex.habitgo.R;
import cn.beltabex.habitgo.act.HomeModuleActivity;
import cn.beltabex.habitgo.act.base.BaseActivity;
import cn.beltabex.habitgo.fragment.person.BabyHomeFragment;
import cn.beltabex.habitgo.utils.PreferenceStore;
import cn.beltabex.habitgo.utils.ResponseCodeUtils;
import cn.beltabex.habitgo.utils.ToastUtils;
import cn.beltabex.habitgo.utils.common.HttpRequestHelper;
import cn.beltabex.habitgo.utils.common.LoginRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户首页页面
 */
public class BabyHomeActivity extends BaseActivity {

	private FragmentManager fragmentManager;
	private BabyHomeFragment babyHomeFragment;

	private int petId;	// 宠物id

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_baby_home);

		fragmentManager = getSupportFragmentManager();
		// Must run before addBabyHomeFragment, because that method copies petId into the
		// fragment's arguments.
		loadPetId();
		addBabyHomeFragment();
	}

	private void addBabyHomeFragment() {
		// A fragment restored under the "babyHome" tag is reused as it is and keeps its earlier
		// arguments, so a newly loaded petId does not reach it here.
		babyHomeFragment = (BabyHomeFragment) fragmentManager.findFragmentByTag("babyHome");
		if (babyHomeFragment != null) {
			return;
		}
		Bundle bundle = new Bundle();
		bundle.putInt("petId", this.petId);
		babyHomeFragment = new BabyHomeFragment();
		babyHomeFragment.setArguments(bundle);
		fragmentManager.beginTransaction().add(R.id.fl_contain_baby_home, babyHomeFragment, "babyHome").commit();
	}

	/**
	 * 加载储存的petId
	 */
	private void loadPetId() {
		this.petId = PreferenceStore.getPetTypeId(this);
	}

	public int getPetId() {
		return petId;
	}

	/**
	 * 若更换了宠物，保留此petId，刷新界面用
	 */
	public void setPetId(int petId) {
		this.petId = petId;
	}

	@Override
	public void onBackPressed() {
		finish();
	}

	/**
	 * 打开HomeModuleActivity，TYPE为0
	 */
	private void openHomeModule() {
		Intent intent = new Intent(this, HomeModuleActivity.class);
		intent.putExtra("TYPE", 0);
		startActivity(intent);
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * 请求更换宠物
	 */
	public void requestChangePet() {
		// Any petId set through setPetId beforehand is the id that gets sent.
		HttpRequestHelper.post("/habitgo/interfaces/user/pet/change.json", buildPetParams(), new ChangePetCallback(this), this);
	}

	/**
	 * A body that is not JSON, or has no "code", throws JSONException back to the callback. Codes
	 * other than success, not-logged-in and "001007" show nothing.
	 */
	final void handleChangePetResponse(String responseInfo) throws JSONException {
		Log.d("changepet", responseInfo);
		JSONObject jsonObject = new JSONObject(responseInfo);
		String code = jsonObject.getString("code");
		if (ResponseCodeUtils.isSuccess(code)) {
			ToastUtils.showToast(this, "更换成功");
			PreferenceStore.setPetTypeId(this, petId);
			babyHomeFragment.setPetId(petId);
		} else if (ResponseCodeUtils.isNotLoggedIn(code)) {
			showReLoginDialog();
		} else if (TextUtils.equals("001007", code)) {
			ToastUtils.showToast(this, "今天已经更换宠物");
		}
	}

	/**
	 * 重新登录，回调为LoginCheckCallback
	 */
	private void showReLoginDialog() {
		LoginRequest.login(this, new LoginCheckCallback(this));
	}

	/**
	 * 拼接请求更换宠物参数
	 */
	private Map<String, String> buildPetParams() {
		Map<String, String> params = new HashMap<>();
		// The id is sent as its decimal string; for example, petId 3 becomes {"petId": "3"}.
		params.put("petId", new StringBuilder().append(this.petId).toString());
		return params;
	}

}
