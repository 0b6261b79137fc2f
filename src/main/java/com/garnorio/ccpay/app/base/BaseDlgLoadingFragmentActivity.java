package com.garnorio.ccpay.app.base;

import android.content.Context;
import android.support.v4.app.FragmentActivity;

import com.garnorio.ccpay.dialog.LoadingDialog;

/**
 * A fragment activity with one loading dialog that its pages and requests show and hide.
 */
public class BaseDlgLoadingFragmentActivity extends FragmentActivity {

    private LoadingDialog loadingDialog;

    public void showDlgLoading(String message) {
        // Dismisses any dialog already shown, so at most one is held.
        hideDlgLoading();
        loadingDialog = new LoadingDialog(this, message);
        loadingDialog.show();
    }

    public void hideDlgLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            // Cleared so that a second hide does nothing.
            loadingDialog = null;
        }
    }

    /**
     * Hides the loading dialog of the context when it is such an activity; any other context has none.
     */
    public static void hideLoadingDialog(Context context) {
        if (context instanceof BaseDlgLoadingFragmentActivity) {
            ((BaseDlgLoadingFragmentActivity) context).hideDlgLoading();
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissed before the activity goes, so the dialog does not outlive it.
        hideDlgLoading();
        super.onDestroy();
    }
}
