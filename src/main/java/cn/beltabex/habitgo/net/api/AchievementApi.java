/*
 * Holds the relative server path for querying a user's personal achievements.
 */
package cn.beltabex.habitgo.net.api;

/**
 * 个人荣誉
 */
public class AchievementApi extends BaseApi {
	public static final String achievementQueryPath = "/habitgo/interfaces/user/achievement/query.json";
}
