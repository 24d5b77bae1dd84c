/*
 * Wraps a Result with a paging block whose list holds SysPush entries. PageInfo extends the shared
 * bean PageInfo and adds only that list.
 */
package cn.beltabex.habitgo.bean.parse.lettler;

import cn.beltabex.habitgo.bean.lettler.SysPush;
import cn.beltabex.habitgo.bean.parse.Result;

import java.util.List;

public class LettlerQuery4Parse extends Result {

	private static final long serialVersionUID = 1L;

	public PageInfo  pageInfo;
	
	
	
	/**
	 * Shares its simple name with its superclass, so the superclass has to be written fully
	 * qualified. As a non-static inner class, it needs an enclosing LettlerQuery4Parse.
	 */
	public  class PageInfo extends cn.beltabex.habitgo.bean.PageInfo{

		private static final long serialVersionUID = 1L;
		private List<SysPush> list;
		public List<SysPush> getList() {
			return list;
		}
		public void setList(List<SysPush> list) {
			this.list = list;
		}
		
		/**
		 * Does not call super.toString, so it prints only the list.
		 */
		@Override
		public String toString() {
			return "PageInfo [list=" + list + "]";
		}
		
		
		
	}
}
