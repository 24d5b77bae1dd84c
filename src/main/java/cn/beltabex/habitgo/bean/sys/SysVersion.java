/*
 * Describes one released app build for a platform: version text, numeric vKey, name, remarks,
 * update log, build date and download path. Each of these is set and read through plain getter and
 * setter pairs.
 */
package cn.beltabex.habitgo.bean.sys;

import cn.beltabex.habitgo.bean.BaseObject;

public class SysVersion extends BaseObject{

	private static final long serialVersionUID = 1L;
	
	private String platform;
	private String version;
	/**
	 * A boxed Integer that stays null until set. Its accessors are spelled getVKey and setVKey.
	 */
	private Integer vKey;
	private String name;
	private String remarks;
	private String updateLog;
	/**
	 * A primitive long, so it reads 0 when unset rather than null, unlike every other field here.
	 */
	private long buildDate;
	private String downloadPath;
	
	public void setVersion(String version) {
		this.version = version;
	}
	public String getVersion() {
		return version;
	}
	public void setVKey(Integer vKey) {
		this.vKey = vKey;
	}
	public Integer getVKey() {
		return vKey;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getName() {
		return name;
	}
	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}
	public String getRemarks() {
		return remarks;
	}
	public void setUpdateLog(String updateLog) {
		this.updateLog = updateLog;
	}
	public String getUpdateLog() {
		return updateLog;
	}
	public void setBuildDate(long buildDate) {
		this.buildDate = buildDate;
	}
	public long getBuildDate() {
		return buildDate;
	}
	public void setDownloadPath(String downloadPath) {
		this.downloadPath = downloadPath;
	}
	public String getDownloadPath() {
		return downloadPath;
	}
	public void setPlatform(String platform) {
		this.platform = platform;
	}
	public String getPlatform() {
		return platform;
	}
}
