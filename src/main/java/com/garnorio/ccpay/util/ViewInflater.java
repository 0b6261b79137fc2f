package com.garnorio.ccpay.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

/**
 * Inflates the SDK's layouts.
 */
public class ViewInflater {

    public static View inflate(Context context, int layoutId) {
        // With no parent, the root's layout_ attributes have nothing to apply to until the view is
        // added to one.
        return LayoutInflater.from(context).inflate(layoutId, null);
    }
}
