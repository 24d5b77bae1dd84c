/*
 * Holds one page of GroupMemberNews items in pageInfo; its PageInfo adds the typed list to the
 * inherited paging fields.
 */
package cn.beltabex.habitgo.bean.parse.group;

import cn.beltabex.habitgo.bean.group.GroupMemberNews;
import cn.beltabex.habitgo.bean.parse.Result;

import java.util.List;

public class GroupNews4Parse extends Result {

	private static final long serialVersionUID = 1852448251335526435L;

	/**
	 * Static nested, unlike the sibling wrappers, so it can be created without a GroupNews4Parse
	 * instance.
	 */
	public static class PageInfo extends cn.beltabex.habitgo.bean.PageInfo {

		private static final long serialVersionUID = 1L;
		private List<GroupMemberNews> list;

		public List<GroupMemberNews> getList() {
			return list;
		}

		public void setList(List<GroupMemberNews> list) {
			this.list = list;
		}

		@Override
		public String toString() {
			return "PageInfo [list=" + list + "]";
		}

	}

	public PageInfo pageInfo;

}
