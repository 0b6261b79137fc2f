/*
 * Acts on the result of the SEND_SMS permission request. When granted, it opens the SMS
 * create-account dialog with the account, password and phone. When denied or cancelled, it closes
 * any create-account dialog and shows the phone login dialog with the fast-registration failure
 * title, the phone prefilled and the resend notice off. It supplies no tip text of its own.
 */
package com.garnorio.ccpay.dialog;

import android.content.Context;

import com.garnorio.ccpay.sdk.R;
import com.garnorio.ccsdk.OnPermissionsListener;
import com.garnorio.ccsdk.SdkLoginListener;

class SmsPermissionListener implements OnPermissionsListener {

    final LoginDialogManager manager;
    final Context context;
    final String account;
    final String password;
    final String phone;
    final SdkLoginListener listener;

    SmsPermissionListener(LoginDialogManager manager, Context context, String account, String password, String phone, SdkLoginListener listener) {
        this.manager = manager;
        this.context = context;
        this.account = account;
        this.password = password;
        this.phone = phone;
        this.listener = listener;
    }

    @Override
    public String getPermissionTip() {
        return null;
    }

    @Override
    public boolean onShowTipDialog() {
        return true;
    }

    @Override
    public void onSuccess(int requestCode) {
        // The request code is not checked; any success starts the SMS dialog.
        manager.showCreateAccountDialog(context, account, password, phone, listener);
    }

    @Override
    public void onFail(int requestCode) {
        // Denial and cancel take the same path, so the player lands on the phone login dialog
        // either way.
        manager.dismissCreateAccountDialog();
        manager.showPhoneLoginDialog(context, context.getString(R.string.lion_dlg_fast_registration_failure), account, password, phone, false, listener);
    }

    @Override
    public void onCancel() {
        manager.dismissCreateAccountDialog();
        manager.showPhoneLoginDialog(context, context.getString(R.string.lion_dlg_fast_registration_failure), account, password, phone, false, listener);
    }

}
