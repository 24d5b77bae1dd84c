package cn.beltabex.habitgo.bean.parse.group;

import cn.beltabex.habitgo.bean.parse.Result;
import cn.beltabex.habitgo.bean.userInfo.UserVomitSlot;

import java.util.List;

/**
 * 吐槽墙查询结果
 */
public class GouGroupChat4Parse extends Result {

	private static final long serialVersionUID = 1L;

	private PageInfo pageInfo;

	public PageInfo getPageInfo() {
		return pageInfo;
	}

	public class PageInfo extends cn.beltabex.habitgo.bean.PageInfo {

		private static final long serialVersionUID = 1L;

		private List<UserVomitSlot> list;

		public List<UserVomitSlot> getList() {
			return list;
		}

		@Override
		public String toString() {
			return "PageInfo [list=" + list + "]";
		}
	}
}
