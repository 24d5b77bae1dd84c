/*
 * Records a custom analytics event by id through MobclickAgent for the given context.
 */
package cn.beltabex.habitgo.utils.share;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/**
 * 友盟统计：自定义事件
 */
public class Analytics {

	public static void logEvent(Context context, String eventId) {
		MobclickAgent.onEvent(context, eventId);
	}
}
