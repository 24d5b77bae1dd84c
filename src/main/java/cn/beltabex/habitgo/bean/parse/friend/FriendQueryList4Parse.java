/*
 * Holds one page of UserFriendInfo records under pageInfo, whose inner PageInfo adds the typed
 * list to the inherited paging data.
 */
package cn.beltabex.habitgo.bean.parse.friend;

import cn.beltabex.habitgo.bean.parse.Result;
import cn.beltabex.habitgo.bean.userInfo.UserFriendInfo;

import java.util.List;

public class FriendQueryList4Parse extends Result {

	private static final long serialVersionUID = 1L;

	public PageInfo pageInfo;

	/**
	 * Inner (non-static) class: it needs an enclosing instance, so it is built as outer.new
	 * PageInfo().
	 */
	public class PageInfo extends cn.beltabex.habitgo.bean.PageInfo {

		private static final long serialVersionUID = 1L;

		private List<UserFriendInfo> list;

		public List<UserFriendInfo> getList() {
			return list;
		}

		public void setList(List<UserFriendInfo> list) {
			this.list = list;
		}

		@Override
		public String toString() {
			return "PageInfo [list=" + list + "]";
		}
	}

}
