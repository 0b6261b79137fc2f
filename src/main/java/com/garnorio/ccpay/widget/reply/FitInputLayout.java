package com.garnorio.ccpay.widget.reply;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * The reply bar's frame: a touch on it outside its input tells the action to close the panel.
 */
public class FitInputLayout extends LinearLayout {

    private TouchActionListener action;

    public interface TouchActionListener {
        void hideEmojiPanel();
    }

    public FitInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnFitInputLayoutTouchAction(TouchActionListener action) {
        this.action = action;
    }

    /**
     * Back to the bar's own gravity and padding.
     */
    public void resetLayout() {
        // requestLayout makes the new gravity take effect.
        setGravity(Gravity.CENTER_VERTICAL);
        requestLayout();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Only the first touch of a gesture closes the panel. Returning false lets the children,
        // the input among them, still get every touch.
        if (event.getAction() == MotionEvent.ACTION_DOWN && action != null) {
            action.hideEmojiPanel();
        }
        return false;
    }
}
