/*
 * Result subclass holding one UserGiftBox and a count, both private behind plain getters and
 * setters; the count is 0 and the box null until set.
 */
package cn.beltabex.habitgo.bean.parse.friend;

import cn.beltabex.habitgo.bean.award.UserGiftBox;
import cn.beltabex.habitgo.bean.parse.Result;

public class GiftBoxOpen4Parse extends Result {

	private static final long serialVersionUID = 1L;
	private int userGiftBoxCount;

	private UserGiftBox userGiftBox;

	public int getUserGiftBoxCount() {
		return userGiftBoxCount;
	}

	public void setUserGiftBoxCount(int userGiftBoxCount) {
		this.userGiftBoxCount = userGiftBoxCount;
	}

	public UserGiftBox getUserGiftBox() {
		return userGiftBox;
	}

	public void setUserGiftBox(UserGiftBox userGiftBox) {
		this.userGiftBox = userGiftBox;
	}

}
