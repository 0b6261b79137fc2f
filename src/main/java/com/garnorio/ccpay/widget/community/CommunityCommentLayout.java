package com.garnorio.ccpay.widget.community;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garnorio.ccpay.bean.CommentBean;
import com.garnorio.ccpay.callback.singleton.CommentPraiseNotifier;
import com.garnorio.ccpay.forum.praise.SubjectCommentPraiseTask;
import com.garnorio.ccpay.queue.ApiCallback;
import com.garnorio.ccpay.util.TimeUtils;
import com.garnorio.ccpay.util.ToastUtil;
import com.garnorio.ccpay.widget.reply.PostContentView;
import com.garnorio.pay.sdk.community.R;

/**
 * A comment: author, text, time, its praise (tap to praise) and its replies (tap to reply).
 */
public class CommunityCommentLayout extends LinearLayout implements View.OnClickListener, CommentPraiseNotifier.PraiseListener {

    private CommentBean comment;
    private CommentLayoutListener listener;

    public interface CommentLayoutListener {
        /**
         * The comment's floor is asked for; reply when the player wants to answer it.
         */
        void onCommentAction(CommentBean comment, boolean reply);
    }

    public CommunityCommentLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The views must exist in this layout. A deleted comment shows the deleted notice instead of
     * its text.
     */
    public void setEntityCommentBean(CommentBean comment, CommentLayoutListener listener) {
        this.comment = comment;
        this.listener = listener;
        ((TextView) findViewById(R.id.lion_layout_comment_user)).setText(comment.userName);
        ((PostContentView) findViewById(R.id.lion_layout_comment_text)).setContent(
                comment.deleted ? getContext().getString(R.string.lion_toast_community_comment_del) : comment.content, true, 0);
        ((TextView) findViewById(R.id.lion_layout_comment_time)).setText(TimeUtils.formatTimeAgo(comment.time));
        ((TextView) findViewById(R.id.lion_layout_comment_reply)).setText(getContext().getString(R.string.lion_text_community_reply_count, comment.replyCount));
        findViewById(R.id.lion_layout_comment_reply).setOnClickListener(this);
        findViewById(R.id.lion_layout_comment_praise).setOnClickListener(this);
        showPraise();
    }

    private void showPraise() {
        TextView praise = (TextView) findViewById(R.id.lion_layout_comment_praise);
        praise.setText(getContext().getString(R.string.lion_text_community_praise_count, comment.praiseCount));
        praise.setSelected(comment.praised);
    }

    @Override
    public void onClick(View v) {
        // Taps before a comment is bound do nothing.
        if (comment == null) {
            return;
        }
        // A reply tap always asks for a reply, praised or not.
        if (v.getId() == R.id.lion_layout_comment_reply) {
            if (listener != null) {
                listener.onCommentAction(comment, true);
            }
            return;
        }
        if (comment.praised) {
            ToastUtil.showShortToast(getContext(), getContext().getString(R.string.lion_toast_community_praised));
            return;
        }
        // Success is not handled here. The count and the mark change only in onPraise, through
        // CommentPraiseNotifier.
        new SubjectCommentPraiseTask(getContext(), comment.commentId, new ApiCallback() {
            @Override
            public void onFailure(int code, String msg) {
                ToastUtil.showShortToast(getContext(), msg);
            }
        }).postRequest();
    }

    @Override
    public void onPraise(String commentId, String userId, boolean counted) {
        // Other comments and repeats are ignored, so a praise is applied once. When counted is
        // false, the comment is marked without raising the count.
        if (comment != null && commentId.equals(comment.commentId) && !comment.praised) {
            comment.praised = true;
            comment.praiseCount += counted ? 1 : 0;
            showPraise();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The layout listens only while attached. It is removed before detaching, so a detached
        // layout is not updated.
        CommentPraiseNotifier.addListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        CommentPraiseNotifier.removeListener(this);
        super.onDetachedFromWindow();
    }
}
