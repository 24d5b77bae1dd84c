/*
 * Adds a public Notice field to what Result carries.
 */
package cn.beltabex.habitgo.bean.parse;

import cn.beltabex.habitgo.bean.notic.Notice;

public class Notic4Parse extends Result {
	private static final long serialVersionUID = 1L;
	public Notice notice;
}
