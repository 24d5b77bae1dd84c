package cn.beltabex.habitgo.constants;

import cn.beltabex.habitgo.R;

/**
 * 宠物动画的帧图片
 */
public class ResourceIds {

	// 企鹅选中
	public static final int[] ICON_SET_01 = {
			R.drawable.pet_penguin_seleted_1,
			R.drawable.pet_penguin_seleted_2,
			R.drawable.pet_penguin_seleted_3
	};

	// 机器人选中
	public static final int[] ICON_SET_02 = {
			R.drawable.pet_robot_seleted_1,
			R.drawable.pet_robot_seleted_2,
			R.drawable.pet_robot_seleted_3
	};

	// 小变色龙选中
	public static final int[] ICON_SET_03 = {
			R.drawable.pet_chameleon_small_seleted_1,
			R.drawable.pet_chameleon_small_seleted_2,
			R.drawable.pet_chameleon_small_seleted_3
	};

	// 大变色龙选中
	public static final int[] ICON_SET_04 = {
			R.drawable.pet_chameleon_big_seleted_1,
			R.drawable.pet_chameleon_big_seleted_2,
			R.drawable.pet_chameleon_big_seleted_3
	};

	// 机器人开心1
	public static final int[] ICON_SET_05 = {
			R.drawable.pet_robot_happy_1_1,
			R.drawable.pet_robot_happy_1_2
	};

	// 机器人开心2
	public static final int[] ICON_SET_06 = {
			R.drawable.pet_robot_happy_2_1,
			R.drawable.pet_robot_happy_2_2
	};

	// 机器人开心3
	public static final int[] ICON_SET_07 = {
			R.drawable.pet_robot_happy_3_1,
			R.drawable.pet_robot_happy_3_2
	};

	// 机器人难过1
	public static final int[] ICON_SET_08 = {
			R.drawable.pet_robot_sad_1_1,
			R.drawable.pet_robot_sad_1_2
	};

	// 机器人难过2
	public static final int[] ICON_SET_09 = {
			R.drawable.pet_robot_sad_2_1,
			R.drawable.pet_robot_sad_2_2
	};

	// 机器人难过3
	public static final int[] ICON_SET_10 = {
			R.drawable.pet_robot_sad_3_1,
			R.drawable.pet_robot_sad_3_2
	};

	// 企鹅开心1
	public static final int[] ICON_SET_11 = {
			R.drawable.pet_penguin_happy_1_1,
			R.drawable.pet_penguin_happy_1_2
	};

	// 企鹅开心2
	public static final int[] ICON_SET_12 = {
			R.drawable.pet_penguin_happy_2_1,
			R.drawable.pet_penguin_happy_2_2
	};

	// 企鹅开心3
	public static final int[] ICON_SET_13 = {
			R.drawable.pet_penguin_happy_3_1,
			R.drawable.pet_penguin_happy_3_2
	};

	// 企鹅难过1
	public static final int[] ICON_SET_14 = {
			R.drawable.pet_penguin_sad_1_1,
			R.drawable.pet_penguin_sad_1_2
	};

	// 企鹅难过2
	public static final int[] ICON_SET_15 = {
			R.drawable.pet_penguin_sad_2_1,
			R.drawable.pet_penguin_sad_2_2
	};

	// 企鹅难过3
	public static final int[] ICON_SET_16 = {
			R.drawable.pet_penguin_sad_3_1,
			R.drawable.pet_penguin_sad_3_2
	};

	// 大变色龙开心1
	public static final int[] ICON_SET_17 = {
			R.drawable.pet_chameleon_big_happy_1_1,
			R.drawable.pet_chameleon_big_happy_1_2
	};

	// 大变色龙开心2
	public static final int[] ICON_SET_18 = {
			R.drawable.pet_chameleon_big_happy_2_1,
			R.drawable.pet_chameleon_big_happy_2_2
	};

	// 大变色龙开心3
	public static final int[] ICON_SET_19 = {
			R.drawable.pet_chameleon_big_happy_3_1,
			R.drawable.pet_chameleon_big_happy_3_2
	};

	// 大变色龙难过1
	public static final int[] ICON_SET_20 = {
			R.drawable.pet_chameleon_big_sad_1_1,
			R.drawable.pet_chameleon_big_sad_1_2
	};

	// 大变色龙难过2
	public static final int[] ICON_SET_21 = {
			R.drawable.pet_chameleon_big_sad_2_1,
			R.drawable.pet_chameleon_big_sad_2_2
	};

	// 大变色龙难过3
	public static final int[] ICON_SET_22 = {
			R.drawable.pet_chameleon_big_sad_3_1,
			R.drawable.pet_chameleon_big_sad_3_2
	};

	// 小变色龙开心1
	public static final int[] ICON_SET_23 = {
			R.drawable.pet_chameleon_small_happy_1_1,
			R.drawable.pet_chameleon_small_happy_1_2
	};

	// 小变色龙开心2
	public static final int[] ICON_SET_24 = {
			R.drawable.pet_chameleon_small_happy_2_1,
			R.drawable.pet_chameleon_small_happy_2_2
	};

	// 小变色龙开心3
	public static final int[] ICON_SET_25 = {
			R.drawable.pet_chameleon_small_happy_3_1,
			R.drawable.pet_chameleon_small_happy_3_2
	};

	// 小变色龙难过1
	public static final int[] ICON_SET_26 = {
			R.drawable.pet_chameleon_small_sad_1_1,
			R.drawable.pet_chameleon_small_sad_1_2
	};

	// 小变色龙难过2
	public static final int[] ICON_SET_27 = {
			R.drawable.pet_chameleon_small_sad_2_1,
			R.drawable.pet_chameleon_small_sad_2_2
	};

	// 小变色龙难过3
	public static final int[] ICON_SET_28 = {
			R.drawable.pet_chameleon_small_sad_3_1,
			R.drawable.pet_chameleon_small_sad_3_2
	};
}
