package com.garnorio.ccpay.adapter;

import android.content.Context;
import android.widget.TextView;

import com.garnorio.ccpay.bean.CommentBean;

import java.util.Collections;
import java.util.Comparator;

/**
 * The sort header: switches the comments between newest first and most praised first.
 */
class SortOrderClickListener implements android.view.View.OnClickListener {
    final CommentAdapter adapter;
    final Context context;
    final TextView orderView;

    SortOrderClickListener(CommentAdapter adapter, Context context, TextView orderView) {
        this.adapter = adapter;
        this.context = context;
        this.orderView = orderView;
    }

    @Override
    public void onClick(android.view.View v) {
        // The flag flips before sorting, so a tap sorts by the order that was not in use.
        adapter.sortByTime = !adapter.sortByTime;
        Collections.sort(adapter.items, new Comparator<CommentBean>() {
            @Override
            public int compare(CommentBean a, CommentBean b) {
                // Both keys descend: newest first, or most praised first. Collections.sort is
                // stable, so ties keep their order.
                return adapter.sortByTime ? Long.compare(b.time, a.time) : Integer.compare(b.praiseCount, a.praiseCount);
            }
        });
        // The list is sorted in place, so the rows only redraw after this.
        adapter.notifyDataSetChanged();
    }
}
