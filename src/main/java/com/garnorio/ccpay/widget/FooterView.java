package com.garnorio.ccpay.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A list's footer that shows while the next page loads.
 */
public class FooterView extends LinearLayout {

    public FooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * All children are shown or hidden together, so isLoading can read the first one for all.
     */
    public void setFooterVisible(boolean visible) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(visible ? VISIBLE : GONE);
        }
    }

    public boolean isLoading() {
        // A footer with no children counts as not loading.
        return getChildCount() > 0 && getChildAt(0).getVisibility() == VISIBLE;
    }
}
