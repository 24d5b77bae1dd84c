package cn.beltabex.habitgo.bean.userInfo;

import cn.beltabex.habitgo.bean.BaseObject;

/**
 * 用户信息
 */
public class UserInfo extends BaseObject {

	private static final long serialVersionUID = 1L;

	private String account;// 登录账号
	private String password;// 密码
	private String operation;// 登录方式，"1"为账号密码登录，其他为第三方登录
	private String sourceAccount;// 第三方账号
	private String myName;// 昵称
	private String userAvatar;// 头像
	private String honor;// 荣誉

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getOperation() {
		return operation;
	}

	public void setOperation(String operation) {
		this.operation = operation;
	}

	public String getSourceAccount() {
		return sourceAccount;
	}

	public void setSourceAccount(String sourceAccount) {
		this.sourceAccount = sourceAccount;
	}

	public String getMyName() {
		return myName;
	}

	public void setMyName(String myName) {
		this.myName = myName;
	}

	public String getUserAvatar() {
		return userAvatar;
	}

	public String getHonor() {
		return honor;
	}
}
