/*
 * Describes one goods item as a mutable bean with a name, a gold bean value, a picture, a type
 * code and a user id. Each field is boxed, starts as null and is stored and returned unchanged.
 */
package cn.beltabex.habitgo.bean.award;

import cn.beltabex.habitgo.bean.BaseObject;

/**
 * 商品
 */
public class BizGoods extends BaseObject {
	private static final long serialVersionUID = 1L;
	
	// 商品名称
	private String goodsName;
	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}
	public String getGoodsName() {
		return goodsName;
	}

	// 金豆值
	private Integer goldBean;
	/**
	 * Boxed, so an unset value is null rather than 0.
	 */
	public void setGoldBean(Integer goldBean) {
		this.goldBean = goldBean;
	}
	public Integer getGoldBean() {
		return goldBean;
	}

	// 商品图片
	private String goodsPic;
	public void setGoodsPic(String goodsPic) {
		this.goodsPic = goodsPic;
	}
	public String getGoodsPic() {
		return goodsPic;
	}

	// 商品类型
	private Integer goodsType;
	public void setGoodsType(Integer goodsType) {
		this.goodsType = goodsType;
	}
	public Integer getGoodsType() {
		return goodsType;
	}

	private Integer userId;
	public void setUserId(Integer userId) {
		this.userId = userId;
	}
	public Integer getUserId() {
		return userId;
	}
}
