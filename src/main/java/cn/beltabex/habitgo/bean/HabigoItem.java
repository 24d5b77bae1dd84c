/*
 * A plain holder for one selectable habit choice: its count and title strings, an image resource
 * id, and a selection flag that starts false and is left out of toString.
 */
package cn.beltabex.habitgo.bean;

/**
 * 表示一个关于habit的选择的单位
 *
 */
public class HabigoItem {
	public String count;
	public String title;
	public int imageSourID;
	public boolean isSeleted;
	@Override
	public String toString() {
		return "HabigoItem [count=" + count + ", title=" + title
				+ ", imageSourID=" + imageSourID + "]";
	}
	public HabigoItem(String count, String title, int imageSourID) {
		this.count = count;
		this.title = title;
		this.imageSourID = imageSourID;
	}
	
	
}
