/*
 * Static helpers for screens that post text and photos: create a camera JPEG file, launch the
 * camera with request code 10, cap counts, format elapsed time, and check subject and body lengths
 * with a toast and red text on failure. The singleton only carries mUserId, the fallback that
 * getUserId returns when the SDK reports no id.
 */
package com.garnorio.ccpay.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.TextView;

import com.garnorio.ccpay.sdk.SDK;
import com.garnorio.pay.sdk.community.R;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtils {

    public static TimeUtils instance;

    /**
     * Starts as "" and is returned only when the SDK's user id is empty.
     */
    private String mUserId = "";

    private TimeUtils() {

    }

    public static TimeUtils getInstance() {
        synchronized (TimeUtils.class) {
            if (instance == null) {
                instance = new TimeUtils();
            }
            return instance;
        }
    }

    /**
     * 自定义一个相机路径
     */
    public static File createCameraFile(Context context, String fileName) {
        return createImageFile(context, Environment.DIRECTORY_PICTURES, "camera", fileName);
    }

    /**
     * 创建或获取路径
     */
    public static File createImageFile(final Context context, final String storageDir, final String subDir, final String fileName) {
        File imageDir;
        // This checks whether primary external storage is emulated, which is a different test from
        // whether it is mounted; when the check fails, a toast is shown and null returned.
        if (Environment.isExternalStorageEmulated()) {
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

            // Gives, for example, getExternalFilesDir(Pictures)/camera/<fileName>.jpg; an existing
            // file is reused as it is.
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
        ToastUtil.showLongToast(context, context.getString(R.string.lion_toast_community_sdcard_unavailable));
        return null;
    }

    /**
     * 计数
     */
    public static String formatCount(int count, int maxCount) {
        // For example, (120, 99) gives "99+", while (99, 99) gives "99".
        if (count > maxCount) {
            return maxCount + "+";
        }
        return count + "";
    }


    /**
     * 启动拍照
     */
    public static void startCamera(final Activity activity, final File file) {
        // The caller's onActivityResult must handle request code 10. Any failure to start, such as
        // having no camera app, shows a long toast instead.
        try {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
            activity.startActivityForResult(intent, 10);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showLongToast(activity, activity.getString(R.string.lion_toast_photo_fail));
        }
    }

    /**
     * 发送错误信息到控件
     */
    private static void showErrorOnView(final TextView textView, String msg, int newColor) {
        // Also makes the view focusable, including in touch mode, so it can take focus for
        // correction.
        ToastUtil.showShortToast(textView.getContext(), msg);
        textView.setFocusable(true);
        textView.setFocusableInTouchMode(true);
        textView.setTextColor(newColor);
    }

    /**
     * 检查正文 长度
     */
    public static boolean isValidContent(TextView textView) {
        int length = textView.getText().length();
        // The body must be at least 15 characters and has no upper limit.
        if (length < 15) {
            showErrorOnView(textView,
                    textView.getResources().getString(R.string.lion_toast_community_post_subject_content_length),
                    0xffff0000);
            return false;
        } else {
            return true;
        }
    }

    /**
     * 计算时间差
     */
    public static String formatTimeAgo(long timestamp) {
        // Elapsed time is rounded down within each band. For example, 150000 ms gives "2分钟前" and
        // 7200000 ms gives "2小时前". From 24 hours on, the date is shown in the default time zone. A
        // future timestamp makes elapsed time negative and falls into the first branch.
        // 24*60*60*1000 is 86,400,000, which fits in an int.
        long elapsedTime = System.currentTimeMillis() - timestamp;
        if (elapsedTime < 60 * 1000) {
            return "刚刚";
        } else if (elapsedTime < 60 * 60 * 1000) {
            return String.format("%d分钟前", elapsedTime / (60 * 1000));
        } else if (elapsedTime < 24 * 60 * 60 * 1000) {
            return String.format("%d小时前", elapsedTime / (60 * 60 * 1000));
        } else {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            return format.format(new Date(timestamp));
        }
    }

    /**
     * 检查帖子主题
     */
    public static boolean isValidSubject(TextView textView) {
        int length = textView.getText().length();
        // The subject must be 8 to 25 characters inclusive.
        if (length < 8 || length > 25) {
            showErrorOnView(textView,
                    textView.getResources().getString(R.string.lion_toast_community_post_subject_title_length),
                    0xffff0000);
            return false;
        } else {
            return true;
        }
    }

    /**
     * The logged-in user's id (the SDK's), or mUserId before anyone logged in.
     */
    public String getUserId() {
        String userId = SDK.getInstance().getUserId();
        return TextUtils.isEmpty(userId) ? mUserId : userId;
    }
}
