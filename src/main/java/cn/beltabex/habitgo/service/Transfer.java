/*
 * Upload contract exposing retry count, file path, user name and server URL; uploadFile reports
 * through a typed callback.
 */
package cn.beltabex.habitgo.service;

import cn.beltabex.habitgo.utils.common.TypedCallBack;

import java.io.File;

/**
 * desc: 上传接口
 */
public interface Transfer {

	int getRetryCount();

	void setRetryCount(int retryCount);

	String getFilePath();

	String getUserName();

	String getServerUrl();

	<T> void uploadFile(File src, TypedCallBack<T> callBack);
}
