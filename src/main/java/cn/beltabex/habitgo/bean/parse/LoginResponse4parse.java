/*
 * Holds a parsed login response as public fields: user info, the login request details, and code
 * and success values kept as strings.
 */
package cn.beltabex.habitgo.bean.parse;

import cn.beltabex.habitgo.bean.userInfo.UserInfo;

public class LoginResponse4parse {

	public  class LoginReq {

		public String account;
		public String operation;
		public String password;
		public String platform;

	}
	public UserInfo userInfo;
	public LoginReq loginReq;
	public String code;
	public String success;

	@Override
	public String toString() {
		return "RegisterResponseData ["
				+ "code=" + code 
				+ ", success=" + success 
				+ ", userInfo=" + userInfo 
				+ ", userInfoReq=" + loginReq
				+ "]";
	}
	
}
