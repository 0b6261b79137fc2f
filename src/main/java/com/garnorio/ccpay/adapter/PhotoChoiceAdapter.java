/*
 * Drives a photo picker grid where position 0 is a fixed camera cell and every later position
 * shows a PayData photo with an optional check mark. Positions index items directly, so the item
 * at index 0 sits behind the camera cell and is never bound as a photo. Each cell's click goes to
 * a PhotoItemClickListener carrying its position. Thumbnails load through ImageLoaderUtils with a
 * PhotoLoadingListener, and the image path stored as the ImageView tag lets that listener ignore
 * results for an earlier item on a recycled view.
 */
package com.garnorio.ccpay.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.garnorio.ccpay.R;
import com.garnorio.ccpay.util.ImageLoaderUtils;
import com.garnorio.ccpay.util.ViewInflater;

import java.util.List;

public class PhotoChoiceAdapter extends BindingListAdapter<com.garnorio.ccpay.bean.PayData> {

    /**
     * When false the check mark is hidden; setCheckable returns the adapter so it can be chained
     * after construction.
     */
    private boolean checkable = true;
    ItemClickListener listener;

    public PhotoChoiceAdapter(Context context, List<com.garnorio.ccpay.bean.PayData> items,
            ItemClickListener listener) {
        super(context, items);
        this.listener = listener;
    }

    private void bindPhoto(Context context, int position, View view) {
        com.garnorio.ccpay.bean.PayData entity = items.get(position);
        // 设置选中状态
        ImageView checkIV = (ImageView) view
                .findViewById(R.id.lion_activity_community_choice_photo_item_check);
        if (checkable) {
            checkIV.setImageResource(R.drawable.lion_common_tick_selector);
            checkIV.setVisibility(View.VISIBLE);
            checkIV.setSelected(entity.selected);
        } else {
            checkIV.setVisibility(View.GONE);
        }

        // 设置图片
        ImageView groupPhotoIV = (ImageView) view
                .findViewById(R.id.lion_activity_community_choice_photo_item_icon);
        // The tag is set before loading starts so this load's callbacks match it; a later bind
        // overwrites it and late callbacks for the old path are ignored.
        groupPhotoIV.setTag(entity.imagePath);
        ImageLoaderUtils.loadThumbnail(mContext, entity.imagePath,
                new PhotoLoadingListener(this, groupPhotoIV));
    }

    @Override
    public View createView(Context c, int position, View convertView) {
        return ViewInflater
                .inflate(mContext,
                        getItemViewType(position) != 0 ? R.layout.lion_activity_choice_photo_item
                                : R.layout.lion_activity_choice_photo_camera);
    }

    public PhotoChoiceAdapter setCheckable(boolean checkable) {
        this.checkable = checkable;
        return this;
    }

    @Override
    public void release() {
        super.release();
        listener = null;
    }

    @Override
    public void bindView(Context c, final int position, View view) {
        if (getItemViewType(position) != 0) {
            // 数据
            bindPhoto(c, position, view);
        }
        // Set on both cell types, so the camera cell reports position 0.
        view.setOnClickListener(new PhotoItemClickListener(this, position));
    }

    @Override
    public int getItemViewType(int position) {
        // 照片View
        if (position > 0) {
            return 1;
        }
        // 拍照View
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    public interface ItemClickListener {
        void onItemClick(int position);
    }
}
