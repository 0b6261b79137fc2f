package com.garnorio.ccpay.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * A list that asks its action whether more pages can load.
 */
public class CustomListView extends ListView {

    private CustomListViewAction action;

    public interface CustomListViewAction {
        boolean canLoadMore();
    }

    public CustomListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Passing null makes isReady false again.
     */
    public void setCustomListViewAction(CustomListViewAction action) {
        this.action = action;
    }

    /**
     * Ready once an action is set and the list has an adapter.
     */
    public boolean isReady() {
        return action != null && getAdapter() != null;
    }
}
