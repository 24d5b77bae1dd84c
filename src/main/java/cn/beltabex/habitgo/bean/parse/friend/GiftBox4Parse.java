/*
 * Wraps one page of SnsGiftBox entries: pageInfo references an inner PageInfo that adds the typed
 * list to inherited paging fields.
 */
package cn.beltabex.habitgo.bean.parse.friend;

import cn.beltabex.habitgo.bean.parse.Result;
import cn.beltabex.habitgo.bean.sns.SnsGiftBox;

import java.util.List;

public class GiftBox4Parse extends Result {

	private static final long serialVersionUID = 1L;

	public PageInfo pageInfo;

	public class PageInfo extends cn.beltabex.habitgo.bean.PageInfo {

		private static final long serialVersionUID = 1L;

		private List<SnsGiftBox> list;

		public List<SnsGiftBox> getList() {
			return list;
		}

		public void setList(List<SnsGiftBox> list) {
			this.list = list;
		}

		/**
		 * Shows the list alone, not the inherited paging values.
		 */
		@Override
		public String toString() {
			return "PageInfo [list=" + list + "]";
		}
	}

}
