/*
 * startCamera creates a JPEG file under the app's external Pictures/photo directory and launches
 * the camera to write into it with request code 1532. The host activity must pass its
 * onActivityResult through here. On success, that shows a loading dialog and, one second later,
 * posts a PhotoResultTask with the same file. deliverResult stores the file, sets resultReady and
 * notifies every registered callback. captureFile is held between the two calls, so the singleton
 * tracks one capture at a time.
 */
package com.garnorio.ccpay.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.garnorio.ccpay.R;
import com.garnorio.ccpay.app.base.BaseDlgLoadingFragmentActivity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 *  通过相机拍摄照片，并将拍摄结果分发给已注册的回调
 */
public class PhotoCaptureManager {

    protected static PhotoCaptureManager instance;

    private File resultFile, captureFile;
    /**
     * A Handler made with no arguments binds to the looper of the thread that first creates the
     * singleton.
     */
    private Handler mHandler = new Handler();

    /**
     * Set to false by startCamera and to true by deliverResult.
     */
    private boolean resultReady;

    private List<PhotoCallback> callbacks = new ArrayList<PhotoCallback>();

    protected PhotoCaptureManager() {

    }

    public static PhotoCaptureManager getInstance() {
        synchronized (PhotoCaptureManager.class) {
            if (instance == null) {
                instance = new PhotoCaptureManager();
            }

            return instance;
        }
    }


    private void showToast(Context context, int resId) {
        ToastUtil.showLongToast(context, context.getString(resId));
    }


    /**
     * Package-private; reset to 0 for each accepted camera result.
     */
    int fileState;

    private void postDelayedCallback(final BaseDlgLoadingFragmentActivity activity, final File file) {
        HandlerUtils.postRunnableDelayed(mHandler, new PhotoResultTask(this, file, activity), 1000L);
    }

    public File getResultFile() {
        return resultFile;
    }

    /**
     * 获取存储图片的本地路径
     */
    public File getPhotoFile(final Context context, final String fileName) {
        return createImageFile(context, Environment.DIRECTORY_PICTURES, "photo", fileName);
    }

    /**
     * 创建或获取路径
     */
    public File createImageFile(final Context context, final String storageDir, final String subDir, final String fileName) {
        // Returns null and shows a toast when external storage is not mounted or file creation
        // throws. An existing file is reused as it is.
        File imageDir;
        if (StorageUtil.isExternalStorageMounted()) {
            imageDir = context.getExternalFilesDir(storageDir);
            if (!imageDir.exists()) {
                imageDir.mkdirs();
            }

            if (!TextUtils.isEmpty(subDir)) {
                imageDir = new File(imageDir, subDir);
                if (!imageDir.exists()) {
                    imageDir.mkdirs();
                }
            }

            File imageFile = new File(imageDir, fileName + ".jpg");
            try {
                if (!imageFile.exists()) {
                    imageFile.createNewFile();
                }
                return imageFile;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        showToast(context, R.string.lion_toast_community_sdcard_unavailable);
        return null;
    }

    /**
     * 发出拍照请求
     */
    public void startCamera(final Activity activity) {
        resultReady = false;

        // The fixed name means every capture targets the same user_card_.jpg, replacing the
        // previous photo.
        captureFile = getPhotoFile(activity, "user_card_");

        try {
            // When the file is null, the toast has already been shown and no camera is launched.
            if (captureFile != null) {
                Logger.info(captureFile.getAbsolutePath());
                Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(captureFile));
                activity.startActivityForResult(captureIntent, 1532);
            }
        } catch (Exception e) {
            // 设备不支持，拍照功能不可使用
            e.printStackTrace();
            showToast(activity, R.string.lion_toast_photo_fail);
        }
    }

    public void onActivityResult(final BaseDlgLoadingFragmentActivity activity, final int requestCode, final int resultCode, final Intent data) {
        // A cancelled capture, or any other request code, is ignored: no dialog is shown and no
        // task is posted.
        if (resultCode == Activity.RESULT_OK && 1532 == requestCode) {
            fileState = 0;
            activity.showDlgLoading(activity.getString(R.string.lion_dlg_create_file_ing));
            postDelayedCallback(activity, captureFile);
        }
    }

    public void addCallback(final PhotoCallback callback) {
        // Duplicate registrations are ignored, so each callback is notified at most once per
        // result.
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void deliverResult(File imageFile) {
        resultReady = true;
        resultFile = imageFile;

        Logger.info(resultFile.getAbsolutePath());
        // Iterating backwards lets a callback remove itself during its call without another
        // callback being skipped. An exception from one callback is printed, and the others still
        // run.
        for (int i = callbacks.size() - 1; i >= 0; i--) {
            PhotoCallback callback = callbacks.get(i);
            try {
                callback.onPhotoReady(resultFile);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void removeCallback(PhotoCallback callback) {
        callbacks.remove(callback);
    }

    public boolean isResultReady() {
        return resultReady;
    }

    public interface PhotoCallback {
        void onPhotoReady(File photoFile);
    }
}
