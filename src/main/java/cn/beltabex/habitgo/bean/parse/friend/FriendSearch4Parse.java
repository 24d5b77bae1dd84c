/*
 * Carries one page of SnsFriendInfo results through pageInfo; the inner PageInfo holds the typed
 * list next to the fields of its base class.
 */
package cn.beltabex.habitgo.bean.parse.friend;

import cn.beltabex.habitgo.bean.parse.Result;
import cn.beltabex.habitgo.bean.sns.SnsFriendInfo;

import java.util.List;

public class FriendSearch4Parse extends Result {

	private static final long serialVersionUID = 1L;

	public PageInfo pageInfo;

	public class PageInfo extends cn.beltabex.habitgo.bean.PageInfo {

		private List<SnsFriendInfo> list;

		public List<SnsFriendInfo> getList() {
			return list;
		}

		/**
		 * Keeps the caller's list by reference, so later edits to it show here.
		 */
		public void setList(List<SnsFriendInfo> list) {
			this.list = list;
		}

		@Override
		public String toString() {
			return "PageInfo [list=" + list + "]";
		}

	}

}
