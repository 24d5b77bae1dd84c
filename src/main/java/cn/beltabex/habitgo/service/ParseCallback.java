/*
 * Callback contract with two hooks: one takes parsed user info, the other a typed result callback.
 */
package cn.beltabex.habitgo.service;

import cn.beltabex.habitgo.bean.parse.UserInfo4Parse;
import cn.beltabex.habitgo.utils.common.TypedCallBack;

/**
 * desc:解析回调接口
 */
public interface ParseCallback {
	
	void handleUserInfo(UserInfo4Parse info4Parse);

	<T> void handleResult(TypedCallBack<T> callBack);
}
