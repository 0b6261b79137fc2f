package com.garnorio.ccpay.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * The progress bar of a post being sent (0 to 100).
 */
public class PostProgressView extends ProgressBar {

    public PostProgressView(Context context, AttributeSet attrs) {
        // The horizontal style makes the bar a line rather than a spinner. A max of 100 makes
        // progress a percentage.
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        setMax(100);
    }
}
