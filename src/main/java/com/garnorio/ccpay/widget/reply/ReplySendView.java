package com.garnorio.ccpay.widget.reply;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.garnorio.ccpay.bean.ReplyBean;
import com.garnorio.ccpay.dialog.PostingDialog;
import com.garnorio.ccpay.queue.ApiRequest;
import com.garnorio.ccpay.queue.NetCallback;
import com.garnorio.ccpay.queue.protocol.ReplyRequest;
import com.garnorio.ccpay.reply.ReplyListener;
import com.garnorio.ccpay.upload.MultiUploadListener;
import com.garnorio.ccpay.upload.ResultUploadTask;
import com.garnorio.ccpay.util.ToastUtil;
import com.garnorio.pay.sdk.community.R;

import java.util.List;

/**
 * The reply bar's send button: uploads the reply's photos (with the posting dialog showing how
 * far), then sends the reply with their ids; the new reply goes to the reply listener.
 */
public class ReplySendView extends TextView implements View.OnClickListener {

    private ReplyContentEditText editText;
    private String subjectId;
    private ReplyListener replyListener;
    private ReplyActionListener actionListener;
    private boolean sending;

    public interface ReplyActionListener {
        void onReplyClicked();

        List<String> getImagePaths();
    }

    public ReplySendView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    public void setReplyContentEditText(ReplyContentEditText editText) {
        this.editText = editText;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    public void setOnReplyCommentAction(ReplyListener replyListener) {
        this.replyListener = replyListener;
    }

    public void setOnReplyImgAction(ReplyActionListener actionListener) {
        this.actionListener = actionListener;
    }

    @Override
    public void onClick(View v) {
        // sending blocks a second tap until the upload or the reply ends, either way.
        if (sending || editText == null) {
            return;
        }
        if (replyListener != null && !replyListener.isEnabled()) {
            ToastUtil.showShortToast(getContext(), getContext().getString(R.string.lion_toast_community_reply_disabled));
            return;
        }
        // Trimmed, so whitespace-only text counts as empty; a reply needs text or at least one
        // photo.
        final String content = editText.getText().toString().trim();
        List<String> images = actionListener == null ? null : actionListener.getImagePaths();
        if (TextUtils.isEmpty(content) && (images == null || images.isEmpty())) {
            ToastUtil.showShortToast(getContext(), getContext().getString(R.string.lion_toast_community_reply_empty));
            return;
        }
        if (actionListener != null) {
            actionListener.onReplyClicked();
        }
        sending = true;
        // Taken now, so tapping another name while this reply is on its way does not change whom
        // it answers.
        final String replyUserId = editText.getReplyUserId();
        final PostingDialog dialog = new PostingDialog(getContext(), getContext().getString(R.string.lion_dlg_community_posting));
        dialog.show();
        new ResultUploadTask<ReplyBean>(images, new MultiUploadListener<ReplyBean>() {
            @Override
            public void onStart() {
            }

            // The uploads' progress and failure come on their worker thread.
            @Override
            public void onProgress(final int done, final int total) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        // Whole percents, rounded down: 1 of 3 gives 33. No photos (total 0) count
                        // as done rather than dividing by zero.
                        dialog.setProgress(total == 0 ? 100 : done * 100 / total);
                    }
                });
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onError(String error) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        // Cleared first so the player can send again; the typed text and the reply
                        // target stay.
                        sending = false;
                        dialog.dismiss();
                        ToastUtil.showShortToast(getContext(), getContext().getString(R.string.lion_toast_community_reply_fail));
                    }
                });
            }

            @Override
            public void onResult(ReplyBean reply) {
                sending = false;
                dialog.dismiss();
                // Empties the box and answers no one again before the listener hears of the new
                // reply, with null as its first argument.
                editText.reset();
                if (replyListener != null) {
                    replyListener.onReply(null, reply);
                }
            }
        }) {
            @Override
            protected ApiRequest createRequest(List<String> imageIds, NetCallback callback) {
                // Built only after the uploads, from the ids they returned.
                return new ReplyRequest(getContext(), subjectId, replyUserId, content, imageIds, callback);
            }
        }.start();
    }
}
