package com.garnorio.ccpay.community;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.garnorio.ccpay.adapter.BindingListAdapter;
import com.garnorio.ccpay.adapter.SubjectListAdapter;
import com.garnorio.ccpay.bean.DownloadItem;
import com.garnorio.ccpay.bean.DownloadRecord;
import com.garnorio.ccpay.bean.download.DownloadTaskGroup;
import com.garnorio.ccpay.callback.log.LogManager;
import com.garnorio.ccpay.callback.log.LogNotifier;
import com.garnorio.ccpay.forum.follow.AddFollowForumSectionTask;
import com.garnorio.ccpay.forum.follow.CancelFollowForumSectionTask;
import com.garnorio.ccpay.forum.follow.HasFollowForumSectionTask;
import com.garnorio.ccpay.forum.list.SubjectListLoader;
import com.garnorio.ccpay.fragment.FooterListFragment;
import com.garnorio.ccpay.queue.ApiCallback;
import com.garnorio.ccpay.queue.Pair;
import com.garnorio.ccpay.queue.api.praise.SubjectListRequest;
import com.garnorio.ccpay.util.ChannelUtil;
import com.garnorio.ccpay.util.ToastUtil;
import com.garnorio.ccpay.util.ViewInflater;
import com.garnorio.ccpay.util.launcher.CommentLauncher;
import com.garnorio.pay.sdk.community.R;

import java.util.List;

/**
 * 社区板块：the section's pinned and latest posts, ten a page, with follow and search.
 */
public class SectionFragment extends FooterListFragment<DownloadItem> implements LogNotifier.LogListener {
    /** The name the follow tasks send the section id under. */
    static final String SECTION_KEY = "section_id";

    private String sectionId;
    private TextView followView;
    private LinearLayout recordsView;
    private boolean followed;

    @Override
    protected void initListView(ListView listView) {
        super.initListView(listView);
        Bundle args = getArguments();
        // Without arguments, or with an empty id, the section falls back to
        // ChannelUtil.getPackageId(activity).
        sectionId = args == null || TextUtils.isEmpty(args.getString(CommentLauncher.ARG_ID))
                ? ChannelUtil.getPackageId(activity) : args.getString(CommentLauncher.ARG_ID);
        View header = ViewInflater.inflate(activity, R.layout.lion_layout_section_header);
        followView = (TextView) header.findViewById(R.id.lion_section_follow);
        recordsView = (LinearLayout) header.findViewById(R.id.lion_section_records);
        followView.setOnClickListener(this);
        header.findViewById(R.id.lion_section_search).setOnClickListener(this);
        listView.addHeaderView(header);
        // Listening starts here and ends in onReleaseFooter. Follows made from any page update
        // this header through onInfo and onError.
        LogManager.getInstance().addListener(this);
    }

    @Override
    protected BindingListAdapter<DownloadItem> createAdapter() {
        return new SubjectListAdapter(activity, getDataList());
    }

    @Override
    protected void loadData(Context context) {
        // The follow state and the post list load as two separate requests, and either may answer
        // first.
        new HasFollowForumSectionTask(activity, sectionId, SECTION_KEY, new ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                // The Pair's second holds the follow state as a Boolean.
                showFollowed((Boolean) ((Pair<?, ?>) result).second);
            }
        }).postRequest();
        new SubjectListLoader(activity, sectionId, new ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                DownloadTaskGroup group = (DownloadTaskGroup) ((Pair<?, ?>) result).second;
                // Pinned records become rows in the header, and each row opens its post.
                for (final DownloadRecord record : group.records) {
                    TextView row = (TextView) ViewInflater.inflate(activity, R.layout.lion_layout_section_record);
                    row.setText(record.title);
                    row.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            CommentLauncher.startSubject(v.getContext(), record.subjectId, record.title);
                        }
                    });
                    recordsView.addView(row);
                }
                addDataList(group.items);
                notifyDataSetChanged();
                // Exactly ten items means a full page, so more may follow. Fewer means the list is
                // complete.
                if (group.items.size() == 10) {
                    enableOnScroll();
                }
                // The error shows only when both the pinned records and the posts are empty.
                if (isEmpty() && group.records.isEmpty()) {
                    showError(getString(R.string.lion_text_community_no_subject));
                } else {
                    showContent();
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                showError(msg);
            }
        }).postRequest();
    }

    @Override
    protected void onLoadMore() {
        super.onLoadMore();
        // A page already being fetched is not asked for a second time.
        if (!isFooterLoading()) {
            setFooterVisible(true);
            // Pages are ten long, the same size the end check below relies on.
            new SubjectListRequest(activity, sectionId, "", getPageCount(), 10, new ApiCallback() {
                @SuppressWarnings("unchecked")
                @Override
                public void onSuccess(Object result) {
                    List<DownloadItem> page = (List<DownloadItem>) ((Pair<?, ?>) result).second;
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
    public void onClick(View v) {
        // An empty keyword makes the search page open in its blank state.
        if (v.getId() == R.id.lion_section_search) {
            CommentLauncher.startSearch(activity, sectionId, "");
            return;
        }
        // Only failures are reported here. The header changes only through onInfo or onError.
        ApiCallback failure = new ApiCallback() {
            @Override
            public void onFailure(int code, String msg) {
                ToastUtil.showShortToast(activity, msg);
            }
        };
        // followed holds the state last shown, so each tap asks for the opposite.
        if (followed) {
            new CancelFollowForumSectionTask(activity, sectionId, SECTION_KEY, failure).postRequest();
        } else {
            new AddFollowForumSectionTask(activity, sectionId, SECTION_KEY, failure).postRequest();
        }
    }

    private void showFollowed(boolean followed) {
        this.followed = followed;
        // The header may already be released when an answer arrives.
        if (followView != null) {
            followView.setText(followed ? R.string.lion_text_community_followed : R.string.lion_text_community_follow);
            followView.setSelected(followed);
        }
    }

    /** A section was followed. */
    @Override
    public void onInfo(String text) {
        // Notices for other sections are ignored. text must not be null.
        if (text.equals(sectionId)) {
            showFollowed(true);
        }
    }

    /** A section was unfollowed. */
    @Override
    public void onError(String text) {
        if (text.equals(sectionId)) {
            showFollowed(false);
        }
    }

    @Override
    protected void onReleaseFooter() {
        // Ends the listening begun in initListView.
        LogManager.getInstance().removeListener(this);
        followView = null;
        recordsView = null;
    }
}
