/*
 * Abstract AlertDialog base that subclasses complete by supplying a layout id and an initViews
 * hook. The final onCreate inflates the layout, sets it as content, calls initViews with the root,
 * then sizes the window. Touches on the dialog hide the soft keyboard. dismiss hides the keyboard
 * as well, clears the pending work of the DialogHandler and drops the handler, which postDelayed
 * posts through.
 */
package com.garnorio.ccpay.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.garnorio.ccpay.util.DialogHandler;
import com.garnorio.ccpay.util.DisplayUtils;
import com.garnorio.ccpay.util.HandlerUtils;

/**
 * 对话框基类(无任何布局)只提供方法
 */
public abstract class DialogBase extends AlertDialog {

    /**
     * Listener classes in this package, such as ConfirmPwdClickListener and the request handlers,
     * read it for toasts and strings.
     */
    public Context mContext;

    /**
     * 弹框内的Handler
     */
    protected Handler mHandler;

    public DialogBase(Context context) {
        super(context);
        mContext = context;
        // Created in the constructor, so it exists before onCreate and lasts until dismiss sets it
        // to null.
        mHandler = new DialogHandler(this);
    }

    protected abstract void initViews(View rootView);

    protected abstract int getLayoutId();

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Content is set before initViews because subclasses call findViewById on the dialog
        // itself, which needs the content in place.
        View rootView = getLayoutInflater().inflate(getLayoutId(), null);
        this.setContentView(rootView);
        initViews(rootView);

        // 配置弹框布局参数
        int orientation = getWindow().getAttributes().screenOrientation;
        // The width base is the shorter screen side, so a 1080×1920 screen gives 1080 whether it
        // is held in portrait or landscape.
        DisplayMetrics dm = DisplayUtils.getDisplayMetrics(mContext);
        int width = dm.widthPixels;
        if (dm.widthPixels > dm.heightPixels) {
            width = dm.heightPixels;
        }
        WindowManager.LayoutParams winParams = getWindow().getAttributes();
        // When the orientation attribute is 90 or 270 the window wraps its content. Otherwise the
        // width is the shorter side minus 30dp in pixels, and the height wraps.
        if (orientation == 90 || orientation == 270) {
            winParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
            winParams.height = WindowManager.LayoutParams.WRAP_CONTENT
                    - DisplayUtils.dip2px(mContext, 30f);
        } else {
            winParams.width = width - DisplayUtils.dip2px(mContext, 30f);
            winParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        }
        getWindow().setAttributes(winParams);
    }

    /**
     * 触摸弹框时收起软键盘
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With a focused view, the touch is consumed to hide the keyboard and returns whether
        // hiding happened. Otherwise default handling applies.
        if (getCurrentFocus() != null) {
            InputMethodManager manager = (InputMethodManager) getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            return manager.hideSoftInputFromWindow(getCurrentFocus()
                    .getWindowToken(), 0);
        }
        return super.onTouchEvent(event);
    }

    /**
     * Empty by default; subclasses may override it to handle messages.
     */
    protected void handleMessage(Message message) {
    }

    // 重写父类的方法，让弹框消失的时候，软键盘也同时消失
    @Override
    public void dismiss() {
        // Done before super.dismiss, while the focused EditText is still attached to the window.
        if (getCurrentFocus() instanceof EditText) {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm.isActive()) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
            }
        }
        super.dismiss();

        // 清空掉所有的handlerMessage
        HandlerUtils.removeAllMessages(mHandler);
        mHandler = null;
    }

    /**
     * Goes through the dialog's handler, so a runnable still pending at dismiss is removed.
     */
    public final void postDelayed(Runnable runnable, long delayMillis) {
        HandlerUtils.postRunnableDelayed(mHandler, runnable, delayMillis);
    }
}
