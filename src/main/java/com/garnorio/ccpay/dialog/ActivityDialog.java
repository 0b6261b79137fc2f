/*
 * Shows a promotion dialog whose content comes from an ActivityInfo handed in through setInfo. The
 * dialog shows either a text body or a banner image, and both buttons take their labels from one
 * of two label pairs. Because dismiss drops the info, setInfo has to be called again before the
 * dialog builds its views a second time.
 */
package com.garnorio.ccpay.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garnorio.ccpay.bean.ActivityInfo;
import com.garnorio.ccpay.util.ImageLoaderUtils;
import com.garnorio.pay.sdk.lion.R;

/**
 * 活动弹窗
 */
public class ActivityDialog extends DialogBase {

    /**
     * Required before initViews runs, since that method reads its fields with no null check; it is
     * cleared in dismiss.
     */
    ActivityInfo info;

    public ActivityDialog(Context context) {
        super(context);
    }

    @Override
    protected void initViews(View mRootView) {
        TextView content = (TextView) mRootView.findViewById(R.id.lion_dlg_activity_content);
        ImageView banner = (ImageView) mRootView.findViewById(R.id.lion_dlg_activity_img);

        // Only one of the two views is made visible: an empty or null image URL shows the text,
        // and any other URL loads the banner instead.
        if (TextUtils.isEmpty(info.imageUrl)) {
            content.setText(info.content);
            content.setVisibility(View.VISIBLE);
        } else {
            ImageLoaderUtils.displayImage(info.imageUrl, banner, ImageLoaderUtils.defaultOptions());
            banner.setVisibility(View.VISIBLE);
        }

        TextView sureView = (TextView) mRootView.findViewById(R.id.lion_dlg_sure);
        // primaryLabels picks the pair of button labels; when it is false, both buttons use the
        // second pair.
        sureView.setText(info.primaryLabels ? R.string.lion_dlg_activity_1 : R.string.lion_dlg_activity_2);
        sureView.setOnClickListener(new DialogClickListener(ActivityDialog.this));

        TextView closeView = (TextView) mRootView.findViewById(R.id.lion_dlg_close);
        closeView.setText(info.primaryLabels ? R.string.lion_dlg_activity_3 : R.string.lion_dlg_activity_4);
        closeView.setOnClickListener(new CloseClickListener(ActivityDialog.this));
    }

    public void setInfo(ActivityInfo info) {
        this.info = info;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Releases the info once the dialog is gone; showing again without a new setInfo would
        // fail in initViews.
        info = null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.lion_dlg_activity;
    }
}
