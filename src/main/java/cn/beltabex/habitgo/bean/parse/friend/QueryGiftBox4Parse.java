/*
 * Carries one page of UserGiftBox records: pageInfo holds an inner PageInfo pairing the typed list
 * with the inherited paging fields.
 */
package cn.beltabex.habitgo.bean.parse.friend;

import cn.beltabex.habitgo.bean.award.UserGiftBox;
import cn.beltabex.habitgo.bean.parse.Result;

import java.util.List;

public class QueryGiftBox4Parse extends Result {

	private static final long serialVersionUID = 1L;

	public PageInfo pageInfo;

	/**
	 * Non-static inner class, so each PageInfo keeps a hidden reference to its enclosing
	 * QueryGiftBox4Parse.
	 */
	public class PageInfo extends cn.beltabex.habitgo.bean.PageInfo {

		private static final long serialVersionUID = 1L;

		private List<UserGiftBox> list;

		public List<UserGiftBox> getList() {
			return list;
		}

		public void setList(List<UserGiftBox> list) {
			this.list = list;
		}

		@Override
		public String toString() {
			return "PageInfo [list=" + list + "]";
		}
	}

}
