/*
 * Adds a public SysVersion field to what Result carries.
 */
package cn.beltabex.habitgo.bean.parse;

import cn.beltabex.habitgo.bean.sys.SysVersion;

public class Update4Parse extends Result {
	public SysVersion sysVersion;
	private static final long serialVersionUID = 1L;
}
