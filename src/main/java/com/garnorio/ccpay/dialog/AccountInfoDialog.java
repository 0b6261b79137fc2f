package com.garnorio.ccpay.dialog;

import android.content.Context;

import com.garnorio.ccpay.sdk.R;

/**
 * Shows a newly created account and its password; its sure button saves a picture of it.
 */
public class AccountInfoDialog extends NoticeDialog {

    public AccountInfoDialog(Context context) {
        super(context);
        // Back and outside touches can't close it, so only its buttons do.
        setCancelable(false);
        setDialogTitle(context.getString(R.string.lion_dlg_account_info_title));
        setSureText(context.getString(R.string.lion_dlg_save_account));
    }
}
