/*
 * First step of password recovery. It shows the account prefilled, a verification code field, a
 * send-code button bound to the reset-password SMS API, and a next button. The next and back
 * buttons get listeners built from this dialog and its inputs. ForgotPwdCallback carries the
 * result: onPasswordReset takes the phone and code, and onCancel is called on a back press.
 * dismiss sets the callback to null, so back presses after that report nothing.
 */
package com.garnorio.ccpay.dialog;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.garnorio.ccpay.sdk.R;
import com.garnorio.ccpay.util.InputUtils;
import com.garnorio.ccpay.view.SecurityCode;

/**
 * 忘记密码页面1
 */
public class ForgotPwdDialog extends DialogBase {

    /**
     * 账号
     */
    private String phone;
    /**
     * Package-private so listener classes in this package can reach it; null after dismiss.
     */
    ForgotPwdCallback callback;

    public ForgotPwdDialog(Context context, String phone,
                           ForgotPwdCallback callback) {
        super(context);
        this.phone = phone;
        this.callback = callback;
        // Taps outside the window do not close it, so the user leaves through the back key or the
        // dialog's own buttons.
        setCanceledOnTouchOutside(false);
    }

    /**
     * 设置成功回调方法
     */
    public interface ForgotPwdCallback {
        void onPasswordReset(String phone, String verifyCode);

        void onCancel();
    }

    @Override
    protected void initViews(View rootView) {

        // Clearing FLAG_ALT_FOCUSABLE_IM lets the EditTexts in this window bring up the soft
        // keyboard.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

        // 账号
        EditText inputPhone = findViewById(R.id.lion_dlg_input_phone);
        // 验证码
        EditText inputSecurity = findViewById(R.id.lion_dlg_input_security);
        // 下一步
        TextView tvNext = findViewById(R.id.lion_dlg_forget_pwd_next);
        // 获取验证码
        SecurityCode tvGetSecurity = findViewById(R.id.lion_dlg_get_security);
        // 返回
        ImageView imageBack = findViewById(R.id.lion_dlg_iv_back);

        // 填入账号
        inputPhone.setText(phone);

        // 一键清空
        ImageView inputPhoneClear = findViewById(R.id.lion_dlg_iv_clear_phone);
        InputUtils.bindClickListener(inputPhoneClear, inputPhone);
        // 设置清空显示隐藏
        InputUtils.addInputWatcher(inputPhoneClear, inputPhone);
        // 设置文本风格
        InputUtils.addTextColorWatcher(inputPhone);
        InputUtils.addTextColorWatcher(inputSecurity);

        // The code button reads the phone number from inputPhone and uses the reset-password SMS
        // API name. The calls chain because bindPhoneInput returns the widget.
        tvGetSecurity.bindPhoneInput(inputPhone).setSmsApi("v3.user.sendResetPasswordSms");

        // next点下一步
        tvNext.setOnClickListener(new ForgotPwdNextClickListener(this, inputPhone, inputSecurity));
        // 返回
        imageBack.setOnClickListener(new ForgotPwdBackClickListener(this));
    }

    @Override
    public void dismiss() {
        // super.dismiss runs first, which also hides the keyboard and tears down the handler; the
        // callback is dropped afterwards.
        super.dismiss();
        callback = null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.lion_dlg_login_forgot_pwd;
    }

    @Override
    public void onBackPressed() {
        // onCancel is called before super, because the default back handling cancels the dialog.
        // That cancel reaches dismiss, which sets callback to null.
        if (callback != null) {
            callback.onCancel();
        }
        super.onBackPressed();
    }


}
