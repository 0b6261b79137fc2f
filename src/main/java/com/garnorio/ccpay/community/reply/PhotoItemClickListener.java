package com.garnorio.ccpay.community.reply;

import android.view.View;

import com.garnorio.ccpay.bean.PayData;

/**
 * A picked photo's tile: takes the photo off the reply.
 */
class PhotoItemClickListener implements View.OnClickListener {
    final ReplyPhotoFragment fragment;
    final PayData photo;

    PhotoItemClickListener(ReplyPhotoFragment fragment, PayData photo) {
        this.fragment = fragment;
        this.photo = photo;
    }

    @Override
    public void onClick(View v) {
        // A tap on a tile whose photo is already gone removes nothing, but the tiles still redraw.
        fragment.photos.remove(photo);
        fragment.refreshPhotos();
    }
}
