package com.garnorio.ccpay.dialog;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.garnorio.ccpay.queue.protocol.AccountRegisterRequest;
import com.garnorio.ccpay.sdk.R;
import com.garnorio.ccpay.util.InputUtils;
import com.garnorio.ccsdk.SdkLoginListener;

/**
 * 快速注册：输入账号和密码注册，或由服务器一键生成账号
 */
public class LoginPromptDialog extends DialogBase {

    LoginPromptListener callback;

    public LoginPromptDialog(Context context) {
        super(context);
        // A touch outside won't close the form. Back and the back icon still can.
        setCanceledOnTouchOutside(false);
    }

    public interface LoginPromptListener extends SdkLoginListener {
        void onLoginStart();

        void onLoginEnd();
    }

    public void setListener(LoginPromptListener listener) {
        this.callback = listener;
    }

    @Override
    protected void initViews(View rootView) {
        // Clearing this flag lets the soft keyboard come up for the dialog's text fields.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        final EditText accountInput = rootView.findViewById(R.id.lion_dlg_edit_input_account);
        final EditText passwordInput = rootView.findViewById(R.id.lion_dlg_edit_account_pwd);
        TextView register = rootView.findViewById(R.id.lion_dlg_register_btn);
        TextView registerRandom = rootView.findViewById(R.id.lion_dlg_register_random);

        register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request is sent only when both fields pass their checks. The values sent are
                // trimmed.
                if (InputUtils.isValidAccount(accountInput) && InputUtils.isValidPassword(passwordInput)) {
                    new AccountRegisterRequest(mContext, InputUtils.getTrimmedText(accountInput),
                            InputUtils.getTrimmedText(passwordInput), new RegisterRequestHandler(LoginPromptDialog.this)).postRequest();
                }
            }
        });
        registerRandom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty account and password ask the server to generate the account, and a
                // different handler takes the reply.
                new AccountRegisterRequest(mContext, "", "", new RegisterResponseHandler(LoginPromptDialog.this)).postRequest();
            }
        });
        rootView.findViewById(R.id.lion_dlg_iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The listener hears of the cancel before the dialog closes.
        if (callback != null) {
            callback.onLoginCancel();
        }
        super.onBackPressed();
    }

    /**
     * Ends any loading shown for a request before the listener is dropped, as the phone dialog does.
     */
    @Override
    public void dismiss() {
        // onLoginEnd runs after the dialog is gone. Clearing callback afterwards means a second
        // dismiss won't call it again.
        super.dismiss();
        if (callback != null) {
            callback.onLoginEnd();
        }
        callback = null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.lion_dlg_login_prompt;
    }
}
