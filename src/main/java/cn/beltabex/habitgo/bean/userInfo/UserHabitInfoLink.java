/*
 * Base bean holding the foreign-key ids and public flag that link a user to a habit item;
 * UserHabitInfo extends it with display data.
 */
package cn.beltabex.habitgo.bean.userInfo;

import cn.beltabex.habitgo.bean.BaseObject;

/*
 * 用户和习惯关联的bean表
 */
public class UserHabitInfoLink extends BaseObject{

	private static final long serialVersionUID = 1L;
	
	/**
	 * Boxed Integer ids stay null until set, so callers can tell an unset key from 0.
	 */
	private Integer agreementId;//外键
	private Integer userId;//外键
	private Integer habitItemId;//外键
	private String isPublic;//否公开
	
	
	public Integer getUserId() {
		return userId;
	}
	public void setUserId(Integer userId) {
		this.userId = userId;
	}
	public Integer getHabitItemId() {
		return habitItemId;
	}
	public void setHabitItemId(Integer habitItemId) {
		this.habitItemId = habitItemId;
	}
	public String getIsPublic() {
		return isPublic;
	}
	public void setIsPublic(String isPublic) {
		this.isPublic = isPublic;
	}
	public Integer getAgreementId() {
		return agreementId;
	}
	public void setAgreementId(Integer agreementId) {
		this.agreementId = agreementId;
	}
	
}
