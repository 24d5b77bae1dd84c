/*
 * Holds one page of SnsNotice items via pageInfo; the inner PageInfo carries the typed list
 * alongside the paging fields of its base.
 */
package cn.beltabex.habitgo.bean.parse.friend;

import cn.beltabex.habitgo.bean.notic.SnsNotice;
import cn.beltabex.habitgo.bean.parse.Result;

import java.util.List;

public class Notice4Parse extends Result {

	private static final long serialVersionUID = 1L;

	public PageInfo pageInfo;

	public class PageInfo extends cn.beltabex.habitgo.bean.PageInfo {

		private static final long serialVersionUID = 1L;

		/**
		 * Null until setList is called; the list is kept by reference.
		 */
		private List<SnsNotice> list;

		public List<SnsNotice> getList() {
			return list;
		}

		public void setList(List<SnsNotice> list) {
			this.list = list;
		}

		@Override
		public String toString() {
			return "PageInfo [list=" + list + "]";
		}
	}

}
