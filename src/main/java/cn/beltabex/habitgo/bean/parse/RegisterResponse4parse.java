/*
 * Holds a parsed registration response as public fields: user info, the registration request
 * details, and code and success values kept as strings. toString prints the nested request through
 * that request's own toString, which shows only some of its fields.
 */
package cn.beltabex.habitgo.bean.parse;

import cn.beltabex.habitgo.bean.userInfo.UserInfo;

public class RegisterResponse4parse {

	public  class UserInfoReq {
		public String id;
		public String isDel;
		public String myName;
		public String operation;
		public String password;
		public String platform;
		public String sourceAccount;
		public String userAvatar;
		
		@Override
		public String toString() {
			return "UserInfoReq ["
					+ "id=" + id 
					+ ",, myName=" + myName
					+"password=" + password
					+ ", sourceAccount=" + sourceAccount 
					+ "]";
		}

	}
	public UserInfo userInfo;
	public UserInfoReq userInfoReq;
	public String code;
	public String success;

	@Override
	public String toString() {
		return "RegisterResponseData ["
				+ "code=" + code 
				+ ", success=" + success 
				+ ", userInfo=" + userInfo 
				+ ", userInfoReq=" + userInfoReq
				+ "]";
	}
	
}
