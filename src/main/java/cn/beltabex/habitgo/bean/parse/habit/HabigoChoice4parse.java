/*
 * Holds a parsed reply that adds a list of HabitType entries to what Result already carries, and
 * toString prints just that list.
 */
package cn.beltabex.habitgo.bean.parse.habit;

import cn.beltabex.habitgo.bean.HabitType;
import cn.beltabex.habitgo.bean.parse.Result;

import java.io.Serializable;
import java.util.List;

public class HabigoChoice4parse extends Result {

	private static final long serialVersionUID = -247293491938936601L;
	public List<HabitType> habitTypeList;
	
	@Override
	public String toString() {
		return "HabigoChoice4parse [habitTypeList=" + habitTypeList + "]";
	}

	/**
	 * As a non-static inner class, each HabitItem needs an enclosing HabigoChoice4parse instance
	 * to be created. Its selectTimes and ids are kept as strings, and only isSeleted is a
	 * primitive.
	 */
	public class HabitItem implements Serializable{
		private static final long serialVersionUID = 1L;
		public String habitName;
		public String icon;
		public String selectTimes;
		public String id;
		public String habitTypeId;
		public boolean isSeleted;
		
		@Override
		public String toString() {
			return "HabitItem [habitName=" + habitName + ", icon=" + icon
					+ ", selectTimes=" + selectTimes + ", id=" + id
					+ ", habitTypeId=" + habitTypeId + ", isSeleted="
					+ isSeleted + "]";
		}
		
		
	}
}
