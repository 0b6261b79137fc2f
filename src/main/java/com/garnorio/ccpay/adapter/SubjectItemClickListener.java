package com.garnorio.ccpay.adapter;

import android.view.View;

import com.garnorio.ccpay.bean.DownloadItem;
import com.garnorio.ccpay.util.launcher.CommentLauncher;

/**
 * In the post list, a post row: opens the post.
 */
class SubjectItemClickListener implements View.OnClickListener {
    final SubjectListAdapter adapter;
    final DownloadItem item;

    SubjectItemClickListener(SubjectListAdapter adapter, DownloadItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // Passes the post id and title; a missing title reaches the launcher as an empty string.
        CommentLauncher.startSubject(v.getContext(), item.subjectId, item.title);
    }
}
