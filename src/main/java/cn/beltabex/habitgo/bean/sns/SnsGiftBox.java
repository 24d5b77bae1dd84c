/*
 * Describes one gift option: its effect, name, icon, price, description, and a flag for whether
 * the effect is on. All of these are set and read through plain accessors.
 */
package cn.beltabex.habitgo.bean.sns;

import cn.beltabex.habitgo.bean.BaseObject;

public class SnsGiftBox extends BaseObject{

	private static final long serialVersionUID = 8738279074178922177L;
	private boolean isSelect = false; //是否开启特效
	private String giftEffect; //礼物特效
	private String giftName; //礼物名称
	private String giftIcon; //礼物图标
	/**
	 * A boxed Integer, so it is null until set, and unboxing it into an int then throws
	 * NullPointerException.
	 */
	private Integer goldBeanValue; //礼物价格
	private String description; //描述
	
	/**
	 * isSelect and setSelect expose the flag as the bean property select, which starts false.
	 */
	public boolean isSelect() {
		return isSelect;
	}
	public void setSelect(boolean isSelect) {
		this.isSelect = isSelect;
	}
	public String getGiftEffect() {
		return giftEffect;
	}
	public void setGiftEffect(String giftEffect) {
		this.giftEffect = giftEffect;
	}
	public void setGiftName(String giftName) {
		this.giftName = giftName;
	}
	public String getGiftName() {
		return giftName;
	}
	public void setGiftIcon(String giftIcon) {
		this.giftIcon = giftIcon;
	}
	public String getGiftIcon() {
		return giftIcon;
	}
	public void setGoldBeanValue(Integer goldBeanValue) {
		this.goldBeanValue = goldBeanValue;
	}
	public Integer getGoldBeanValue() {
		return goldBeanValue;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getDescription() {
		return description;
	}
	
	
}
