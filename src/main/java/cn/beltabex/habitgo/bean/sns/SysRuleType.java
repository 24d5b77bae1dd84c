/*
 * Describes a system rule type: its name, description and habit type id, plus the list of SysRule
 * level steps under it. getSysRuleList returns the stored reference, so changes made to it show up
 * in this object.
 */
package cn.beltabex.habitgo.bean.sns;

import cn.beltabex.habitgo.bean.BaseObject;

import java.util.List;

//系统规则类型
public class SysRuleType extends BaseObject {
	
	private static final long serialVersionUID = 1L;
	private String ruleName; //等级名称
	private String ruleDescription; //规则描述
	private Integer habitTypeId; //类型
	
	/**
	 * Null until setSysRuleList is called, so code that iterates getSysRuleList needs a null check
	 * first.
	 */
	private List<SysRule> sysRuleList;
	
	public void setRuleName(String ruleName) {
		this.ruleName = ruleName;
	}
	public String getRuleName() {
		return ruleName;
	}
	public void setRuleDescription(String ruleDescription) {
		this.ruleDescription = ruleDescription;
	}
	public String getRuleDescription() {
		return ruleDescription;
	}
	public void setHabitTypeId(Integer habitTypeId) {
		this.habitTypeId = habitTypeId;
	}
	public Integer getHabitTypeId() {
		return habitTypeId;
	}
	public List<SysRule> getSysRuleList() {
		return sysRuleList;
	}
	public void setSysRuleList(List<SysRule> sysRuleList) {
		this.sysRuleList = sysRuleList;
	}
	
	
}
