/*
 * Describes one lottery prize as a mutable bean with its name, icon, type, a gold bean amount, an
 * animation string and a probability. All fields are boxed and stay null until set, and the class
 * does not check rates, so any range rule is left to whoever fills it.
 */
package cn.beltabex.habitgo.bean.award;

import cn.beltabex.habitgo.bean.BaseObject;

/**
 * 抽奖情况表
 */
public class BizLuckDraw extends BaseObject {
	private static final long serialVersionUID = 1L;
	
	// 礼物名称
	private String prizeName;
	public void setPrizeName(String prizeName) {
		this.prizeName = prizeName;
	}
	public String getPrizeName() {
		return prizeName;
	}
	
	// 礼物图片
	private String prizeIcon;
	public void setPrizeIcon(String prizeIcon) {
		this.prizeIcon = prizeIcon;
	}
	public String getPrizeIcon() {
		return prizeIcon;
	}
	
	// 奖品类型
	private Integer prizeType;
	public void setPrizeType(Integer prizeType) {
		this.prizeType = prizeType;
	}
	public Integer getPrizeType() {
		return prizeType;
	}
	
	private Integer servicesId;
	public void setServicesId(Integer servicesId) {
		this.servicesId = servicesId;
	}
	public Integer getServicesId() {
		return servicesId;
	}
	
	// 抽中的多少金豆
	private Integer goldBeanValue;
	public void setGoldBeanValue(Integer goldBeanValue) {
		this.goldBeanValue = goldBeanValue;
	}
	public Integer getGoldBeanValue() {
		return goldBeanValue;
	}
	
	// 动画
	private String animation;
	public void setAnimation(String animation) {
		this.animation = animation;
	}
	public String getAnimation() {
		return animation;
	}
	
	// 概率
	private Double rates;
	/**
	 * A rates value that was never set stays null, so callers that unbox it to a double need a
	 * null check first.
	 */
	public void setRates(Double rates) {
		this.rates = rates;
	}
	public Double getRates() {
		return rates;
	}
	
}
