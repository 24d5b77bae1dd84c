/*
 * Models a paged icon query reply: a code and success text, the query parameters in QueryIconReq,
 * and PageInfo paging data whose list holds HabigoIcoItem entries with an icon URL, id and
 * selection flag. All of these are non-static inner classes, so each needs an enclosing HabigoIco
 * instance. Most values are strings, so numeric or yes/no paging values must be parsed before use.
 */
package cn.beltabex.habitgo.bean.parse.habit;

import java.util.Arrays;
import java.util.List;

public class HabigoIco  {

	public String code;
	public String success;
	public QueryIconReq queryIconReq;
	public PageInfo pageInfo;
	
	@Override
	public String toString() {
		return "HabigoIco [code=" + code + ", success=" + success
				+ ", queryIconReq=" + queryIconReq + ", pageInfo=" + pageInfo
				+ "]";
	}

	/**
	 * isDel is private and has no getter, so outside HabigoIco it can be read through toString but
	 * not directly.
	 */
	public class QueryIconReq{
		public String iconType;
		private String isDel;
		public String pageNum;
		public String pageSize;
		
		@Override
		public String toString() {
			return "QueryIconReq [iconType=" + iconType + ", isDel=" + isDel
					+ ", pageNum=" + pageNum + ", pageSize=" + pageSize + "]";
		}
		
		
	}
	
	public class PageInfo{
		
		public String endRow;
		public String firstPage;
		public String hasNextPage;
		public String hasPreviousPage;
		public String isFirstPage;
		public String isLastPage;
		public String lastPage;
		public String[] navigatepageNums;
		/**
		 * nextPage is a primitive int, so it reads 0 when never assigned, while the String fields
		 * stay null.
		 */
		public int nextPage;
		public String pageNum;
		public String pageSize;
		public String total;
		public List<HabigoIcoItem> list;

		@Override
		public String toString() {
			// Arrays.toString prints the page-number array's contents, or null when unset, instead
			// of the array's identity hash.
			return "PageInfo [endRow=" + endRow + ", firstPage=" + firstPage
					+ ", hasNextPage=" + hasNextPage + ", hasPreviousPage="
					+ hasPreviousPage + ", isFirstPage=" + isFirstPage
					+ ", isLastPage=" + isLastPage + ", lastPage=" + lastPage
					+ ", navigatepageNums=" + Arrays.toString(navigatepageNums)
					+ ", nextPage=" + nextPage + ", pageNum=" + pageNum
					+ ", pageSize=" + pageSize + ", total=" + total + ", list="
					+ list + "]";
		}
		
		
		
	}
	
	public class HabigoIcoItem{
		public String iconUrl;
		public String id;
		public boolean isSeleted;

		@Override
		public String toString() {
			// The output labels the class Ico and the isSeleted flag isChecked, so log searches
			// must use those labels.
			return "Ico [iconUrl=" + iconUrl + ", id=" + id + ", isChecked="
					+ isSeleted + "]";
		}
		
		
	}
}
