package com.garnorio.ccpay.util.launcher;

import android.content.Context;

import com.garnorio.ccpay.util.ChannelUtil;

/**
 * Opens a link.
 */
public class LinkLauncher {

    public static void openLink(Context context, String link, String title, String label) {
        ChannelUtil.openUrl(context, link);
    }
}
