package com.garnorio.ccpay.adapter;

import android.view.View;

import com.garnorio.ccpay.bean.DownloadItem;
import com.garnorio.ccpay.util.launcher.CommentLauncher;

/**
 * In the post list, a post's section name: opens the section.
 */
class PlateClickListener implements View.OnClickListener {
    final SubjectListAdapter adapter;
    final DownloadItem item;

    PlateClickListener(SubjectListAdapter adapter, DownloadItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // plate is never null, but its id and name are null when the post came without a plate
        // object.
        CommentLauncher.startSection(v.getContext(), item.plate.id, item.plate.name);
    }
}
