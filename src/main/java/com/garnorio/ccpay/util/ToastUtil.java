/*
 * Shows toasts through one shared Toast, made from the application context on first use and given
 * new text afterwards, and drops a repeat of the last message within two seconds. showToastDelayed
 * and showToastAfter instead post a ToastRunnable through a Handler.
 */
package com.garnorio.ccpay.util;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Toast信息工具类
 * 
 */
public class ToastUtil {
  private static String lastMessage;

  private static long lastShowTime;

  private static Toast toast;

  public static synchronized void showShortToast(final Context context, String msg) {
    showToast(context, msg, Toast.LENGTH_SHORT);
  }

  public static synchronized void showLongToast(final Context context, String msg) {
    showToast(context, msg, Toast.LENGTH_LONG);
  }

  /**
   * 显示Toast，2秒内相同信息不重复显示
   * 
   * @param context
   *          上下文
   * @param msg
   *          消息
   */
  public static synchronized void showToast(final Context context, String msg, 
      int duration) {
    if (TextUtils.isEmpty(msg))
      return;

    if (toast == null) {
      toast = Toast.makeText(context.getApplicationContext(), msg, duration);
    } else {
      // lastMessage is set whenever toast exists, so it is not null here. For example, "A" at 0 ms
      // is shown, "A" at 1500 ms is dropped, and "A" at 2500 ms is shown again.
      if (lastMessage.equals(msg) && System.currentTimeMillis() - lastShowTime < 2000) {
        return;
      }
      // duration is used only when the Toast is first made; later calls keep that first duration.
      toast.setText(msg);
    }
    lastMessage = msg;
    toast.show();
    lastShowTime = System.currentTimeMillis();
  }

  /**
   * 通过Handler显示Toast
   * 
   * @param context
   *          上下文
   * @param msg
   *          消息
   */
  public static void showToastDelayed(Handler handler, final Context context, String msg, 
      int duration) {
      ToastRunnable toastrunnable = new ToastRunnable(context, msg, duration);
      HandlerUtils.postRunnableDelayed(handler, toastrunnable, 0);
  }
  
  public static void showToastAfter(Handler handler, final Context context,String msg, int duration, long delay) {
      ToastRunnable toastrunnable = new ToastRunnable(context, msg, duration);
      HandlerUtils.postRunnableDelayed(handler, toastrunnable, delay);
  }
}
