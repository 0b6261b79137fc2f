/*
 * Renders reply floors as one styled text per row: the author's name, an optional reply-to name,
 * the reply body and a relative time are joined into a SpannableStringBuilder and handed to a
 * PostContentView. Both names carry a ReplyUserSpan that reports to the shared linkHandler, and
 * the time is drawn smaller in gray through a TextStyleSpan. The divider under a row is hidden
 * only for the last row, and tapping the content goes to a FloorClickListener for that reply.
 */
package com.garnorio.ccpay.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;

import com.garnorio.ccpay.bean.ReplyBean;
import com.garnorio.ccpay.util.DisplayUtils;
import com.garnorio.ccpay.util.TimeUtils;
import com.garnorio.ccpay.util.ViewInflater;
import com.garnorio.ccpay.reply.ReplyUserClickListener;
import com.garnorio.ccpay.reply.ReplyUserSpan;
import com.garnorio.ccpay.util.span.TextStyleSpan;
import com.garnorio.ccpay.widget.reply.PostContentView;
import com.garnorio.pay.sdk.community.R;

import java.util.List;

public class FloorAdapter extends BindingListAdapter<ReplyBean> {

    private float timeTextSize;
    private int linkColor;
    private float replyTextSize;
    private int unsetValue;
    private int mTextColor;

    ReplyUserClickListener linkHandler;

    public FloorAdapter(Context context, List<ReplyBean> items, ReplyUserClickListener linkHandler) {
        super(context, items);
        this.linkHandler = linkHandler;

        // Sizes are converted from dip to pixels once here: 12 dip for the time, 15 dip for the
        // names.
        timeTextSize = DisplayUtils.dip2px(context, 12);
        linkColor = 0xFF0090FF;
        replyTextSize = DisplayUtils.dip2px(context, 15);
        unsetValue = 0x80000000;

        mTextColor = 0xFF646464;
    }

    @Override
    public View createView(Context c, int position, View convertView) {
        return ViewInflater.inflate(mContext,
                R.layout.lion_activity_community_subject_floor_item_2);
    }

    @Override
    public void release() {
        super.release();
        linkHandler = null;
    }

    @Override
    public void bindView(Context c, int position, View convertView) {
        ReplyBean comment = items.get(position);
        // 帖子内容
        final PostContentView content = (PostContentView) convertView
                .findViewById(R.id.lion_activity_community_subject_floor_item_2_content);
        // 內容
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // 链接文本
        ReplyUserSpan replyUserSpan = new ReplyUserSpan(linkHandler, comment.commentId,
                comment.userId, comment.userName, linkColor, replyTextSize, unsetValue);
        // With no reply target the author's name ends the prefix, so the colon goes on it; with a
        // target the colon goes after the target's name instead.
        String cUser = comment.userName;
        if (TextUtils.isEmpty(comment.replyUserId)) {
            // %-3s left-justifies ": " in three characters, giving a colon and two spaces, so
            // "Ann" becomes "Ann:  ".
            cUser += String.format("%-3s", ": ");
        }
        SpannableString replyUser = new SpannableString(cUser);
        // The span covers the whole string including the colon, so the colon is part of the
        // clickable name.
        replyUser.setSpan(replyUserSpan, 0, replyUser.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(replyUser);
        if (!TextUtils.isEmpty(comment.replyUserId)) {
            builder.append(mContext.getString(R.string.lion_text_community_reply_str));
            // 链接文本
            ReplyUserSpan replyToUserSpan = new ReplyUserSpan(linkHandler, comment.commentId,
                    comment.replyUserId, comment.replyUserName, linkColor, replyTextSize, unsetValue);
            SpannableString replyToUser = new SpannableString(comment.replyUserName
                    + String.format("%-3s", ": "));
            replyToUser.setSpan(replyToUserSpan, 0, replyToUser.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(replyToUser);
        }
        builder.append(comment.content);
        // %-3s pads the single space to three, so three spaces separate the body from the time
        // text.
        SpannableString time = new SpannableString(String.format("%-3s%s", " ",
                TimeUtils.formatTimeAgo(comment.time)));
        // SPAN_EXCLUSIVE_INCLUSIVE would also style text appended right after the time; nothing is
        // appended after it here.
        time.setSpan(new TextStyleSpan(mTextColor, timeTextSize), 0, time.length(),
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        builder.append(time);

        content.setContent(builder);
        convertView.findViewById(R.id.lion_activity_community_subject_floor_item_2_line)
                .setVisibility((position == getCount() - 1) ? View.GONE : View.VISIBLE);
        content.setOnClickListener(new FloorClickListener(this, comment));

    }
}
