/*
 * Wraps one page of HabitGroupMember records: pageInfo holds an inner PageInfo that adds the typed
 * list to the inherited paging fields.
 */
package cn.beltabex.habitgo.bean.parse.group;

import cn.beltabex.habitgo.bean.group.HabitGroupMember;
import cn.beltabex.habitgo.bean.parse.Result;

import java.util.List;

public class GroupMember4parse extends Result {

	private static final long serialVersionUID = 1L;

	public PageInfo pageInfo;

	public class PageInfo extends cn.beltabex.habitgo.bean.PageInfo {

		private static final long serialVersionUID = 1L;

		/**
		 * Null until setList runs; setList keeps the caller's list, not a copy.
		 */
		private List<HabitGroupMember> list;

		public List<HabitGroupMember> getList() {
			return list;
		}

		public void setList(List<HabitGroupMember> list) {
			this.list = list;
		}

		@Override
		public String toString() {
			return "PageInfo [list=" + list + "]";
		}
	}

}
