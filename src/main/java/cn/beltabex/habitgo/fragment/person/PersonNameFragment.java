/*
 * Edits the user's display name on the settings screen. initData reads the current name from
 * stored user info, and inflateView puts it in the text box. The commit button checks the input
 * before submitName posts it to the user update endpoint. On success the returned name is stored
 * and the screen goes back. A not-logged-in code triggers a login and, if that succeeds, the same
 * submit again.
 */
package cn.beltabex.habitgo.fragment.person;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import cn.beltabex.habitgo.R;
import cn.beltabex.habitgo.bean.parse.LoginResponse4parse;
import cn.beltabex.habitgo.fragment.base.BasePersonSetFragment;
import cn.beltabex.habitgo.utils.DeviceUtils;
import cn.beltabex.habitgo.utils.JsonUtils;
import cn.beltabex.habitgo.utils.PreferenceStore;
import cn.beltabex.habitgo.utils.ResponseCodeUtils;
import cn.beltabex.habitgo.utils.ToastUtils;
import cn.beltabex.habitgo.utils.common.HttpRequestHelper;
import cn.beltabex.habitgo.utils.common.LoginRequest;

import java.util.HashMap;
import java.util.Map;

public class PersonNameFragment extends BasePersonSetFragment {

    private EditText nameEdit;
    /**
     * Name last known to the server. It starts as the stored name and is replaced by newName after
     * a successful update.
     */
    private String oldName;
    /**
     * Input read from the text box at commit time; buildParams and handleResponse both use it.
     */
    private String newName;

    @Override
    protected void initData(Bundle arguments) {
        String myName = PreferenceStore.loadUserInfo(personSetActivity).getMyName();
        oldName=myName;
    }

    @Override
    protected void inflateView(LayoutInflater inflater, ViewGroup container) {
        rootView = inflater.inflate(R.layout.fragment_person_set_name, container,false);
        nameEdit = (EditText) rootView.findViewById(R.id.ed_message_person_set_name);
        nameEdit.setText(oldName);
    }

    @Override
    protected void setListeners() {
        rootView.findViewById(R.id.iv_back_person_set_name).setOnClickListener(this);
        rootView.findViewById(R.id.tv_commit_person_set_name).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back_person_set_name:
                personSetActivity.onBackPressed();
                break;
            case R.id.tv_commit_person_set_name:
                newName = DeviceUtils.getInputText(nameEdit);
                // Empty input shows a toast and replaces the hint, and unchanged input shows only
                // a toast. Neither case sends a request.
                if (TextUtils.isEmpty(newName)){
                    ToastUtils.showToast(personSetActivity,"用户名不能为空");
                    nameEdit.setHint("用户名不能为空哦~");
                } else if (TextUtils.equals(oldName,newName)){
                    ToastUtils.showToast(personSetActivity,"请修改后提交");
                }else {
                    // The keyboard is hidden before the request so it is not left open when the
                    // screen goes back.
                    DeviceUtils.hideKeyboard(nameEdit);
                    submitName();
                }
                break;
        }
    }

    private void submitName() {
        // Sent through the multipart variant, which takes an Object-valued map.
        HttpRequestHelper.postWithFiles("/habitgo/interfaces/user/update.json", buildParams(), new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtils.showToast(personSetActivity, "网络请求失败");
            }
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                handleResponse(responseInfo.result);
            }
        }, personSetActivity);
    }

    protected void handleResponse(String responseInfo) {
        LoginResponse4parse loginResponse4parse = JsonUtils.fromJson2(responseInfo, LoginResponse4parse.class);
        if(loginResponse4parse!=null){
            String code = loginResponse4parse.code;
            if (ResponseCodeUtils.isSuccess(code)) {
                // Stores the name the server returns, not the typed one, under
                // "user_info"/"userName".
                PreferenceStore.saveString(personSetActivity, "user_info", "userName", loginResponse4parse.userInfo.getMyName());
                // Updating oldName makes a later commit of the same text count as unchanged.
                oldName = newName;
                // The screen is left only on success; on failure the typed name stays in the box.
                personSetActivity.onBackPressed();
            } else if (ResponseCodeUtils.isNotLoggedIn(code)) {
                checkLogin();
            } else {
                ToastUtils.showToast(personSetActivity, ResponseCodeUtils.getMessageByCode(code));
            }
        }
    }

    private Map<String,Object> buildParams(){
        Map<String, Object> params = new HashMap<String, Object>();
        // Repeats the checks from onClick, so after a login retry the map still holds the name.
        // With empty or unchanged text the map would be empty.
        if (!TextUtils.isEmpty(newName) && !TextUtils.equals(newName,oldName)) {
            params.put("myName", newName);
        }
        return params;
    }

    private void checkLogin() {
        LoginRequest.login(personSetActivity, new LoginRequest.LoginCallback() {
            @Override
            public void onLoginResult(boolean success) {
                if (success) {
                    // Retries with newName, which has not changed since the failed attempt.
                    submitName();
                } else {
                    ToastUtils.showToast(personSetActivity, "对不起账户信息获取失败，请重新登陆");
                    // A failed login shows a toast and sends the user to the login screen.
                    personSetActivity.redirectToLogin();
                }
            }
        });
    }
}
