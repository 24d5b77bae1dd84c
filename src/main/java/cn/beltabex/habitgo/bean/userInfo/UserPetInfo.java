package cn.beltabex.habitgo.bean.userInfo;

import cn.beltabex.habitgo.bean.BaseObject;

/**
 * 用户当前的宠物
 */
public class UserPetInfo extends BaseObject {

	private static final long serialVersionUID = 1L;

	private Integer petId;// 宠物类型 1-4

	public Integer getPetId() {
		return petId;
	}
}
