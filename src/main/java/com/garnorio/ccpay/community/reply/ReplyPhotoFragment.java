/*
 * Holds up to three photos picked for a reply and shows them as thumbnails, followed by an add
 * button and a count. Photos arrive from PayDataNotifier, which this fragment listens to from
 * loadData until onRelease, and every change rebuilds the row through refreshPhotos. loadData
 * creates the photo list, so isEmpty, reportPhotoCount and the contents of getPhotos depend on it
 * having run.
 */
package com.garnorio.ccpay.community.reply;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garnorio.ccpay.bean.PayData;
import com.garnorio.ccpay.callback2.PayDataNotifier;
import com.garnorio.ccpay.fragment.HandlerFragment;
import com.garnorio.ccpay.util.ImageLoaderUtils;
import com.garnorio.ccpay.util.ViewInflater;
import com.garnorio.ccpay.util.statistics.StatisticsUtils;
import com.garnorio.pay.sdk.community.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ReplyPhotoFragment extends HandlerFragment implements PayDataNotifier.PayDataListener {
    private ViewGroup photoContainer;
    private TextView countText;
    List<PayData> photos;

    @Override
    protected void findViews(View view) {
        photoContainer = (ViewGroup) view.findViewById(R.id.lion_fragment_reply_photo_content);
        countText = (TextView) view.findViewById(R.id.lion_fragment_reply_photo_num);
    }

    private void addPhotoItem(PayData payData) {
        // Each thumbnail is a freshly inflated item whose image loads from the photo's imageUri
        // with the default options.
        ViewGroup content = (ViewGroup) ViewInflater.inflate(activity, R.layout.lion_fragment_reply_photo_item);
        ImageView icon = (ImageView) content.findViewById(R.id.lion_fragment_reply_photo_item_icon);
        ImageLoaderUtils.displayImage(payData.imageUri, icon, ImageLoaderUtils.defaultOptions());
        content.setOnClickListener(new PhotoItemClickListener(this, payData));
        photoContainer.addView(content);
    }

    /**
     * Shows at most 3 thumbnails, one for each photo held, and the count.
     */
    final void refreshPhotos() {
        photoContainer.removeAllViews();
        int photoCount = photos.size();
        // For example, 2 photos give two thumbnails, an add button and "(2/3)", while 3 photos
        // give three thumbnails, no add button and "(3/3)".
        int photoSize = (photoCount > 3 ? 3 : photoCount);
        for (int i = 0; i < photoSize; i++) {
            addPhotoItem(photos.get(i));
        }

        // The add button is offered only while another photo still fits.
        if (photoSize < 3) {
            addAddButton();
        }
        countText.setText(String.format("(%s/3)", photoSize));
    }

    private void addAddButton() {
        ViewGroup content = (ViewGroup) ViewInflater.inflate(activity, R.layout.lion_fragment_reply_photo_item_add);
        content.setOnClickListener(new AddPhotoClickListener(this));
        photoContainer.addView(content);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.lion_fragment_reply_photo;
    }

    /**
     * Payloads are appended while fewer than three photos are held, so no more can be sent than
     * the panel shows; a photo already held is not added again.
     */
    @Override
    public void onPayData(PayData... payDatas) {
        for (PayData payData : Arrays.asList(payDatas)) {
            // For example, when two photos are held and three new ones arrive, only the first new
            // one is added. A payload whose imageUri matches a held photo is skipped.
            if (photos.size() < 3 && !holds(payData.imageUri)) {
                photos.add(payData);
            }
        }
        refreshPhotos();
    }

    private boolean holds(String imageUri) {
        for (PayData photo : photos) {
            // Photos are matched by equal imageUri strings, not by object identity.
            if (photo.imageUri.equals(imageUri)) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onRelease() {
        // Unregistering first keeps the notifier from delivering to a released fragment.
        PayDataNotifier.getInstance().removeListener(this);

        if(photoContainer!=null){
            photoContainer.removeAllViews();
            photoContainer=null;
        }
        countText=null;
        if(photos!=null){
            photos.clear();
            photos=null;
        }
    }

    @Override
    protected void loadData(Context context) {
        super.loadData(context);
        // The list is created before registering and before the first refresh, which shows only
        // the add button and "(0/3)".
        photos = new ArrayList<PayData>();
        PayDataNotifier.getInstance().addListener(this);
        refreshPhotos();
    }

    public boolean isEmpty(){
        return photos.isEmpty();
    }

    public void reportPhotoCount(){
       StatisticsUtils.reportPhotoCount(activity,photos.size());
    }

    public List<PayData> getPhotos(){
        // Returns the held list itself, so the caller sees later additions and clears.
        return photos;
    }

    public void clear(){
        if(photos!=null){
            photos.clear();
        }
        refreshPhotos();
    }

}
