/*
 * Reuses one Toast built from the application context, so repeated calls replace the text on
 * screen rather than queuing new toasts.
 */
package cn.beltabex.habitgo.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * 单例的Toast达到无需多次点击提示信息的目的
 *
 */
public class ToastUtils {
  private static Toast toast;

  /**
   * Toast的包装方法
   */
  public static void showToast(Context context, CharSequence msg) {
    if (toast == null) {
      toast = Toast.makeText(context.getApplicationContext(), "", Toast.LENGTH_SHORT);
    }
    toast.setText(msg);
    toast.show();
  }
}
