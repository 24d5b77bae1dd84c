/*
 * Carries one page of HabitGroupFriendInfo entries via pageInfo, whose inner PageInfo exposes the
 * list as a bare public field.
 */
package cn.beltabex.habitgo.bean.parse.gou;

import cn.beltabex.habitgo.bean.group.HabitGroupFriendInfo;
import cn.beltabex.habitgo.bean.parse.Result;

import java.util.List;

public class GroupFriend4Parse extends Result {

	private static final long serialVersionUID = 1L;

	public PageInfo pageInfo;

	public class PageInfo extends cn.beltabex.habitgo.bean.PageInfo {

		private static final long serialVersionUID = 1L;

		public List<HabitGroupFriendInfo> list;

	}

}
