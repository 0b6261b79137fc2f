/*
 * Shows comments in a list with an optional sort header: when a CommentListener is given, position
 * 0 uses a second layout carrying a sort-order toggle and every other position uses the comment
 * item layout. Binding hands each CommentBean to a CommunityCommentLayout with an action callback
 * and sets a click listener on the row. onCommentAction shows a toast for a deleted comment and
 * otherwise starts the comment screen. sortByTime is read by the header on each bind, so its label
 * and selected state follow the current order.
 */
package com.garnorio.ccpay.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.garnorio.ccpay.bean.CommentBean;
import com.garnorio.ccpay.util.ToastUtil;
import com.garnorio.ccpay.util.ViewInflater;
import com.garnorio.ccpay.util.launcher.CommentLauncher;
import com.garnorio.ccpay.widget.community.CommunityCommentLayout;
import com.garnorio.pay.sdk.community.R;

import java.util.List;

public class CommentAdapter extends BindingListAdapter<CommentBean> {

    CommentListener listener;
    /**
     * False shows the sort-by-count label; true shows the sort-by-time label and marks the header
     * selected.
     */
    boolean sortByTime;

    public CommentAdapter(Context context, List<CommentBean> items, CommentListener listener) {
        super(context, items);

        this.listener = listener;
        sortByTime = false;
    }

    /**
     * A deleted comment only gets a toast; otherwise the ids and reply flag pass unchanged to
     * CommentLauncher.
     */
    final void onCommentAction(String c_id, String t_id, String p_id, String r_p,
                               boolean reply, boolean deleted) {
        if (deleted) {
            ToastUtil.showLongToast(mContext,
                    mContext.getString(R.string.lion_toast_community_comment_del));
        } else {
            CommentLauncher.start(mContext, c_id, t_id, p_id, r_p, reply);
        }
    }

    @Override
    public View createView(Context c, int position, View convertView) {
        // Type 1 (the header at position 0 while a listener is set) gets the title layout; type 0
        // and the default type get the comment item layout.
        return ViewInflater.inflate(c, (getItemViewType(position) != 1 ?
                R.layout.lion_layout_comment_item_content
                : R.layout.lion_activity_community_subject_detail_content_title));
    }

    @Override
    public void release() {
        super.release();
        listener = null;
        sortByTime = false;
    }

    @Override
    public void bindView(Context c, int position, View convertView) {
        // 标题
        if (getItemViewType(position) == 1) {
            bindSortHeader(c, position, convertView);
        }
        // Runs for the header row too, so the header layout must also contain the comment layout
        // view looked up in bindCommentItem.
        bindCommentItem(c, position, convertView);
    }

    public void bindCommentItem(Context c, int position, final View convertView) {
    	final CommentBean comment = items.get(position);
    	CommunityCommentLayout layoutComment = (CommunityCommentLayout) convertView.findViewById(R.id.lion_layout_comment_item_content_layout);
    	layoutComment.setEntityCommentBean(comment, new CommentActionCallback(this, comment));
        convertView.setOnClickListener(new CommentClickListener(this, comment));
    }

    public void bindSortHeader(Context c, int position, View convertView) {
        TextView orderTV = (TextView) convertView
                .findViewById(R.id.lion_activity_community_subject_detail_header_order);
        orderTV.setOnClickListener(new SortOrderClickListener(this, c, orderTV));
        // Label and selected state come from sortByTime on every bind, so redrawing the list after
        // the order changes updates the header.
        orderTV.setText(c.getString(sortByTime ?
                R.string.lion_text_community_comment_sort_by_time
                : R.string.lion_text_community_comment_sort_by_num));
        orderTV.setSelected(sortByTime);
    }

    @Override
    public int getItemViewType(int position) {
        // The header type exists only while a listener is set: with one, positions 0, 1, 2 give
        // types 1, 0, 0; after release nulls it, every row falls back to the base type.
        if (listener != null) {
            return position != 0 ? 0 : 1;
        }
        return super.getItemViewType(position);
    }

    @Override
    public int getViewTypeCount() {
        // Must agree with the two types returned above; without a listener BaseAdapter's single
        // type applies.
        if (listener != null) {
            return 2;
        }
        return super.getViewTypeCount();
    }

    public interface CommentListener {
        void onCommentClick(String id);
    }
}
