/*
 * Holds one page of UserLuckDrawLink entries, reached through pageInfo; the inner PageInfo adds
 * only the typed list to what it inherits.
 */
package cn.beltabex.habitgo.bean.parse.award;

import cn.beltabex.habitgo.bean.award.UserLuckDrawLink;
import cn.beltabex.habitgo.bean.parse.Result;

import java.util.List;

public class LotteryQueryList4Parse extends Result {

	private static final long serialVersionUID = 1L;
	public PageInfo pageInfo;

	public class PageInfo extends cn.beltabex.habitgo.bean.PageInfo {

		private static final long serialVersionUID = 1L;

		private List<UserLuckDrawLink> list;

		public List<UserLuckDrawLink> getList() {
			return list;
		}

		public void setList(List<UserLuckDrawLink> list) {
			this.list = list;
		}

		/**
		 * Prints only the list and leaves out the inherited paging fields, so an empty page gives
		 * "PageInfo [list=[]]".
		 */
		@Override
		public String toString() {
			return "PageInfo [list=" + list + "]";
		}
	}

}
