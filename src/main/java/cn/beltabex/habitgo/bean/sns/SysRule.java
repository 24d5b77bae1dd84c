/*
 * Describes one level step of a system rule: the rule type it belongs to, the condition value for
 * the level, the level and its name, and whether it is lit.
 */
package cn.beltabex.habitgo.bean.sns;

import cn.beltabex.habitgo.bean.BaseObject;

//系统等级规范
public class SysRule extends BaseObject {
	
	private static final long serialVersionUID = 1L;
	private Integer ruleTypeId; //系统规则Id
	private Integer value; //等级条件数
	private String level; //等级值
	private String levelName; //等级名称
	
	/**
	 * Kept as a String holding 0 or 1 rather than a boolean, so test it by string comparison, e.g.
	 * "1".equals(getIsLight()).
	 */
	private String isLight; //0 灭   1 亮
	
	public void setRuleTypeId(Integer ruleTypeId) {
		this.ruleTypeId = ruleTypeId;
	}
	public Integer getRuleTypeId() {
		return ruleTypeId;
	}
	public void setValue(Integer value) {
		this.value = value;
	}
	public Integer getValue() {
		return value;
	}
	public void setLevel(String level) {
		this.level = level;
	}
	public String getLevel() {
		return level;
	}
	public void setLevelName(String levelName) {
		this.levelName = levelName;
	}
	public String getLevelName() {
		return levelName;
	}
	public String getIsLight() {
		return isLight;
	}
	public void setIsLight(String isLight) {
		this.isLight = isLight;
	}
	
	
}
