package com.garnorio.ccpay.adapter;

import android.view.View;

import com.garnorio.ccpay.bean.ReplyBean;

/**
 * A reply in a floor: answering its author.
 */
class FloorClickListener implements View.OnClickListener {
    final FloorAdapter adapter;
    final ReplyBean comment;

    FloorClickListener(FloorAdapter adapter, ReplyBean comment) {
        this.adapter = adapter;
        this.comment = comment;
    }

    @Override
    public void onClick(View v) {
        // With no link handler set, the tap does nothing.
        if (adapter.linkHandler != null) {
            adapter.linkHandler.onTextAction(comment.userName, comment.commentId, comment.userId);
        }
    }
}
