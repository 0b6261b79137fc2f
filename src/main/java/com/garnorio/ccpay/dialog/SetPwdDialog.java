/*
 * Second step of password recovery. It gets the account and verification code from the first step
 * and shows two password fields built from the same included layout. On confirm,
 * ConfirmPwdClickListener calls submitNewPassword, which posts a ChangePwdRequest.
 * SetPwdRequestHandler handles the response and calls onPasswordChanged on success, while a back
 * press calls onCancel. dismiss drops the callback, and neither method is called after that.
 */
package com.garnorio.ccpay.dialog;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.garnorio.ccpay.protocol.ChangePwdRequest;
import com.garnorio.ccpay.sdk.R;
import com.garnorio.ccpay.util.InputUtils;

/**
 * 忘记密码页面2
 */
public class SetPwdDialog extends DialogBase {

    /**
     * Package-private; ConfirmPwdClickListener passes these back into submitNewPassword.
     */
    String verifyCode;
    String account;

    public SetPwdDialog(Context context, String account, String verifyCode,
                        SetPwdCallback callback) {
        super(context);
        this.account = account;
        this.callback = callback;
        this.verifyCode = verifyCode;
        // Taps outside the window do not close the dialog.
        setCanceledOnTouchOutside(false);
    }

    SetPwdCallback callback;

    /**
     * 设置成功回调方法
     */
    public interface SetPwdCallback {
        void onPasswordChanged();

        void onCancel();
    }

    /**
     * The phone parameter receives the account. The handler keeps newPwd so a successful change
     * can store it.
     */
    final void submitNewPassword(String phone, String verifyCode,
                                 String newPwd) {
        ChangePwdRequest request = new ChangePwdRequest(mContext, phone,
                verifyCode, newPwd, new SetPwdRequestHandler(this, newPwd));
        request.postRequest();
    }

    @Override
    protected void initViews(View rootView) {

        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

        // 密码一
        EditText pwdInputOne =  findViewById(R.id.lion_dlg_pwd_input_one_layout).findViewById(R.id.lion_dlg_edit_account_pwd);
        // 密码二
        EditText pwdInputAgain = findViewById(R.id.lion_dlg_pwd_input_again_layout).findViewById(R.id.lion_dlg_edit_account_pwd);

        // 确认提交
        TextView tvCommit =  findViewById(R.id.lion_dlg_tv_forget_pwd_commit);
        // 返回
        ImageView imgBack = findViewById(R.id.lion_dlg_iv_back);

        ImageView ivPwdClear1 = findViewById(R.id.lion_dlg_pwd_input_one_layout).findViewById(R.id.lion_dlg_iv_clear_pwd);
        ImageView ivPwdClear2 = findViewById(R.id.lion_dlg_pwd_input_again_layout).findViewById(R.id.lion_dlg_iv_clear_pwd);

        //修改输入框的提示文字
        pwdInputAgain.setHint(R.string.lion_hint_pwd_second);
        // 绑定清空事件
        InputUtils.bindClickListener(ivPwdClear1, pwdInputOne);
        // 绑定清空显示事件
        InputUtils.addInputWatcher(ivPwdClear1, pwdInputOne);

        // 绑定清空事件
        InputUtils.bindClickListener(ivPwdClear2, pwdInputAgain);
        // 绑定清空显示事件
        InputUtils.addInputWatcher(ivPwdClear2, pwdInputAgain);

        // 输入框内容设置
        InputUtils.addTextColorWatcher(pwdInputOne,0xFF000000);
        InputUtils.addTextColorWatcher(pwdInputAgain,0xFF000000);
        //点击确认按钮,
        tvCommit.setOnClickListener(new ConfirmPwdClickListener(this, pwdInputOne, pwdInputAgain));
        // 返回
        imgBack.setOnClickListener(new SetPwdBackClickListener(this));
    }

    @Override
    public void dismiss() {
        // super.dismiss runs first, then the callback is dropped, so late responses reach no
        // caller.
        super.dismiss();
        callback = null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.lion_dlg_login_forgot_pwd_2;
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
