/*
 * Keeps a view's content above the soft keyboard by changing its bottom padding. attach registers
 * the listener with the view's tree observer; on each layout pass, the visible window bottom is
 * compared with the screen height. When more than a quarter of the screen is covered, the padding
 * becomes the gap between the remembered base bottom and the current visible bottom; otherwise the
 * view's first-seen padding is restored. attach and detach do nothing below KitKat.
 */
package com.garnorio.ccpay.util;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewTreeObserver;

public class KeyboardPaddingListener implements ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * -1 means the original bottom padding has not been captured yet; the first layout pass stores
     * it.
     */
    private int defaultPadding = -1;

    private View mView;

    /**
     * Set from the first visible bottom seen, and set again whenever the visible bottom is back at
     * maxBottom.
     */
    private int baseBottom;

    private int maxBottom;
    private int screenHeight;

    public KeyboardPaddingListener(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Read once here; the shown code never updates it afterwards.
        screenHeight = dm.heightPixels;
    }

    public void detach() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && mView != null) {
            ViewTreeObserver vto = mView.getViewTreeObserver();
            vto.removeGlobalOnLayoutListener(this);
            mView = null;
        }
    }

    public void attach(View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mView = view;
            if (mView != null) {
                final ViewTreeObserver vto = mView.getViewTreeObserver();
                vto.addOnGlobalLayoutListener(this);
            }
        }
    }

    @Override
    public void onGlobalLayout() {
        if (mView != null) {
            final Rect windowVisibleDisplayFrame = new Rect();
            mView.getWindowVisibleDisplayFrame(windowVisibleDisplayFrame);

            if (baseBottom == 0) {
                baseBottom = windowVisibleDisplayFrame.bottom;
            }
            if (maxBottom < baseBottom) {
                maxBottom = baseBottom;
            }

            // For example, with a screen height of 1920 and a visible bottom of 1000, bottom is
            // 920. That is above 480, so the padding becomes baseBottom (1920) minus 1000, which
            // is 920.
            final int bottom = screenHeight - windowVisibleDisplayFrame.bottom;
            if (defaultPadding < 0) {
                defaultPadding = mView.getPaddingBottom();
            }

            int padding = defaultPadding;

            // 可见区域缩小超过屏幕高度的四分之一时视为键盘弹出
            if (bottom > screenHeight / 4) {
                padding = baseBottom - windowVisibleDisplayFrame.bottom;
            }
            mView.setPadding(mView.getPaddingLeft(), mView.getPaddingTop(), mView.getPaddingRight(), padding);

            if (maxBottom == windowVisibleDisplayFrame.bottom) {
                baseBottom = windowVisibleDisplayFrame.bottom;
            }
        }
    }

}
