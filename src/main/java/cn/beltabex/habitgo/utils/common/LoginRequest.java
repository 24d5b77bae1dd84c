/*
 * Logs in with the credentials saved in preferences and reports the outcome through LoginCallback.
 * login posts the parameters from buildLoginParams, and LoginResponseCallBack passes the response
 * body to handleLoginResponse. That method parses the body and, when the code equals the success
 * code, saves the returned user info before reporting true.
 */
package cn.beltabex.habitgo.utils.common;

import android.content.Context;

import cn.beltabex.habitgo.bean.parse.LoginResponse4parse;
import cn.beltabex.habitgo.bean.userInfo.UserInfo;
import cn.beltabex.habitgo.utils.JsonUtils;
import cn.beltabex.habitgo.utils.PreferenceStore;
import cn.beltabex.habitgo.utils.ResponseCodeUtils;

import java.util.HashMap;
import java.util.Map;

public class LoginRequest {
    /**
     * 登录请求httpUtils
     */
    public static void login(Context context, LoginCallback callback) {
        HttpRequestHelper.post("/habitgo/interfaces/user/login.json", buildLoginParams(context), new LoginResponseCallBack(context, callback), context);
    }

    static void handleLoginResponse(String response4password, LoginCallback callback, Context context) {
        // If parsing gives null the result is false; a parsed body with any code other than the
        // success code also gives false, and nothing is saved.
        LoginResponse4parse response4parse = JsonUtils.fromJson2(response4password, LoginResponse4parse.class);
        System.out.println(response4password);
        if (response4parse != null) {
            if (ResponseCodeUtils.getSuccessCode().equals(response4parse.code) && callback != null) {
                //保存基本信息
                PreferenceStore.saveUserInfo(context, response4parse.userInfo);
                callback.onLoginResult(true);
            } else {
                callback.onLoginResult(false);
            }
        } else if (callback != null) {
            callback.onLoginResult(false);
        }
    }

    private static Map<String, String> buildLoginParams(Context context) {
        UserInfo userInfo = PreferenceStore.loadUserInfo(context);
        String account = userInfo.getAccount();
        String password = userInfo.getPassword();
        String operation = userInfo.getOperation();
        String myName = userInfo.getMyName();
        Map<String, String> params = new HashMap<>();
        params.put("account", account);
        params.put("platform", "1");
        //1 为密码登录，其他登录方式传 myName
        params.put("operation", operation);
        // Exactly one credential field is sent. With operation "1" the map is {account,
        // platform=1, operation=1, password}; any other operation, including null, sends myName
        // instead of password.
        if ("1".equals(operation)) {
            params.put("password", password);
        } else {
            params.put("myName", myName);
        }
        return params;
    }

    public interface LoginCallback {
        void onLoginResult(boolean loginSuccess);
    }
}
