package cn.beltabex.habitgo.bean;

import cn.beltabex.habitgo.bean.parse.habit.HabigoChoice4parse;

import java.io.Serializable;
import java.util.List;

/**
 * 习惯类型：选择习惯页面的一个标签页
 */
public class HabitType implements Serializable {

	private static final long serialVersionUID = 1L;
	public String typeName;
	public List<HabigoChoice4parse.HabitItem> habitItemList;
	public boolean isSeleted;

	@Override
	public String toString() {
		return "HabitType [typeName=" + typeName + ", habitItemList="
				+ habitItemList + ", isSeleted=" + isSeleted + "]";
	}
}
