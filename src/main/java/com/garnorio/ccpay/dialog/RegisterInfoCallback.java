/*
 * Handles the actions on the register info form. Submit starts a login progress dialog with the
 * typed credentials. Forgot password opens the password reset flow with an empty phone. Fast
 * register opens the login prompt. Going to register picks an SMS path from the register info and
 * the device's IMSI. Each of these paths, except the one for no network, closes the form before or
 * after opening the next dialog.
 */
package com.garnorio.ccpay.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.garnorio.ccpay.bean.RegisterInfoBean;
import com.garnorio.ccpay.sdk.R;
import com.garnorio.ccpay.util.DeviceInfo;
import com.garnorio.ccpay.util.NetworkUtils;
import com.garnorio.ccpay.util.ToastUtil;
import com.garnorio.ccsdk.SdkLoginListener;

class RegisterInfoCallback implements LoginDialog.LoginDialogListener {
    final LoginDialogManager manager;
    final SdkLoginListener listener;
    final Context context;
    final String account;
    final String password;
    final RegisterInfoBean registerInfo;

    RegisterInfoCallback(LoginDialogManager manager, SdkLoginListener listener, Context context, String account, String password, RegisterInfoBean registerInfo) {
        this.manager = manager;
        this.listener = listener;
        this.context = context;
        this.account = account;
        this.password = password;
        this.registerInfo = registerInfo;
    }

    @Override
    public void onLoginSubmit(String username, String password) {
        manager.dismissRegisterInfoDialog();
        // Logs in with the username and password typed in the form rather than the stored ones,
        // while keeping the same register info.
        manager.showLoginDialog(context, username, password, registerInfo, listener);
    }

    @Override
    public void onForgotPassword() {
        manager.dismissRegisterInfoDialog();
        // An empty phone is passed, so the reset dialog starts without a prefilled number.
        manager.showFastRegisterDialog(context, account, password, "", listener);
    }

    /**
     * Reached only when the player closes the form (LoginDismissListener skips a submit or a move
     * on to another dialog), and reports a cancel to the listener.
     */
    @Override
    public void onDismiss(DialogInterface d) {
        if (listener != null) {
            listener.onLoginCancel();
        }
    }

    @Override
    public void onGotoRegister() {
        // The device check runs when there is no register info or when it asks for an SMS to be
        // sent; otherwise the form closes and the permission request goes ahead with an empty
        // phone.
        if (registerInfo == null || registerInfo.isSendSms()) {
            String strMsg = DeviceInfo.getPhoneNumber(context);
            String imsi = DeviceInfo.getInstance(context).getImsi();
            // An IMSI that is empty or is the literal text "null" counts as missing; the phone
            // login dialog then opens with the get-phone-fail title, no phone and the resend
            // notice on.
            if (TextUtils.isEmpty(imsi) || "null".equals(imsi)) {
                manager.showPhoneLoginDialog(context, context.getString(R.string.lion_dlg_get_phone_fail), account, password, "", true, listener);
            } else {
                boolean isNetworkAvailable = NetworkUtils.isNetworkAvailable(context);
                if (!isNetworkAvailable) {
                    ToastUtil.showLongToast(context, context.getString(R.string.lion_toast_get_config_fail));
                    // Returns without closing the form, so the player stays on it after the toast.
                    return;
                }

                // The device phone number read above becomes the phone the SMS dialog reports.
                manager.requestSmsPermission(context, account, password, strMsg, listener);
            }
            // Reached from both the missing-IMSI and the permission branches, after the next
            // dialog or request has been started.
            manager.dismissRegisterInfoDialog();
        } else {
            manager.dismissRegisterInfoDialog();
            manager.requestSmsPermission(context, account, password, "", listener);
        }
    }

    @Override
    public void onFastRegister() {
        manager.dismissRegisterInfoDialog();
        manager.showLoginPromptDialog(context, account, password, listener);
    }
}
