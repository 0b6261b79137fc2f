package com.garnorio.ccpay.community;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.garnorio.ccpay.adapter.BindingListAdapter;
import com.garnorio.ccpay.adapter.CommentAdapter;
import com.garnorio.ccpay.adapter.SubjectListAdapter;
import com.garnorio.ccpay.bean.CommentBean;
import com.garnorio.ccpay.bean.ReplyBean;
import com.garnorio.ccpay.bean.DownloadItem;
import com.garnorio.ccpay.bean.download.SubjectInfo;
import com.garnorio.ccpay.community.reply.ReplyFragment;
import com.garnorio.ccpay.community.subject.VideoFragment;
import com.garnorio.ccpay.forum.list.SubjectInfoLoader;
import com.garnorio.ccpay.fragment.FooterListFragment;
import com.garnorio.ccpay.queue.ApiCallback;
import com.garnorio.ccpay.queue.Pair;
import com.garnorio.ccpay.queue.api.praise.SubjectRelatedRequest;
import com.garnorio.ccpay.reply.ReplyListener;
import com.garnorio.ccpay.reply.ReplyUserSpan;
import com.garnorio.ccpay.sdk.SDK;
import com.garnorio.ccpay.util.ViewInflater;
import com.garnorio.ccpay.util.launcher.CommentLauncher;
import com.garnorio.pay.sdk.community.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 帖子：the post (its video playing above when it has one) and its comments under a sort header,
 * ten a page; a comment opens its floor.
 */
public class SubjectFragment extends FooterListFragment<CommentBean> implements CommentAdapter.CommentListener, ReplyListener {

    private String subjectId;
    private View header;

    @Override
    protected int getLayoutId() {
        return R.layout.lion_fragment_subject;
    }

    @Override
    protected void initListView(ListView listView) {
        super.initListView(listView);
        // Arguments are required here, and ARG_ID is the post.
        subjectId = getArguments().getString(CommentLauncher.ARG_ID);
        header = ViewInflater.inflate(activity, R.layout.lion_layout_subject_item_2);
        // The header stays hidden until the post loads, so no empty header shows.
        header.setVisibility(View.GONE);
        listView.addHeaderView(header);
        ReplyFragment reply = new ReplyFragment();
        reply.setSubjectId(subjectId);
        // The reply box reports new comments back through onReply.
        reply.setOnReplyCommentAction(this);
        getChildFragmentManager().beginTransaction().add(R.id.lion_subject_reply, reply).commit();
    }

    @Override
    protected BindingListAdapter<CommentBean> createAdapter() {
        return new CommentAdapter(activity, getDataList(), this);
    }

    @Override
    protected void loadData(Context context) {
        new SubjectInfoLoader(activity, subjectId, new ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                showSubject((SubjectInfo) ((Pair<?, ?>) result).second);
            }

            @Override
            public void onFailure(int code, String msg) {
                showError(msg);
            }
        }).postRequest();
    }

    private void showSubject(SubjectInfo info) {
        DownloadItem item = info.item;
        // This adapter is used only to bind the post into the header the same way list rows are
        // bound.
        SubjectListAdapter binder = new SubjectListAdapter(activity, new ArrayList<DownloadItem>());
        binder.bindSubjectInfo(activity, item, header);
        binder.bindImages(activity, item, header);
        // The bind may set a click on the content. It is removed here, since this page already
        // shows the post.
        header.findViewById(R.id.lion_layout_subject_item_content).setOnClickListener(null);
        header.setVisibility(View.VISIBLE);
        // The page is titled by the post itself, whatever link opened it.
        TextView title = (TextView) activity.findViewById(R.id.lion_page_title);
        if (title != null) {
            title.setText(item.title);
        }
        // A reload after a reply keeps the player that is there.
        if (item.viewType == 2 && getChildFragmentManager().findFragmentById(R.id.lion_subject_video) == null) {
            VideoFragment video = new VideoFragment();
            // The container becomes visible only for video posts.
            getView().findViewById(R.id.lion_subject_video).setVisibility(View.VISIBLE);
            getChildFragmentManager().beginTransaction().add(R.id.lion_subject_video, video).commit();
            // Runs the commit now, so the player has its views before the title and path are set.
            getChildFragmentManager().executePendingTransactions();
            video.setVideoTitle(item.title);
            video.setVideoPath(item.videoUrl);
        }
        addDataList(info.related);
        notifyDataSetChanged();
        // Exactly ten comments means a full page, so more may follow.
        if (info.related.size() == 10) {
            enableOnScroll();
        }
        showContent();
    }

    @Override
    protected void onLoadMore() {
        super.onLoadMore();
        // A page already being fetched is not asked for a second time.
        if (!isFooterLoading()) {
            setFooterVisible(true);
            new SubjectRelatedRequest(activity, subjectId, "", getPageCount(), 10, new ApiCallback() {
                @SuppressWarnings("unchecked")
                @Override
                public void onSuccess(Object result) {
                    List<CommentBean> page = (List<CommentBean>) ((Pair<?, ?>) result).second;
                    addDataList(page);
                    notifyDataSetChanged();
                    // A short page is the last one, so scrolling stops asking for more.
                    if (page.size() != 10) {
                        disableOnScroll();
                    }
                }

                @Override
                public void onFinish() {
                    setFooterVisible(false);
                }
            }).postRequest();
        }
    }

    @Override
    public void onCommentClick(String id) {
    }

    /** A new comment: the comments load again with it. */
    @Override
    public void onReply(CommentBean parentComment, ReplyBean toComment) {
        // No page is asked for by the emptied list while the first page loads again.
        disableOnScroll();
        // The list is emptied before loadData adds the first page again, so comments are not
        // listed twice.
        clearData();
        notifyDataSetChanged();
        loadData(activity);
    }

    @Override
    public boolean isEnabled() {
        // Replying is on only while the SDK has a non-empty user id.
        return !TextUtils.isEmpty(SDK.getInstance().getUserId());
    }

    @Override
    public ReplyUserSpan getReplyUserSpan() {
        return null;
    }

    @Override
    protected void onReleaseFooter() {
        header = null;
    }
}
