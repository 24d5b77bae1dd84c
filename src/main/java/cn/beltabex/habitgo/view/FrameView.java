/*
 * Plays an array of drawable resources as a frame animation. start resets the index, calls onOpen
 * and shows the first frame. Each frame then reposts the shared nextFrame runnable after gapTime,
 * until the index passes the end and onClose fires. E.g. three frames at 100 ms appear at 0, 100
 * and 200 ms, and onClose comes at 300.
 */
package cn.beltabex.habitgo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 逐帧动画控件：按 gapTime 间隔依次显示一组 drawable，播完一遍后通知监听器关闭。
 */
public class FrameView extends ImageView {

	private int[] bitmapResoursID;
	private int gapTime = 100;
	private int frameIndex;
	private FrameViewListener listener;
	private final Runnable nextFrame = new Runnable() {
		@Override
		public void run() {
			showNextFrame();
		}
	};

	public FrameView(Context context) {
		super(context);
	}

	public FrameView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 设置帧图片资源id，并先显示第一帧
	 */
	public void setBitmapResoursID(int[] ids) {
		bitmapResoursID = ids;
		if (ids != null && ids.length > 0) {
			setImageResource(ids[0]);
		}
	}

	/**
	 * 设置帧间隔(毫秒)
	 */
	public void setGapTime(int gapTime) {
		this.gapTime = gapTime;
	}

	public void setOnFrameFinisedListener(FrameViewListener listener) {
		this.listener = listener;
	}

	/**
	 * 从第一帧开始播放
	 */
	public void start() {
		// Drops any pending frame so that a restart doesn't leave two chains advancing the same
		// index.
		removeCallbacks(nextFrame);
		frameIndex = 0;
		if (listener != null) {
			listener.onOpen();
		}
		showNextFrame();
	}

	private void showNextFrame() {
		if (bitmapResoursID == null || frameIndex >= bitmapResoursID.length) {
			// 最后一帧也停留了 gapTime 后才关闭
			if (listener != null) {
				listener.onClose();
			}
			return;
		}
		setImageResource(bitmapResoursID[frameIndex++]);
		postDelayed(nextFrame, gapTime);
	}

	@Override
	protected void onDetachedFromWindow() {
		// Stops the chain so that no frame or onClose runs after the view leaves the window.
		removeCallbacks(nextFrame);
		super.onDetachedFromWindow();
	}

	public interface FrameViewListener {
		/** 开始播放 */
		void onOpen();

		/** 播放结束 */
		void onClose();
	}
}
