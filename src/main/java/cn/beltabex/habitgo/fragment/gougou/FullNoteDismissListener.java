/*
 * Click listener for the full-note popup text: it dismisses the owning PraiseRecordFragment's
 * popup window, which showFullNote creates before attaching this listener.
 */
package cn.beltabex.habitgo.fragment.gougou;

import android.view.View;

class FullNoteDismissListener implements View.OnClickListener {

	/**点赞记录 **/
	final PraiseRecordFragment owner;

	FullNoteDismissListener(PraiseRecordFragment praiseRecordFragment) {

		owner = praiseRecordFragment;
	}

	@Override
	public void onClick(View v) {

		/**关闭全部便签显示**/
		owner.popupWindow.dismiss();
	}

}
