package com.garnorio.ccpay.util.launcher;

import android.content.Context;
import android.os.Bundle;

import com.garnorio.ccpay.app.PageActivity;
import com.garnorio.ccpay.ui.WebViewFragment;

/**
 * Opens a link as a web page in the page host.
 */
public class LinkLauncher {

    /**
     * The page shows the title; the label names the link where the title is empty.
     */
    public static void openLink(Context context, String link, String title, String label) {
        Bundle args = new Bundle();
        args.putString(PageActivity.ARG_URL, link);
        // A null or empty title gives way to the label.
        PageLauncher.startPage(context, title == null || title.isEmpty() ? label : title, WebViewFragment.class, args);
    }
}
