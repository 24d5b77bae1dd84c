/*
 * Data holder for one habit a user has chosen. It adds display data, counters, today's record, the
 * full record list, the agreement and the praise details to the user-habit link ids it inherits.
 * It can hold further UserHabitInfo objects in userHabitWall, so one instance can carry a tree of
 * habits. Several numeric fields are primitives with both int and Integer setter overloads, and
 * the getters box them back to Integer.
 */
package cn.beltabex.habitgo.bean.userInfo;

import cn.beltabex.habitgo.bean.notic.Notice;
import cn.beltabex.habitgo.bean.sns.PraiseInfo;

import java.util.List;

/*
 * 用户选择的习惯
 */
public class UserHabitInfo extends UserHabitInfoLink{

	private static final long serialVersionUID = 9085897182853778253L;
    private int  habitTypeId;  //习惯类型Id
    private String habitName; //习惯名称
    private String icon;//习惯图标
    private int status; //0：正常，1：习惯停止 , 2:习惯过期
    /**
     * Free-form String with no allowed values checked in this class, unlike the int status above.
     */
    private String agreeStatus;
    private UserHabitRecord todayRecord; //当日记录
    /**
     * Primitive int, so it reads 0 until set; the same holds for habitTypeId, status,
     * finishedCount, isHabitGroup and praiseTimes.
     */
    private int finishedId;//用户习惯完成唯一机器码
    private int finishedCount; //完成次数
    private int isHabitGroup;//是否习惯小组
    private int praiseTimes;//点赞次数
    private String myName;    //登录账号
    private String habitGroupId;// 习惯小组id
    private String honor;// 是否成为英雄和中国
	/**
	 * Elements are the same type, so toString prints each nested entry recursively through this
	 * list.
	 */
	private List<UserHabitInfo> userHabitWall;// 用户习惯墙;
	private List<PraiseInfo> praiseInfoList;// 点赞人员
    private UserAgreementInfo userAgreementInfo;//用户的协议记录
    /**
     * Public unlike the other fields, so callers can read and write it without getNotice and
     * setNotice.
     */
    public Notice notice;
    private List<UserHabitRecord> recordDeatil;
    /**
     * Defaults to false and is not printed by toString.
     */
    private boolean isSelted = false;
    

	/**
	 * Follows the JavaBeans boolean pattern on the field name, so bean tools see a property called
	 * selted.
	 */
	public boolean isSelted() {
		return isSelted;
	}

	public void setSelted(boolean isSelted) {
		this.isSelted = isSelted;
	}

	public List<PraiseInfo> getPraiseInfoList() {
		return praiseInfoList;
	}

	public void setPraiseInfoList(List<PraiseInfo> praiseInfoList) {
		this.praiseInfoList = praiseInfoList;
	}

	public String getHabitGroupId() {
		return habitGroupId;
	}

	public void setHabitGroupId(String habitGroupId) {
		this.habitGroupId = habitGroupId;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	/**
	 * int overload paired with setHabitTypeId(Integer) below; both write the same primitive field.
	 */
	public void setHabitTypeId(int habitTypeId) {
		this.habitTypeId = habitTypeId;
	}

	public String getHonor() {
		return honor;
	}

	public void setHonor(String honor) {
		this.honor = honor;
	}

	public Notice getNotice() {
		return notice;
	}

	public void setNotice(Notice notice) {
		this.notice = notice;
	}

	public void setFinishedId(int finishedId) {
		this.finishedId = finishedId;
	}

	public void setFinishedCount(int finishedCount) {
		this.finishedCount = finishedCount;
	}

	public void setPraiseTimes(int praiseTimes) {
		this.praiseTimes = praiseTimes;
	}

	public List<UserHabitRecord> getRecordDeatil() {
		return recordDeatil;
	}

	public void setRecordDeatil(List<UserHabitRecord> recordDeatil) {
		this.recordDeatil = recordDeatil;
	}

	public UserAgreementInfo getUserAgreementInfo() {
		return userAgreementInfo;
	}

	public void setUserAgreementInfo(UserAgreementInfo userAgreementInfo) {
		this.userAgreementInfo = userAgreementInfo;
	}

	public List<UserHabitInfo> getUserHabitWall() {
		return userHabitWall;
	}

	public void setUserHabitWall(List<UserHabitInfo> userHabitWall) {
		this.userHabitWall = userHabitWall;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getMyName() {
		return myName;
	}

	public void setMyName(String myName) {
		this.myName = myName;
	}

	/**
	 * Returns the int field boxed as an Integer, so it never returns null and reads 0 before any
	 * set.
	 */
	public Integer getHabitTypeId() {
		return habitTypeId;
	}

	/**
	 * Unboxes its argument, so passing null throws NullPointerException instead of clearing the
	 * id. The Integer overloads of setFinishedId, setFinishedCount and setPraiseTimes behave the
	 * same way.
	 */
	public void setHabitTypeId(Integer habitTypeId) {
		this.habitTypeId = habitTypeId;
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

	public Integer getFinishedId() {
		return finishedId;
	}

	public void setFinishedId(Integer finishedId) {
		this.finishedId = finishedId;
	}

	public String getAgreeStatus() {
		return agreeStatus;
	}

	public void setAgreeStatus(String agreeStatus) {
		this.agreeStatus = agreeStatus;
	}

	public Integer getFinishedCount() {
		return finishedCount;
	}

	public void setFinishedCount(Integer finishedCount) {
		this.finishedCount = finishedCount;
	}

	public int getIsHabitGroup() {
		return isHabitGroup;
	}

	public void setIsHabitGroup(int isHabitGroup) {
		this.isHabitGroup = isHabitGroup;
	}

	public UserHabitRecord getTodayRecord() {
		return todayRecord;
	}

	public void setTodayRecord(UserHabitRecord todayRecord) {
		this.todayRecord = todayRecord;
	}


	public Integer getPraiseTimes() {
		return praiseTimes;
	}

	public void setPraiseTimes(Integer praiseTimes) {
		this.praiseTimes = praiseTimes;
	}

	/**
	 * Leaves out honor, habitGroupId, notice, isSelted and the inherited link fields, so two
	 * objects that print alike may still differ there.
	 */
	@Override
	public String toString() {
		return "UserHabitInfo [habitTypeId=" + habitTypeId + ", myName="
				+ myName + ", habitName=" + habitName + ", icon=" + icon
				+ ", status=" + status + ", finishedId=" + finishedId
				+ ", todayRecord=" + todayRecord + ", recordDeatil="
				+ recordDeatil + ", userAgreementInfo="
				+ userAgreementInfo + ", agreeStatus="
				+ agreeStatus + ", finishedCount=" + finishedCount
				+ ", isHabitGroup=" + isHabitGroup + ", userHabitWall="
				+ userHabitWall + ", praiseTimes=" + praiseTimes + ", praiseInfoList="
				+ praiseInfoList + "]";
	}
	
}
