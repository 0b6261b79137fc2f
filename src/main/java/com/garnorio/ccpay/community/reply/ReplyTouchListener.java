package com.garnorio.ccpay.community.reply;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touching the reply's text closes the open panel, so the keyboard takes its place.
 */
class ReplyTouchListener implements View.OnTouchListener {
    final ReplyFragment fragment;

    ReplyTouchListener(ReplyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            fragment.hideEmojiPanel();
        }
        // Returning false lets the text field handle the touch as well, so it still takes focus.
        return false;
    }
}
