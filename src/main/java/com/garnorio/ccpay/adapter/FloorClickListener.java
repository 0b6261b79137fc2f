package com.garnorio.ccpay.adapter;

import android.view.View;

import com.garnorio.ccpay.bean.CommentBean2;

/**
 * A reply in a floor: answering its author.
 */
class FloorClickListener implements View.OnClickListener {
    final FloorAdapter adapter;
    final CommentBean2 comment;

    FloorClickListener(FloorAdapter adapter, CommentBean2 comment) {
        this.adapter = adapter;
        this.comment = comment;
    }

    @Override
    public void onClick(View v) {
        if (adapter.linkHandler != null) {
            adapter.linkHandler.onTextAction(comment.userName, comment.commentId, comment.userId);
        }
    }
}
