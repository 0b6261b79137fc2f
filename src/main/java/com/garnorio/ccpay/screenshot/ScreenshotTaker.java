/*
 * Base for screenshot capture: holds the context, the UI handler and the save directory, and
 * preloads a shutter sound. A subclass writes its capture to getTempPath and then calls
 * takeScreenshot, which starts a worker thread only when external storage is mounted.
 * saveScreenshot polls for the temp file, re-encodes it as a named JPEG in saveDir and deletes the
 * temp file. It then triggers a media scan and reports success by notification and toast. create
 * picks the implementation by API level.
 */
package com.garnorio.ccpay.screenshot;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;

import com.garnorio.ccpay.util.HandlerUtils;
import com.garnorio.ccpay.util.Logger;
import com.garnorio.ccpay.util.NotificationUtil;
import com.garnorio.ccpay.util.StorageUtil;
import com.garnorio.ccpay.util.ToastUtil;
import com.garnorio.ccpay.video.ScreenshotUtil;
import com.garnorio.ccpay.video.StorageDirs;
import com.garnorio.ccpay.sdk.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public abstract class ScreenshotTaker {
    protected Context mContext;
    protected Handler mUiHandler;
    protected String saveDir;
    protected SoundPool soundPool;
    protected int soundId;

    public ScreenshotTaker(Context context, Handler handler, String saveDir) {
        this.mContext = context;
        this.mUiHandler = handler;
        this.saveDir = saveDir;

        // Allows up to five simultaneous streams on the system stream. A failed load leaves
        // soundId at 0.
        this.soundPool = new SoundPool(5, AudioManager.STREAM_SYSTEM, 0);
        try {
            this.soundId = this.soundPool.load(context, R.raw.lion_camera_click, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null below API 21, so callers must check the result.
     */
    public static ScreenshotTaker create(Context context, Handler handler, String saveDir) {
        if (Build.VERSION.SDK_INT >= 21) {
            return new ReflectScreenshot(context, handler, saveDir);
        }
        return null;
    }

    /**
     * Decodes src, deletes it, then writes dst as a JPEG at quality 80. If decoding fails, nothing
     * is written and src remains.
     */
    private static void saveRotatedJpeg(String src, String dst, int rotation) {
        Bitmap bm = BitmapFactory.decodeFile(src);
        if (bm != null) {
            new File(src).delete();
            Matrix matrix = new Matrix();
            // Rotation is applied only below API 21. From API 21 on, the matrix stays identity and
            // the bitmap is copied unrotated.
            if (Build.VERSION.SDK_INT < 21) {
                matrix.preRotate((float) rotation);
            }
            Bitmap result = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, true);
            FileOutputStream stream = null;
            try {
                stream = new FileOutputStream(dst);
                result.compress(Bitmap.CompressFormat.JPEG, 80, stream);
                try {
                    stream.close();
                } catch (IOException e) {
                }
            } catch (Exception e2) {
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (IOException e4) {
                    }
                }
            } catch (Throwable th) {
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (IOException e3) {
                    }
                }
                // Only Errors and other non-Exception throwables are rethrown after the stream is
                // closed. Ordinary exceptions are swallowed, and the caller detects them by the
                // missing dst.
                throw th;
            }
        }
    }

    private boolean isFileMissing(String filePath) {
        File file = new File(filePath);
        // A zero-length file counts as missing as well as an absent one.
        return !file.exists() || file.length() <= 0;
    }

    private final String getJpgPath(String fileName) {
        // Example: saveDir "/sdcard/Shots" and name "shot1" give "/sdcard/Shots/shot1.jpg".
        return this.saveDir + "/" + fileName + ".jpg";
    }

    void showToast(String text) {
        ToastUtil.showToastDelayed(this.mUiHandler, this.mContext, text, 1);
    }

    protected final String getTempPath() {
        return this.saveDir + "/.tmp.jpg";
    }

    public abstract void startCapture(int width, int height, int densityDpi);

    public void playShutterSound() {
        HandlerUtils.postRunnable(this.mUiHandler, new SoundPlayTask(this));
    }

    public void takeScreenshot() {
        Logger.logInfo("Logger", "doScreenshot----------------------");
        // Without mounted external storage, no thread starts and a long toast is shown directly,
        // not through the handler.
        if (StorageUtil.isExternalStorageMounted()) {
            new Thread(new ScreenshotTask(this)).start();
        } else {
            Context context = this.mContext;
            ToastUtil.showLongToast(context, context.getString(R.string.lion_toast_sd_card_unable));
        }
    }

    void saveScreenshot() {
        String jpgPath = getJpgPath(ScreenshotUtil.getScreenshotName());
        int rotation = ScreenshotUtil.getRotation(this.mContext);

        String tempPath = getTempPath();
        // Wait until the captured image has been written to the temporary file, ten seconds at most
        for (int tries = 0; isFileMissing(tempPath); tries++) {
            // Reached after twenty half-second sleeps with the temp file still missing. The
            // failure toast is shown and nothing is saved.
            if (tries == 20) {
                showToast(this.mContext.getString(R.string.lion_toast_screenshot_fail));
                return;
            }
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        saveRotatedJpeg(tempPath, jpgPath, rotation);
        // Catches a failed decode or write inside saveRotatedJpeg, which reports nothing itself.
        if (isFileMissing(jpgPath)) {
            showToast(this.mContext.getString(R.string.lion_toast_screenshot_fail));
            return;
        }

        // The media scanner broadcast makes the new file visible to gallery apps.
        Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(new File(jpgPath)));
        this.mContext.sendBroadcast(intent);

        // The success message names StorageDirs.getScreenshotDir(), not saveDir. It is reused as
        // both the notification text and the toast.
        String format = this.mContext.getString(R.string.lion_toast_screenshot_success_and_save, StorageDirs.getScreenshotDir());
        NotificationUtil.showImageNotification(this.mContext, format, this.mContext.getString(R.string.lion_text_click_view), format);
        ToastUtil.showToastDelayed(this.mUiHandler, this.mContext, format, 1);
    }
}
