/*
 * Declares what a view that shows an image with a tip must offer: access to its ImageView, setting
 * the tip image or text, and clearing or showing the tip.
 */
package cn.beltabex.habitgo.act.base2;

import android.widget.ImageView;

public interface ImageTipView {
    ImageView getImageView();
    void setTipResource(int sourceId);
    void setTipText(String text);
    void clearTip();
    void showTip(String text);
}
