/*
 * Holds a reply code and a list of HabitItem entries, each describing one habit by name, icon, id,
 * modify time, type id and several status strings. HabitItem mixes public fields with JavaBean
 * getters and setters, so public values can be read either way, while private ones such as isDel
 * and selectTimes are reached through their accessors.
 */
package cn.beltabex.habitgo.bean.parse.habit;

import java.io.Serializable;
import java.util.List;

public class HabigoIntroduce {


	public String code;
	public List<HabitItem> habitItemList;
	
	
	
	@Override
	public String toString() {
		return "HabigoIntroduce [code=" + code + ", habitItemList="
				+ habitItemList + "]";
	}



	/**
	 * Non-static inner class, so constructing one needs an enclosing HabigoIntroduce instance.
	 */
	public class HabitItem implements Serializable{
		private static final long serialVersionUID = 1L;
		public String habitName;
		public String icon;
		public String id;
		/**
		 * addtype and addType are two separate fields with their own accessor pairs, so setting
		 * one leaves the other unchanged.
		 */
		private String addtype;
		private String addType;
		private String isDel;
		public String modifyTime;
		private String selectTimes;
		/**
		 * A primitive int here that defaults to 0, whereas HabigoChoice4parse.HabitItem keeps
		 * habitTypeId as a String.
		 */
		private int habitTypeId;

		/**
		 * Returns the class-wide serialVersionUID constant, 1, not a per-instance value.
		 */
		public long getSerialversionuid() {
			return serialVersionUID;
		}
		public String getHabitName() {
			return habitName;
		}
		public void setHabitName(String habitName) {
			this.habitName = habitName;
		}
		public String getIcon() {
			return icon;
		}
		public void setIcon(String icon) {
			this.icon = icon;
		}
		public String getId() {
			return id;
		}
		public void setId(String id) {
			this.id = id;
		}
		public String getModifyTime() {
			return modifyTime;
		}
		public void setModifyTime(String modifyTime) {
			this.modifyTime = modifyTime;
		}
		public int getHabitTypeId() {
			return habitTypeId;
		}
		public void setHabitTypeId(int habitTypeId) {
			this.habitTypeId = habitTypeId;
		}
		public String getAddtype() {
			return addtype;
		}
		public void setAddtype(String addtype) {
			this.addtype = addtype;
		}
		public String getAddType() {
			return addType;
		}
		public void setAddType(String addType) {
			this.addType = addType;
		}
		public String getIsDel() {
			return isDel;
		}
		public void setIsDel(String isDel) {
			this.isDel = isDel;
		}
		
		
		@Override
		public String toString() {
			// Prints only habitName, icon and id, so the other fields never appear in this output.
			return "HabitItem [habitName=" + habitName + ", icon=" + icon
					+ ", id=" + id + "]";
		}
		public String getSelectTimes() {
			return selectTimes;
		}
		public void setSelectTimes(String selectTimes) {
			this.selectTimes = selectTimes;
		}
		
		
	}
}
