package com.garnorio.ccpay.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * The game's channel and package on the platform, and checks on the context a request answers to.
 */
public class ChannelUtil {

    public static String getChannel(Context context) {
        return ChannelInfo.getInstance(context).getChannel();
    }

    /**
     * The game's id on the platform, the manifest's app_id.
     */
    public static String getPackageId(Context context) {
        return DeviceInfo.getMetaData(context, "app_id");
    }

    /**
     * True when there is no context left to answer to: none, or an activity that is finishing.
     */
    public static boolean isContextInvalid(Context context) {
        if (context == null) {
            return true;
        }
        // A context that is not an activity, such as the application, always counts as valid.
        return context instanceof Activity && ((Activity) context).isFinishing();
    }

    public static void openUrl(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Starting an activity from a context that is not an activity needs a new task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // When no app can open the link, startActivity throws. The error is only printed and
        // nothing opens.
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
