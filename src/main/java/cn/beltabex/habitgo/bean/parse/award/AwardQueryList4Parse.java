/*
 * Wraps one page of BizGoods items in a Result subclass: the public pageInfo field holds a
 * PageInfo, which adds a typed list to the paging fields it inherits.
 */
package cn.beltabex.habitgo.bean.parse.award;

import cn.beltabex.habitgo.bean.award.BizGoods;
import cn.beltabex.habitgo.bean.parse.Result;

import java.util.List;

public class AwardQueryList4Parse extends Result {

	private static final long serialVersionUID = 1L;
	
	public PageInfo pageInfo;

	public class PageInfo extends cn.beltabex.habitgo.bean.PageInfo {

		private static final long serialVersionUID = 1L;

		private List<BizGoods> list;

		public List<BizGoods> getList() {
			return list;
		}

		/**
		 * Stores the given list itself, not a copy.
		 */
		public void setList(List<BizGoods> list) {
			this.list = list;
		}

		@Override
		public String toString() {
			return "PageInfo [list=" + list + "]";
		}
	}

}
