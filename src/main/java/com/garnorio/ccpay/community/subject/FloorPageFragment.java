package com.garnorio.ccpay.community.subject;

import android.content.Context;
import android.text.TextUtils;

import com.garnorio.ccpay.bean.CommentBean;
import com.garnorio.ccpay.bean.ReplyBean;

import com.garnorio.ccpay.bean.download.SubjectCommentInfo;
import com.garnorio.ccpay.community.reply.ReplyFragment;
import com.garnorio.ccpay.forum.list.SubjectCommentLoader;
import com.garnorio.ccpay.fragment.HandlerFragment;
import com.garnorio.ccpay.queue.ApiCallback;
import com.garnorio.ccpay.queue.Pair;
import com.garnorio.ccpay.reply.ReplyListener;
import com.garnorio.ccpay.reply.ReplyUserSpan;
import com.garnorio.ccpay.sdk.SDK;
import com.garnorio.ccpay.util.ToastUtil;
import com.garnorio.ccpay.util.launcher.CommentLauncher;
import com.garnorio.pay.sdk.community.R;

/**
 * 评论楼层：loads the comment with the first page of its floor, then shows them.
 */
public class FloorPageFragment extends HandlerFragment implements ReplyListener {

    /**
     * Set only once the comment has loaded and null again after release, so every use checks it
     * first.
     */
    SubjectCommentFragment floor;
    ReplyFragment reply;

    @Override
    protected int getLayoutId() {
        return R.layout.lion_fragment_floor_page;
    }

    @Override
    protected void findViews(android.view.View parentView) {
        // Created here rather than in loadData because the load callback hands it to floor and may
        // call onTextAction on it.
        reply = new ReplyFragment();
        reply.setSubjectId(getArguments().getString(CommentLauncher.ARG_ID));
        reply.setOnReplyCommentAction(this);
        getChildFragmentManager().beginTransaction().add(R.id.lion_floor_reply, reply).commit();
    }

    @Override
    public void onReply(CommentBean parentComment, ReplyBean toComment) {
        // A reply before the comment has loaded, or after release, is dropped.
        if (floor != null) {
            floor.onReply(parentComment, toComment);
        }
    }

    @Override
    public boolean isEnabled() {
        // Replying is enabled only with a signed-in user, meaning a non-empty user id.
        return !TextUtils.isEmpty(SDK.getInstance().getUserId());
    }

    @Override
    public ReplyUserSpan getReplyUserSpan() {
        return null;
    }

    @Override
    protected void loadData(Context context) {
        final String commentId = getArguments().getString(CommentLauncher.ARG_ID);
        new SubjectCommentLoader(activity, commentId, new ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                // The loader's result is a Pair, and the comment info is its second element.
                SubjectCommentInfo info = (SubjectCommentInfo) ((Pair<?, ?>) result).second;
                floor = new SubjectCommentFragment();
                floor.setSubjectId(commentId);
                floor.setEntityComments(info.comment, info.comments);
                floor.setTextListener(reply);
                getChildFragmentManager().beginTransaction().add(R.id.lion_floor_list, floor).commit();
                // Runs the add right away, so floor is attached before attachContext and before
                // the reply text is set.
                getChildFragmentManager().executePendingTransactions();
                floor.attachContext(activity);
                // Opened by a comment's 回复: the reply answers the comment's author.
                if (getArguments().getBoolean(CommentLauncher.ARG_REPLY)) {
                    reply.onTextAction(info.comment.userName, info.comment.commentId, info.comment.userId);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtil.showShortToast(activity, msg);
            }
        }).postRequest();
    }

    @Override
    protected void onRelease() {
        // Lets go of both child fragments once the page is released.
        floor = null;
        reply = null;
    }
}
