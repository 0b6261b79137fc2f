/*
 * Static helpers around the process-wide Universal Image Loader instance for fetching bitmaps and
 * showing them in views. buildOptions makes one placeholder resource serve for loading, empty URLs
 * and failures, scales images exactly, caches them in memory and on disk, and decodes them as
 * RGB_565. The default and icon option sets differ only in that resource. loadThumbnail asks for a
 * target size derived from the screen width, and the other loaders pass their arguments straight
 * to the library.
 */
package com.garnorio.ccpay.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import com.garnorio.ccpay.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * ImageLoader 的实例工具类. <br>
 */
@SuppressLint("NewApi")
public class ImageLoaderUtils {

    /**
     * 获得默认配置的 {@link DisplayImageOptions} 实例.
     *
     * @return
     */
    public static DisplayImageOptions defaultOptions() {
        // The placeholder here is a color resource id, not an image.
        return buildOptions(R.color.lion_common_gray);
    }

    public static DisplayImageOptions buildOptions(int errorImage) {
        // RGB_565 uses two bytes per pixel and drops alpha, so transparent areas do not show as
        // transparent.
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(errorImage).showImageForEmptyUri(errorImage)
                .showImageOnFail(errorImage).imageScaleType(ImageScaleType
                        .EXACTLY).cacheInMemory(true).cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
    }

    /**
     * 从网络取图
     *
     * @param context
     * @param url
     * @param listener
     */
    public static final void loadImage(Context context, String url, ImageLoadingListener listener) {
        // The context is unused; the request relies on the global ImageLoader and uses its default
        // options.
        ImageLoader imageLoader = ImageLoader.getInstance();
        imageLoader.loadImage(url, listener);
    }

    public static DisplayImageOptions defaultIconOptions() {
        return buildOptions(R.drawable.lion_common_game_icon_default);
    }

    /**
     * 加载一张图片压缩为默认尺寸后 Bitmap.
     *
     * @param context
     * @param url
     * @param listener
     */
    public static final void loadThumbnail(Context context, String url, ImageLoadingListener listener) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // 根据设备屏幕宽度得到默认缩放尺寸.
        int width = metrics.widthPixels / 3;
        // The size keeps a 220:180 aspect ratio at one third of the screen width. A 1080-pixel
        // screen gives 360 wide and 360 * 180 / 220 = 294 high, after integer division.
        int height = (width * 180 / 220);
        ImageSize targetSize = new ImageSize(width, height); // result Bitmap will be fit to this size
        ImageLoader imageLoader = ImageLoader.getInstance();
        imageLoader.loadImage(url, targetSize, defaultOptions(), listener);
    }

    /**
     * 加载一张图片到指定的 {@link ImageView}.
     *
     * @param url
     * @param imageView
     */
    public static final void displayImage(String url, ImageView imageView, DisplayImageOptions options) {
        // Passing null means no listener gets loading callbacks.
        displayImage(url, imageView, options, null);
    }

    /**
     * 加载一张图片到指定的 {@link ImageView}.
     *
     * @param url
     * @param imageView
     */
    public static final void displayImage(String url, ImageView imageView, DisplayImageOptions options, ImageLoadingListener listener) {
        ImageLoader imageLoader = ImageLoader.getInstance();
        imageLoader.displayImage(url, imageView, options, listener);
    }

}
