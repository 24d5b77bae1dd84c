/*
 * Carries one consumption record as a plain mutable bean describing the goods consumed, its gold
 * bean amount, the user and the giver. Every field is boxed and starts as null, and each setter
 * stores its argument as given, without any check or conversion.
 */
package cn.beltabex.habitgo.bean.award;

import cn.beltabex.habitgo.bean.BaseObject;

/**
 * 消费记录表
 */
public class BizConsumptionHis extends BaseObject {
	private static final long serialVersionUID = -2090626497526266330L;
	
	private String goodsName;
	public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }
	public String getGoodsName() {
        return goodsName;
    }
	
	/**
	 * Boxed, so an amount that was never set reads back as null, and unboxing it into an int
	 * without a null check throws NullPointerException.
	 */
	private Integer goldBean;
	public void setGoldBean(Integer goldBean) {
        this.goldBean = goldBean;
    }
	public Integer getGoldBean() {
        return goldBean;
    }
	
	private String goodsPic;
	public void setGoodsPic(String goodsPic) {
        this.goodsPic = goodsPic;
    }
	public String getGoodsPic() {
        return goodsPic;
    }
	
	private Integer userId;
	public void setUserId(Integer userId) {
        this.userId = userId;
    }
	public Integer getUserId() {
        return userId;
    }
	
	private Integer goodsId;
	public void setGoodsId(Integer goodsId) {
        this.goodsId = goodsId;
    }
	public Integer getGoodsId() {
        return goodsId;
    }
	
	/**
	 * The giver's id and name are separate fields, and setting one leaves the other untouched, so
	 * both must be set for them to agree.
	 */
	private Integer givePeopleId;
	public void setGivePeopleId(Integer givePeopleId) {
        this.givePeopleId = givePeopleId;
    }
	public Integer getGivePeopleId() {
        return givePeopleId;
    }
	
	private String givePeopleName;
	public void setGivePeopleName(String givePeopleName) {
        this.givePeopleName = givePeopleName;
    }
	public String getGivePeopleName() {
        return givePeopleName;
    }
	
	private Integer way;
	public void setWay(Integer way) {
        this.way = way;
    }
	public Integer getWay() {
        return way;
    }
	
	private String description;
	public void setDescription(String description) {
        this.description = description;
    }
	public String getDescription() {
        return description;
    }
	
	private Integer type;
	public void setType(Integer type) {
        this.type = type;
    }
	public Integer getType() {
        return type;
    }
}
