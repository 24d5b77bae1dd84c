/*
 * Converts between dp, sp and pixels using the context's display metrics; sp conversions use
 * scaledDensity, so they follow the user's font size.
 */
package cn.beltabex.habitgo.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;

public class DisplayUtils {

	/**
	 * Throwing here also blocks creation through reflection, not only from outside the class.
	 */
	private DisplayUtils() {
		/* cannot be instantiated */
		throw new UnsupportedOperationException("cannot be instantiated");
	}

	/**
	 * The cast truncates toward zero; for example, 1.3 dp at density 2.0 gives 2.6 and returns 2
	 * pixels.
	 */
	public static int dpToPx(Context context, float dp) {
		return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources()
				.getDisplayMetrics()));
	}

	public static int spToPx(Context context, float sp) {
		return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources()
				.getDisplayMetrics()));
	}

	public static float pxToDp(Context context, float px) {
		DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
		return (px / displayMetrics.density);
	}

	public static float getDensity(Context context) {
		DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
		return displayMetrics.density;
	}

	public static float pxToSp(Context context, float px) {
		return (px / context.getResources().getDisplayMetrics().scaledDensity);
	}
}
