package com.garnorio.ccpay.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.garnorio.ccpay.R;
import com.garnorio.ccpay.util.ToastUtil;
import com.garnorio.ccpay.video.StorageDirs;

import java.io.File;

/**
 * A tap on the SDK's notification: opens the folder of the videos ("video") or the screenshots
 * ("image").
 */
public class ClickNotificationReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String type = intent.getStringExtra("type");
        String dir;
        // A missing or unknown type does nothing.
        if ("video".equals(type)) {
            dir = StorageDirs.getVideoDir();
        } else if ("image".equals(type)) {
            dir = StorageDirs.getScreenshotDir();
        } else {
            return;
        }
        Intent open = new Intent(Intent.ACTION_VIEW);
        open.setDataAndType(Uri.fromFile(new File(dir)), "resource/folder");
        // NEW_TASK is needed because a receiver's context is not an activity.
        open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(open);
        } catch (Exception e) {
            ToastUtil.showLongToast(context, context.getString(R.string.lion_toast_open_dir, dir));
        }
    }
}
