/*
 * A non-cancellable dialog shown while a login waits to run. startLogin stores the listener and
 * schedules a DelayedLoginTask for three seconds later. Meanwhile a button lets the user switch to
 * account login. dismiss drops the notice view and the listener.
 */
package com.garnorio.ccpay.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.garnorio.ccpay.sdk.R;
import com.garnorio.ccsdk.SdkLoginListener;

/**
 *  正在等待登陆
 */
public class LoginProgressDialog extends DialogBase {

    private TextView noticeText;
    LoginProgressListener listener;
    private String message;

    public LoginProgressDialog(Context mContext, String msg) {
        super(mContext);
        message = msg;
        // Neither back nor a touch outside can close it; only code or the login button can.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void initViews(View mRootView) {
        // A null or empty message keeps the text from the layout.
        noticeText = (TextView) mRootView.findViewById(R.id.lion_dlg_tv_loading_notices);

        if (!TextUtils.isEmpty(message)) {
            noticeText.setText(message);
        }

        TextView accountLoginView = (TextView) mRootView.findViewById(R.id.lion_dlg_tv_goto_login);
        accountLoginView.setOnClickListener(new GotoLoginClickListener(LoginProgressDialog.this));
    }


    @Override
    public void cancel() {
        super.cancel();
    }

    /**
     * Any previous listener is replaced. The login runs 3000 ms later as a DelayedLoginTask built
     * from this dialog and the given credentials.
     */
    public void startLogin( String nickName, String password, LoginProgressListener listener) {
        this.listener = listener;
        postDelayed(new DelayedLoginTask(LoginProgressDialog.this, nickName, password), 3000);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        noticeText = null;
        // After dismiss the listener is null, so code that checks it before calling skips the
        // call.
        listener = null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.lion_dlg_login_ing;
    }

    public static interface LoginProgressListener extends SdkLoginListener {
        void onGotoLogin();
    }
}
