package com.garnorio.ccpay.util;

import android.os.Handler;
import android.os.Looper;

import com.garnorio.ccpay.R;
import com.garnorio.ccpay.app.base.BaseDlgLoadingFragmentActivity;

import java.io.File;

/**
 * Waits for the camera's picture file to be written (checking each second, five times), then
 * hands it to the manager's callbacks; the loading dialog closes either way.
 */
class PhotoResultTask implements Runnable {
    /**
     * The count lives on the manager as fileState. It must be reset before each new photo, or
     * fewer checks remain.
     */
    private static final int MAX_CHECKS = 5;

    final PhotoCaptureManager manager;
    final File file;
    final BaseDlgLoadingFragmentActivity activity;

    PhotoResultTask(PhotoCaptureManager manager, File file, BaseDlgLoadingFragmentActivity activity) {
        this.manager = manager;
        this.file = file;
        this.activity = activity;
    }

    @Override
    public void run() {
        // An empty file counts as not yet written.
        if (file != null && file.length() > 0) {
            activity.hideDlgLoading();
            manager.deliverResult(file);
        } else if (++manager.fileState < MAX_CHECKS) {
            // Reposts this same task with the same file and activity, one second later.
            new Handler(Looper.getMainLooper()).postDelayed(this, 1000L);
        } else {
            // The loading dialog closes only on success or after the last check, never on a retry.
            activity.hideDlgLoading();
            ToastUtil.showLongToast(activity, activity.getString(R.string.lion_toast_photo_fail));
        }
    }
}
