/*
 * Links a user to a gift box: the box id, its source, the giver, its status and a description. All
 * fields are boxed and null until set, and UserGiftBox extends this class to carry the box details
 * as well.
 */
package cn.beltabex.habitgo.bean.award;

import cn.beltabex.habitgo.bean.BaseObject;

/**
 * 用户礼物盒
 */
public class UserGiftBoxLink extends BaseObject {
	private static final long serialVersionUID = 1L;
	
	private Integer giftBoxSource;
	public void setGiftBoxSource(Integer giftBoxSource) {
		this.giftBoxSource = giftBoxSource;
	}
	public Integer getGiftBoxSource() {
		return giftBoxSource;
	}

	// 礼物ID
	private Integer giftBoxId;
	public void setGiftBoxId(Integer giftBoxId) {
		this.giftBoxId = giftBoxId;
	}
	public Integer getGiftBoxId() {
		return giftBoxId;
	}

	// 赠送用户id
	private Integer givePeopleId;
	/**
	 * The giver's id and name are set independently of each other.
	 */
	public void setGivePeopleId(Integer givePeopleId) {
		this.givePeopleId = givePeopleId;
	}
	public Integer getGivePeopleId() {
		return givePeopleId;
	}

	// 赠送用户姓名
	private String givePeopleName;
	public void setGivePeopleName(String givePeopleName) {
		this.givePeopleName = givePeopleName;
	}
	public String getGivePeopleName() {
		return givePeopleName;
	}

	// 礼物盒子状态
	private Integer giftBoxStatus;
	/**
	 * The status is a bare Integer, and the class defines no allowed values and does not check how
	 * it changes.
	 */
	public void setGiftBoxStatus(Integer giftBoxStatus) {
		this.giftBoxStatus = giftBoxStatus;
	}
	public Integer getGiftBoxStatus() {
		return giftBoxStatus;
	}

	private String description;
	public void setDescription(String description) {
		this.description = description;
	}
	public String getDescription() {
		return description;
	}

	private Integer userId;
	public void setUserId(Integer userId) {
		this.userId = userId;
	}
	public Integer getUserId() {
		return userId;
	}
	
}
