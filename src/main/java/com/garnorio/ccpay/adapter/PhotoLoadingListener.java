/*
 * Receives image loader callbacks for one thumbnail and applies them only while the ImageView's
 * tag still equals the reported URI, so a view recycled for another photo is not overwritten.
 * Start, failure and cancellation all show the gray color resource; completion shows the loaded
 * bitmap. Each callback first runs the base SimpleImageLoadingListener method.
 */
package com.garnorio.ccpay.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.garnorio.ccpay.R;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class PhotoLoadingListener extends SimpleImageLoadingListener {

    final PhotoChoiceAdapter adapter;
    final ImageView imageView;

    PhotoLoadingListener(PhotoChoiceAdapter adapter, ImageView imageView) {
        this.adapter = adapter;
        this.imageView = imageView;
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        super.onLoadingCancelled(imageUri, view);
        // Requires a non-null tag, which the adapter sets before starting each load, and compares
        // it with equals against the URI the loader reports.
        if (imageUri.equals(imageView.getTag().toString())) {
            imageView.setImageResource(R.color.lion_common_gray);
        }
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        super.onLoadingComplete(imageUri, view, loadedImage);
        if (imageUri.equals(imageView.getTag().toString())) {
            // 获取到图片
            imageView.setImageBitmap(loadedImage);
        }
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        super.onLoadingFailed(imageUri, view, failReason);
        if (imageUri.equals(imageView.getTag().toString())) {
            imageView.setImageResource(R.color.lion_common_gray);
        }
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        super.onLoadingStarted(imageUri, view);
        if (imageUri.equals(imageView.getTag().toString())) {
            imageView.setImageResource(R.color.lion_common_gray);
        }
    }
}
