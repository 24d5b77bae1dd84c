/*
 * Result subclass whose only added data is a public SysRuleType list, null until something assigns
 * it.
 */
package cn.beltabex.habitgo.bean.parse.friend;

import cn.beltabex.habitgo.bean.parse.Result;
import cn.beltabex.habitgo.bean.sns.SysRuleType;

import java.util.List;

public class FriendHonor4Parse extends Result {

	private static final long serialVersionUID = 1L;

	public List<SysRuleType> ruleTypeList;

}
