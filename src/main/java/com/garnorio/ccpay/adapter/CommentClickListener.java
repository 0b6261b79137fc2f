package com.garnorio.ccpay.adapter;

import android.view.View;

import com.garnorio.ccpay.bean.CommentBean;

/**
 * A comment row: opens the comment's floor to read it.
 */
class CommentClickListener implements View.OnClickListener {
    final CommentAdapter adapter;
    final CommentBean comment;

    CommentClickListener(CommentAdapter adapter, CommentBean comment) {
        this.adapter = adapter;
        this.comment = comment;
    }

    @Override
    public void onClick(View v) {
        // The listener is optional; the floor still opens without it.
        if (adapter.listener != null) {
            adapter.listener.onCommentClick(comment.commentId);
        }
        // false opens the floor to read, not to reply.
        adapter.onCommentAction(comment.commentId, comment.subjectId, comment.parentId,
                String.valueOf(comment.replyCount), false, comment.deleted);
    }
}
