/*
 * Wraps one page of SnsInfometion items: pageInfo holds an inner PageInfo that pairs the typed
 * list with inherited paging fields.
 */
package cn.beltabex.habitgo.bean.parse.friend;

import cn.beltabex.habitgo.bean.parse.Result;
import cn.beltabex.habitgo.bean.sns.SnsInfometion;

import java.util.List;

public class FriendMsg4Parse extends Result {

	private static final long serialVersionUID = 1L;

	public PageInfo pageInfo;

	public class PageInfo extends cn.beltabex.habitgo.bean.PageInfo {

		private static final long serialVersionUID = 1L;

		private List<SnsInfometion> list;

		public List<SnsInfometion> getList() {
			// Returns null if setList was never called.
			return list;
		}

		public void setList(List<SnsInfometion> list) {
			this.list = list;
		}

		@Override
		public String toString() {
			return "PageInfo [list=" + list + "]";
		}
	}

}
