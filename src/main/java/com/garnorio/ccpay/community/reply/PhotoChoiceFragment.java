package com.garnorio.ccpay.community.reply;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;

import com.garnorio.ccpay.adapter.PhotoChoiceAdapter;
import com.garnorio.ccpay.app.base.BaseDlgLoadingFragmentActivity;
import com.garnorio.ccpay.bean.PayData;
import com.garnorio.ccpay.callback2.PayDataNotifier;
import com.garnorio.ccpay.fragment.HandlerFragment;
import com.garnorio.ccpay.util.PhotoCaptureManager;
import com.garnorio.ccpay.util.ToastUtil;
import com.garnorio.pay.sdk.community.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 选择图片：the device's pictures after a camera tile; up to three are ticked and, when done, handed
 * to the reply (PayDataNotifier).
 */
public class PhotoChoiceFragment extends HandlerFragment implements PhotoChoiceAdapter.ItemClickListener,
        PhotoCaptureManager.PhotoCallback {
    static final int MAX_PHOTOS = 3;

    private final List<PayData> photos = new ArrayList<PayData>();
    private PhotoChoiceAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.lion_fragment_photo_choice;
    }

    @Override
    protected void findViews(View parentView) {
        // The first entry is the camera tile, which onItemClick handles at position 0. Device
        // pictures follow it.
        photos.add(new PayData(""));
        adapter = new PhotoChoiceAdapter(activity, photos, this);
        ((GridView) parentView.findViewById(R.id.lion_photo_choice_grid)).setAdapter(adapter);
        parentView.findViewById(R.id.lion_photo_choice_done).setOnClickListener(this);
        PhotoCaptureManager.getInstance().addCallback(this);
    }

    @Override
    protected void loadData(Context context) {
        // Only file paths are read, in the provider's default order.
        Cursor cursor = activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        // A null cursor leaves only the camera tile.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                photos.add(new PayData(cursor.getString(0)));
            }
            cursor.close();
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(int position) {
        if (position == 0) {
            PhotoCaptureManager.getInstance().startCamera(activity);
            return;
        }
        PayData photo = photos.get(position);
        // Unticking is always allowed. Ticking one more past MAX_PHOTOS is refused with a toast,
        // and selected() recounts on every tap.
        if (!photo.selected && selected().size() >= MAX_PHOTOS) {
            ToastUtil.showShortToast(activity, getString(R.string.lion_toast_community_photo_max, MAX_PHOTOS));
            return;
        }
        photo.selected = !photo.selected;
        adapter.notifyDataSetChanged();
    }

    private List<PayData> selected() {
        List<PayData> picked = new ArrayList<PayData>();
        for (PayData photo : photos) {
            if (photo.selected) {
                picked.add(photo);
            }
        }
        return picked;
    }

    /** The camera's picture: picked at once. */
    @Override
    public void onPhotoReady(File photoFile) {
        // Only the camera's picture is sent, without the ticked ones or the limit check, and the
        // page closes.
        BaseDlgLoadingFragmentActivity.hideLoadingDialog(activity);
        PayDataNotifier.getInstance().notifyPayData(new PayData(photoFile.getAbsolutePath()));
        activity.finish();
    }

    /** Done: the ticked pictures go to the reply. */
    @Override
    public void onClick(View v) {
        List<PayData> picked = selected();
        // The array is empty when nothing is ticked, and the page still closes.
        PayDataNotifier.getInstance().notifyPayData(picked.toArray(new PayData[0]));
        activity.finish();
    }

    @Override
    protected void onRelease() {
        // Matches addCallback in findViews, so the manager stops holding this page.
        PhotoCaptureManager.getInstance().removeCallback(this);
        adapter = null;
    }
}
