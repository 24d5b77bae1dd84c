/*
 * Carries one page of PraiseInfo entries under pageInfo; the inner PageInfo keeps the typed list
 * beside the paging fields of its base.
 */
package cn.beltabex.habitgo.bean.parse.group;

import cn.beltabex.habitgo.bean.parse.Result;
import cn.beltabex.habitgo.bean.sns.PraiseInfo;

import java.util.List;

public class ThumbInfo4Parse extends Result {

	private static final long serialVersionUID = 1L;

	public PageInfo pageInfo;

	public class PageInfo extends cn.beltabex.habitgo.bean.PageInfo {

		private static final long serialVersionUID = 1L;

		private List<PraiseInfo> list;

		public List<PraiseInfo> getList() {
			return list;
		}

		public void setList(List<PraiseInfo> list) {
			this.list = list;
		}

		/**
		 * Renders only the list, so it gives "PageInfo [list=null]" before setList is called.
		 */
		@Override
		public String toString() {
			return "PageInfo [list=" + list + "]";
		}
	}

}
