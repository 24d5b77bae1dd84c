/*
 * Password field that masks its text and, while touched, schedules a delayed action. A press sets
 * mIsPress and posts PasswordRevealRunnable after delayMillis; lifting the finger clears the flag
 * and restores the mask.
 */
package cn.beltabex.habitgo.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

@SuppressLint("ClickableViewAccessibility")
public class PaswordEditText extends EditText {
	private int delayMillis = 500;
	/**
	 * Package-visible, so other classes in this package can read whether a finger is still down.
	 */
	boolean mIsPress;

	public PaswordEditText(Context context) {
		this(context, null);
	}

	public PaswordEditText(Context context, AttributeSet attrs) {
		this(context, attrs,0);
	}

	public PaswordEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		this.setTransformationMethod(PasswordTransformationMethod.getInstance()); // 默认是显示小黑点的
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mIsPress = true;
			// Each press posts another runnable; earlier ones are not removed.
			postDelayed(new PasswordRevealRunnable(this), delayMillis);
			break;
		case MotionEvent.ACTION_UP:
			mIsPress = false;
			// Reapplying the mask on release brings the dots back, whatever the delayed action
			// changed.
			this.setTransformationMethod(PasswordTransformationMethod
					.getInstance());
			break;

		case MotionEvent.ACTION_MOVE:
			// A finger held on the field moves a little; it is still pressing.
			break;
		default:
			// Any other action, such as CANCEL, clears the press flag.
			mIsPress = false;
			break;

		}
		// The event always reaches EditText, so focus, cursor placement and typing keep working.
		return super.onTouchEvent(event);
	}

}
