package com.garnorio.ccpay.view.CircleFlowIndicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.garnorio.ccpay.util.DisplayUtils;
import com.garnorio.pay.sdk.community.R;

/**
 * A row of dots, one a page; the current page's dot is marked.
 */
public class CircleFlowIndicator extends LinearLayout {

    public CircleFlowIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    /**
     * Rebuilds the dots as 6dp squares with 3dp on each side. For example, 5 pages take 5 × 12 =
     * 60dp. A count of zero or less leaves no dots. The first dot starts marked.
     */
    public void setCount(int count) {
        removeAllViews();
        int size = DisplayUtils.dip2px(getContext(), 6);
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            dot.setBackgroundResource(R.drawable.lion_common_check);
            LayoutParams params = new LayoutParams(size, size);
            params.setMargins(size / 2, 0, size / 2, 0);
            addView(dot, params);
        }
        setSelection(0);
    }

    /**
     * A position outside 0 to count-1 leaves every dot unmarked.
     */
    public void setSelection(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == position);
        }
    }
}
