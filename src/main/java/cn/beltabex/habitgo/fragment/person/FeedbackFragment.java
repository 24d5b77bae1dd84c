/*
 * Shows a feedback text box with back and submit buttons. Submitting reads the text into
 * feedbackContent and rejects empty input with a toast; otherwise it posts the user id and text to
 * the feedback endpoint. FeedbackCallback2 brings the reply back to onFeedbackResponse. A success
 * code clears the box, a not-logged-in code starts a login, and any other code shows the server's
 * message for that code.
 */
package cn.beltabex.habitgo.fragment.person;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import cn.beltabex.habitgo.R;
import cn.beltabex.habitgo.fragment.base.BasePersonSetFragment;
import cn.beltabex.habitgo.utils.DeviceUtils;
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
 * 留言反馈Fragment
 * 
 */
public class FeedbackFragment extends BasePersonSetFragment {
	private EditText feedbackEdit;
	private String feedbackContent;

	@Override
	protected void initData(Bundle savedInstanceState) {

	}

	@Override
	protected void inflateView(LayoutInflater inflater, ViewGroup container) {
		rootView = inflater.inflate(
				R.layout.fragment_person_set_message, container, false);
		feedbackEdit = (EditText) rootView
				.findViewById(R.id.ed_message_person_set_message);

	}

	@Override
	protected void setListeners() {
		rootView.findViewById(R.id.iv_back_person_set_message)
				.setOnClickListener(this);
		rootView.findViewById(R.id.tv_commit_person_set_message)
				.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.iv_back_person_set_message:
			personSetActivity.onBackPressed();
			break;

		case R.id.tv_commit_person_set_message:
			// The text is kept in a field because buildFeedbackParams reads it later, when
			// commitFeedback builds the request.
			feedbackContent = DeviceUtils.getText(feedbackEdit);
			// isEmpty treats both null and a zero-length string as empty.
			if (TextUtils.isEmpty(feedbackContent)) {
				ToastUtils.showToast(personSetActivity, "请输入类容再提交哦");
			} else {
				commitFeedback();
			}
			break;
		default:
			break;
		}
	}

	// 提交留言接口
	void commitFeedback() {
		HttpRequestHelper.post("/habitgo/interfaces/sys/feedback/add.json",
				buildFeedbackParams(), new FeedbackCallback2(this),
				personSetActivity);
	}

	/**
	 * Throws JSONException when the body isn't JSON or has no code field; FeedbackCallback2
	 * catches it.
	 */
	protected void onFeedbackResponse(String result) throws JSONException {
		JSONObject json = new JSONObject(result);
		String code = json.getString("code");
		if (ResponseCodeUtils.isSuccess(code)) {
			// 留言成功
			ToastUtils.showToast(personSetActivity, "留言提交成功，感谢你的宝贵建议，有你的相伴我们才能更好地成长");
			feedbackEdit.setText("");
			// Clearing the text and the focus readies the box for a new message after a successful
			// submit.
			feedbackEdit.clearFocus();
		} else if (ResponseCodeUtils.isNotLoggedIn(code)) {
			// Login goes through PersonNameLoginCallback; nothing in this method resends the
			// feedback.
			checkLogin();
		} else {
			// 其它错误码code
			ToastUtils.showToast(personSetActivity,
					ResponseCodeUtils.getMessageByCode(code));
		}
	}

	// 建立请求参数
	private Map<String, String> buildFeedbackParams() {
		Map<String, String> params = new HashMap<>();
		params.put("userId", PreferenceStore.getUserId(personSetActivity));
		params.put("content", feedbackContent);
		return params;
	}

	private void checkLogin() {
		LoginRequest.login(personSetActivity, new PersonNameLoginCallback(this));
	}

}
