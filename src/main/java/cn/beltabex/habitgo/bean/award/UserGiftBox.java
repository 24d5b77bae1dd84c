/*
 * Adds to the inherited link fields a SnsGiftBox holding the box's details; it starts null and is
 * set apart from giftBoxId.
 */
package cn.beltabex.habitgo.bean.award;

import cn.beltabex.habitgo.bean.sns.SnsGiftBox;

/**
 * 用户礼物盒子
 */
public class UserGiftBox extends UserGiftBoxLink{
	private static final long serialVersionUID = 7410734967075298942L;
	private SnsGiftBox giftBoxInfo;

	public SnsGiftBox getGiftBoxInfo() {
		return giftBoxInfo;
	}

	public void setGiftBoxInfo(SnsGiftBox giftBoxInfo) {
		this.giftBoxInfo = giftBoxInfo;
	}

}
