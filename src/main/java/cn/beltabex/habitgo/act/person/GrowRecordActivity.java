/*
 * Shows a user's growth records as a list and a detail view. Both fragments sit in one container
 * and are switched by hiding one and showing the other. Both are added at start with the detail
 * hidden; showDetail and showList swap them, and Back returns from the detail to the list before
 * it closes the screen. Changing a record's public flag posts a request whose callback carries the
 * habit id and the flag. handlePublicResponse can then update that row in the list or, on an
 * expired session, log in again with the same arguments.
 */
package cn.beltabex.habitgo.act.person;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.widget.Toast;

import cn.beltabex.habitgo.R;
import cn.beltabex.habitgo.act.base.BaseActivity;
import cn.beltabex.habitgo.bean.userInfo.UserHabitInfo;
import cn.beltabex.habitgo.fragment.person.GrowRecordDetailFragment;
import cn.beltabex.habitgo.fragment.person.GrowRecordListFragment;
import cn.beltabex.habitgo.utils.ResponseCodeUtils;
import cn.beltabex.habitgo.utils.common.HttpRequestHelper;
import cn.beltabex.habitgo.utils.common.LoginRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 成长记录页面
 */
public class GrowRecordActivity extends BaseActivity{
	
	private FragmentManager fragmentManager;
	private GrowRecordListFragment listFragment;
	private GrowRecordDetailFragment detailFragment;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_grow_record);
		
		fragmentManager = getSupportFragmentManager();
		addFragments();
		
	}

	private void addFragments() {
		listFragment = (GrowRecordListFragment) fragmentManager.findFragmentByTag("list");
		detailFragment = (GrowRecordDetailFragment) fragmentManager.findFragmentByTag("detial");
		// The restored fragments are reused only when both tags were found; otherwise a new pair
		// is created and added.
		if (listFragment != null && detailFragment != null) {
			return;
		}
		listFragment = new GrowRecordListFragment();
		detailFragment = new GrowRecordDetailFragment();
		
		fragmentManager.beginTransaction()
		.add(R.id.fl_contain_grow_record, listFragment, "list")
		.add(R.id.fl_contain_grow_record, detailFragment, "detial")
		.hide(detailFragment)
		.commit();
		
	}
	
	
	public void showDetail(UserHabitInfo userHabitInfo){
		fragmentManager.beginTransaction()
		.hide(listFragment)
		.show(detailFragment)
		.commit();
		detailFragment.setHabitInfo(userHabitInfo);
	}
	
	public void showList(){
		fragmentManager.beginTransaction()
		.hide(detailFragment)
		.show(listFragment)
		.commit();
	}
	
	@Override
	public void onBackPressed() {
		// Back first leaves the detail view, and it closes the activity only from the list.
		if(detailFragment.isVisible()){
			showList();
		}else{
			finish();
		}
	}

	/**
	 * 设置成长记录是否对公众可见
	 */
	public void setHabitPublic(int habitId, boolean isPublic) {
		requestSetPublic(habitId, isPublic);
	}

	/**
	 * 向服务器发送请求，设置成长记录是否公开的请求
	 */
	final void requestSetPublic(int habitId, boolean isPublic) {
		HttpRequestHelper.post("/habitgo/interfaces/social/habit/public.json", buildPublicParams(habitId, isPublic), new GrowRecordCallback(this, habitId, isPublic), this);
	}

	/**
	 * A reply that is not JSON, or has no "code", throws JSONException to GrowRecordCallback.
	 */
	protected void handlePublicResponse(String responseInfo, int habitId, boolean isPublic) throws JSONException {
		Log.d("修改设置", responseInfo);
		JSONObject jsonObject = new JSONObject(responseInfo);
		String code = jsonObject.getString("code");
		if (ResponseCodeUtils.getSuccessCode().equals(code)) { // 修改成功
			listFragment.updatePublicStatus(habitId, isPublic);
		} else if (ResponseCodeUtils.isNotLoggedIn(code)) { // session过期
			showRetryDialog(habitId, isPublic);
		} else {
			Toast.makeText(this, ResponseCodeUtils.getMessageByCode(code), Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 重新登录，回调为GrowRecordLoginCheck
	 */
	private void showRetryDialog(final int habitId, final boolean isPublic) {
		LoginRequest.login(this, new GrowRecordLoginCheck(this, habitId, isPublic));
	}

	/**
	 * 拼接设置成长记录是否公开的请求参数
	 */
	private Map<String, String> buildPublicParams(int habitId, boolean isPublic) {
		Map<String, String> params = new HashMap<>();
		// The flag is sent as "1" or "0"; for example, habitId 42 with public true gives
		// {isPublic: "1", userHabitId: "42"}.
		String isPublicStr = isPublic ? "1" : "0";
		params.put("isPublic", isPublicStr);
		params.put("userHabitId", new StringBuilder().append(habitId).toString());
		return params;
	}

}
