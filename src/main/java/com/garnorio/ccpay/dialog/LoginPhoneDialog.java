/*
 * A dialog that registers with a phone number, an SMS code and a password, and reports progress to
 * a LoginPhoneListener. Setters for the title, the phone and the notice flag must run before
 * initViews reads them. A validated click calls register, which posts a RegisterRequest with a
 * RegisterCallback. That callback sends the start, finish and success events to the listener.
 * dismiss sends onLoginEnd and then clears the listener, so callbacks that arrive later find it
 * null.
 */
package com.garnorio.ccpay.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.garnorio.ccpay.queue.protocol.RegisterRequest;
import com.garnorio.ccpay.sdk.R;
import com.garnorio.ccpay.util.InputUtils;
import com.garnorio.ccpay.view.SecurityCode;
import com.garnorio.ccsdk.SdkLoginListener;

/**
 * 手机号注册
 */
public class LoginPhoneDialog extends DialogBase {
    private String title;
    private String phone;
    /**
     * Starts as true; the notice is still shown when it is turned off but a phone number was set.
     */
    private boolean phoneNoticeEnabled = true;
    LoginPhoneListener listener;
    /**
     * Holds the request while it runs; RegisterCallback.onFinish sets it back to null.
     */
    RegisterRequest registerTask;

    public LoginPhoneDialog(Context context) {
        super(context);
    }

    /**
     * Called by RegisterClickListener only after the phone, the code and the password have passed
     * validation; each call replaces any earlier request in this field.
     */
    final void register(String phone, String securityCode, String password){
        registerTask = new RegisterRequest(mContext, phone, securityCode, password, new RegisterCallback(LoginPhoneDialog.this));
        registerTask.postRequest();
    }

    public static interface LoginPhoneListener extends SdkLoginListener {
        void onLoginStart();
        void onLoginEnd();
    }

    @Override
    public void initViews(View mRootView) {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        TextView titleTv = (TextView) mRootView.findViewById(R.id.lion_dlg_title);
        // Reads the title field stored by setTitle.
        titleTv.setText(title);

        TextView phoneNoticeText = (TextView) mRootView.findViewById(R.id.lion_dlg_login_phone_notice);
        // Example: the flag is false and the phone is null, so the notice is GONE; the flag is
        // false and the phone is non-empty, so it is VISIBLE.
        phoneNoticeText.setVisibility(phoneNoticeEnabled || !TextUtils.isEmpty(phone) ? View.VISIBLE : View.GONE);

        EditText mPhone = (EditText) mRootView.findViewById(R.id.lion_dlg_input_phone);
        EditText mSeurity = (EditText) mRootView.findViewById(R.id.lion_dlg_input_security);
        EditText mPassword = (EditText) mRootView.findViewById(R.id.lion_dlg_edit_account_pwd);
        TextView mRegister = (TextView) mRootView.findViewById(R.id.lion_dlg_in_game_tv);
        TextView mProtocal = (TextView) mRootView.findViewById(R.id.lion_dlg_ccpay_protocol_tv);
        ImageView mClose = (ImageView) mRootView.findViewById(R.id.lion_dlg_close_iv);
        ImageView mClearPhone = (ImageView) mRootView.findViewById(R.id.lion_dlg_iv_clear_phone);

        InputUtils.bindPasswordToggle(mRootView.findViewById(R.id.lion_dlg_input_scan_pwd), mPassword);

        SecurityCode mCode = (SecurityCode) mRootView.findViewById(R.id.lion_dlg_get_security);
        // The SMS view is told which API to use for the code and which field holds the phone
        // number.
        mCode.setSmsApi("v3.user.sendRegisterSms");
        mCode.bindPhoneInput(mPhone);

        // The stored phone is replaced by the value from InputUtils.getPhoneTail before it is
        // displayed.
        phone = InputUtils.getPhoneTail(phone);

        mPhone.setText(phone);
        InputUtils.moveCursorToEnd(mPhone);
        InputUtils.bindClickListener(mClearPhone, mPhone);
        InputUtils.addInputWatcher(mClearPhone, mPhone);
        InputUtils.addTextColorWatcher(mPhone);

        InputUtils.addTextColorWatcher(mSeurity);

        InputUtils.addTextColorWatcher(mPassword);

        mRegister.setOnClickListener(new RegisterClickListener(LoginPhoneDialog.this, mPhone, mSeurity, mPassword));
        mProtocal.setOnClickListener(new GotoRegisterProtocolClickListener(LoginPhoneDialog.this));
        mClose.setOnClickListener(new CloseRegisterClickListener(this));
    }

    public void setListener(LoginPhoneListener listener) {
        this.listener = listener;
    }

    /**
     * onLoginEnd is sent at most once from here, and the listener is then set to null. For
     * example, RegisterCallback.onSuccess calls onLoginSuccess and then dismiss, so a later
     * onFinish finds no listener and sends nothing more.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if (listener != null) {
            this.listener.onLoginEnd();
        }
        this.listener = null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.lion_dlg_login_phone;
    }

    public void setPhoneNoticeEnabled(boolean enabled) {
        this.phoneNoticeEnabled = enabled;
    }

    @Override
    public void onBackPressed() {
        // Cancellation is reported while the listener is still set, because super.onBackPressed
        // may cancel the dialog, which reaches dismiss and clears it.
        if (this.listener != null) {
            this.listener.onLoginCancel();
        }

        super.onBackPressed();
    }

    /**
     * Takes effect only if it is called before initViews, which reads and then rewrites this
     * field.
     */
    public void setPhone(String phone){
        this.phone = phone;
    }


    public void setTitle(String title) {
        this.title = title;
    }
}
