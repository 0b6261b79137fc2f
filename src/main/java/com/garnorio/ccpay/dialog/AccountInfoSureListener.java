package com.garnorio.ccpay.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.garnorio.ccpay.util.AccountStorage;
import com.garnorio.ccpay.util.ToastUtil;

/**
 * Saves a picture of the account info to the gallery and tells whether it was saved.
 */
class AccountInfoSureListener implements View.OnClickListener {

    final LoginDialogManager manager;
    final Context context;

    AccountInfoSureListener(LoginDialogManager manager, Context context) {
        this.manager = manager;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        View content = v.getRootView();
        // An unlaid-out view has a size of 0, and createBitmap throws on a zero width or height.
        // For example, 0x0 becomes 1x1.
        int width = Math.max(content.getWidth(), 1);
        int height = Math.max(content.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        content.draw(new Canvas(bitmap));
        ToastUtil.showLongToast(context, AccountStorage.saveScreenshot(context, bitmap));
    }
}
