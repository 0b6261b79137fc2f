/*
 * Shows one subject with its replies: the subject is drawn in a list header, the replies fill the
 * list, and further replies load in pages of 10 as the list scrolls. The owner supplies the
 * subject and first replies through setEntityComments, and the id through setSubjectId, before
 * loadData runs. Replies the user posts arrive through onReply and are appended. Taps on user
 * names are passed on to textListener.
 */
package com.garnorio.ccpay.community.subject;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.garnorio.ccpay.adapter.BindingListAdapter;
import com.garnorio.ccpay.adapter.FloorAdapter;
import com.garnorio.ccpay.bean.CommentBean;
import com.garnorio.ccpay.bean.ReplyBean;
import com.garnorio.ccpay.fragment.FooterListFragment;
import com.garnorio.ccpay.forum.praise.CommentListRequest;
import com.garnorio.ccpay.reply.ReplyCallback;
import com.garnorio.ccpay.reply.ReplyUserClickListener;
import com.garnorio.ccpay.util.DisplayUtils;
import com.garnorio.ccpay.util.ViewInflater;
import com.garnorio.ccpay.widget.community.CommunityCommentLayout;
import com.garnorio.pay.sdk.community.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 帖子
 */
public class SubjectCommentFragment extends FooterListFragment<ReplyBean> implements ReplyCallback, ReplyUserClickListener {

    private String subjectId;
    ReplyUserClickListener textListener;

    private CommunityCommentLayout commentLayout;
    private CommentBean subject;
    private List<ReplyBean> comments;

    private View headerLine;
    private View footerLine;
    private View noCommentView;

    @Override
    protected void initListView(ListView lv) {
        // Two footers are added: a 0.5 dp line and a 50 dp blank spacer after the last reply.
        footerLine = new View(activity);
        footerLine.setBackgroundResource(R.color.lion_common_line);
        footerLine.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, DisplayUtils.dip2px(activity, 0.5f)));
        lv.addFooterView(footerLine);

        View emptyView = new View(activity);
        emptyView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, DisplayUtils.dip2px(activity, 50)));
        lv.addFooterView(emptyView);

        super.initListView(lv);

        View headerLayout = ViewInflater.inflate(activity, R.layout.lion_activity_community_subject_floor_item_1);
        commentLayout = (CommunityCommentLayout) headerLayout.findViewById(R.id.lion_layout_comment_item_content_layout);

        // 添加头部
        lv.addHeaderView(headerLayout);

        this.headerLine = headerLayout.findViewById(R.id.lion_activity_community_subject_floor_item_1_line);
        this.noCommentView = headerLayout.findViewById(R.id.lion_activity_community_subject_floor_item_no_comment);

        // List dividers are turned off. The separating lines are the header and footer line views,
        // which updateEmptyState shows or hides.
        lv.setDividerHeight(0);
    }

    @Override
    protected BindingListAdapter<ReplyBean> createAdapter() {
        return new FloorAdapter(activity, getDataList(), this);
    }

    @Override
    protected void loadData(Context context) {
        super.loadData(context);
        // Needs setEntityComments first: the header is bound to the subject, and the stored copy
        // of the replies becomes the first page.
        commentLayout.setEntityCommentBean(subject, new CommentLayoutCallback(this));
        addDataList(comments);
        notifyDataSetChanged();

        updateEmptyState();
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }


    @Override
    public void onReply(CommentBean communityEntityCommentBean, ReplyBean commentBean) {
        // A null reply is ignored. Otherwise it is added and the empty state is rechecked, so a
        // first reply removes the no-comment message.
        if (commentBean != null) {
            addItem(commentBean);

            showContent();
            notifyDataSetChanged();
            updateEmptyState();
        }
    }

    private void updateEmptyState() {
        showContent();
        // With no replies, both lines are hidden and the header's no-comment message is shown.
        if (isEmpty()) {
            this.footerLine.setVisibility(View.GONE);
            this.headerLine.setVisibility(View.GONE);
            this.noCommentView.setVisibility(View.VISIBLE);
        } else {
            this.footerLine.setVisibility(View.VISIBLE);
            this.headerLine.setVisibility(View.VISIBLE);
            this.noCommentView.setVisibility(View.GONE);

            // Paging is enabled only when exactly 10 replies are held, a full first page; for
            // example, 4 replies leave it off, and so do 12.
            if(getDataCount() == 10){
                enableOnScroll();
            }
        }
    }

    public void setEntityComments(CommentBean entityCommentBean, List<ReplyBean> comments) {
        // The replies are copied, so later changes to the caller's list don't reach this fragment.
        this.subject = entityCommentBean;
        this.comments = new ArrayList<>();
        this.comments.addAll(comments);
    }

    @Override
    public void onTextAction(String userName, String key, String id) {
        if (textListener != null) {
            textListener.onTextAction(userName, key, id);
        }
    }

    public void setTextListener(ReplyUserClickListener textListener) {
        this.textListener = textListener;
    }

    @Override
    protected void onReleaseFooter() {
        textListener = null;
        if (comments != null) {
            comments.clear();
            comments=null;
        }
        if (commentLayout != null) {
            commentLayout.removeAllViews();
            commentLayout=null;
        }
        subjectId=null;
        subject=null;
    }

    @Override
    protected void onLoadMore() {
        super.onLoadMore();
        // Skipped while a page is already loading behind the footer.
        if (!isFooterLoading()) {
            setFooterVisible(true);
            onScrollTop();
        }
    }

    @Override
    protected void onScrollTop() {
        super.onScrollTop();
        // Requests the page given by getPageCount for this subject, 10 replies at a time, answered
        // by SubjectCommentPageCallback.
        CommentListRequest request = new CommentListRequest(activity, this.subjectId, getPageCount(), 10,
                new SubjectCommentPageCallback(this));
        request.postRequest();
    }
}
