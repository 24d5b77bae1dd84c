package cn.beltabex.habitgo.constants;

/**
 * 预设的消息文字
 */
public class Messages {

	// 加好友、邀请加入小组的预设语
	public static final String[] INVITE_MESSAGES = {
			"我们做好朋友吧！",
			"一起来养成好习惯吧！",
			"快来加入我们的小组吧！",
			"和我一起坚持，好吗？"
	};

	// 邀请好友一起玩的预设语
	public static final String[] SOLO_INVITE_MESSAGES = {
			"一起来玩吧！",
			"我们一起坚持这个习惯吧！",
			"和我比一比谁坚持得久！",
			"有你陪着，我会更棒！"
	};

	// 送礼物时捎上的话
	public static final String[] GIFT_MESSAGES = {
			"送你一份小礼物！",
			"你真棒，继续加油！",
			"谢谢你陪我一起坚持！",
			"祝你天天开心！"
	};

	// 送金豆时捎上的话
	public static final String[] BEAN_MESSAGES = {
			"送你金豆，继续加油！",
			"你的坚持值得奖励！",
			"一点心意，请收下！",
			"好朋友一起进步！"
	};

	// 点赞的话
	public static final String[] PRAISE_MESSAGES = {
			"真棒！",
			"太厉害了！",
			"继续加油哦！",
			"向你学习！",
			"为你点赞！"
	};

	// 吐槽墙的预设语
	public static final String[] WORK_MESSAGES = {
			"今天我完成啦！",
			"坚持真不容易，大家加油！",
			"今天有点偷懒了……",
			"明天继续努力！",
			"谁还没打卡？快来！"
	};

	// 约定生效时间，最后一项为选择日期
	public static final String[] HOLIDAY_LABELS = {
			"元旦",
			"春节",
			"儿童节",
			"暑假",
			"国庆节",
			"选择日期"
	};
}
