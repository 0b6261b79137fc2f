/*
 * Shows a modal progress dialog with an optional message, and can be set to block cancelling.
 * initViews places the message in the layout's text view, and show and dismiss start and stop a
 * frame animation when the loading image view is held. dismiss also drops the view references.
 */
package com.garnorio.ccpay.dialog;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garnorio.ccpay.R;

public class LoadingDialog extends DialogBase {

    private String message;
    private ImageView loadingImage;
    private TextView contentView;

    public LoadingDialog(Context context, String message) {
        this(context, message, false);
    }

    /**
     * canCancel goes straight to setCancelable; the two-argument constructor passes false, so by
     * default back cannot cancel the dialog.
     */
    public LoadingDialog(Context context, String message, boolean canCancel) {
        super(context);
        this.message = message;
        setCancelable(canCancel);
    }

    @Override
    protected void initViews(View mRootView) {
        contentView = (TextView) mRootView.findViewById(R.id.lion_dlg_loading_content);

        // A null or empty message keeps whatever text the layout already holds.
        if (!TextUtils.isEmpty(message)) {
            contentView.setText(message);
        }
    }

    @Override
    public void dismiss() {
        // After the window closes, any running frame animation is stopped and the views are
        // released, so a later show only restarts the animation if loadingImage has been set
        // again.
        super.dismiss();
        if (loadingImage != null) {
            Drawable drawable = loadingImage.getDrawable();
            if (drawable instanceof AnimationDrawable) {
                ((AnimationDrawable) drawable).stop();
            }
            loadingImage = null;
        }
        contentView = null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.lion_dlg_loading;
    }

    @Override
    public void show() {
        // The animation starts only after super.show(), and only when the image's drawable is an
        // AnimationDrawable.
        super.show();
        if (loadingImage != null) {
            Drawable drawable = loadingImage.getDrawable();
            if (drawable instanceof AnimationDrawable) {
                ((AnimationDrawable) drawable).start();
            }
        }
    }
}
