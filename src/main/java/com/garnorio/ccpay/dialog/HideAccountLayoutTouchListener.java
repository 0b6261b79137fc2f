package com.garnorio.ccpay.dialog;

import android.view.MotionEvent;
import android.view.View;

import com.garnorio.ccpay.widget.MoreAccountLayout;

/**
 * A touch elsewhere on the form closes the saved-account list.
 */
class HideAccountLayoutTouchListener implements View.OnTouchListener {

    final LoginDialog dialog;
    final MoreAccountLayout layout;

    HideAccountLayoutTouchListener(LoginDialog dialog, MoreAccountLayout layout) {
        this.dialog = dialog;
        this.layout = layout;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only the start of a touch closes the list, and only while it is showing.
        if (event.getAction() == MotionEvent.ACTION_DOWN && layout.getVisibility() == View.VISIBLE) {
            layout.setVisibility(View.GONE);
        }
        // Returns false so the touch still goes on to the view and does its usual work.
        return false;
    }
}
