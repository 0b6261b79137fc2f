/*
 * The account and password login dialog. The constructor stores the prefilled account, the
 * password, the register info and the listener, and sets a dismiss listener. initViews then wires
 * the views into small package-level helper classes that share this dialog's state. Those helpers
 * include the saved-account list toggle, the account selection, the text watcher and the submit,
 * register, forgot-password and fast-register buttons. The submitted flag and the listener are
 * left with package access so that these helpers can read and set them.
 */
package com.garnorio.ccpay.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.garnorio.ccpay.bean.RegisterInfoBean;
import com.garnorio.ccpay.sdk.R;
import com.garnorio.ccpay.util.InputUtils;
import com.garnorio.ccpay.widget.MoreAccountLayout;

/**
 * 登录界面
 */
public class LoginDialog extends DialogBase {

    private String account;
    private String password;
    /**
     * Set to true by SubmitClickListener once the input passes its checks, and starts as false for
     * each new dialog.
     */
    boolean submitted;
    /**
     * May be null; every shown caller checks it before use.
     */
    LoginDialogListener listener;
    private RegisterInfoBean mRegisterInfoBean;

    public LoginDialog(Context mContext, String account, String password, RegisterInfoBean mRegisterInfoBean, LoginDialogListener listener) {
        super(mContext);
        this.account = account;
        this.password = password;
        this.mRegisterInfoBean = mRegisterInfoBean;
        this.listener = listener;
        submitted = false;
        // Dismissal is routed through LoginDismissListener, which is given this dialog.
        setOnDismissListener(new LoginDismissListener(LoginDialog.this));
    }

    @Override
    protected void initViews(View mRootView) {
        // Clearing this flag lets the window's text fields interact with the input method, so the
        // soft keyboard can appear.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        setCanceledOnTouchOutside(false);
        // These lookups use the dialog's own findViewById, which searches the content view set
        // from getLayoutId.
        EditText accountView = (EditText) findViewById(R.id.lion_dlg_edit_input_account);
        EditText passwordView = (EditText) findViewById(R.id.lion_dlg_edit_account_pwd);
        MoreAccountLayout moreAccountLayout = (MoreAccountLayout) findViewById(R.id.lion_dlg_more_account_layout);
        ImageView moreView = (ImageView) findViewById(R.id.lion_dlg_iv_get_more);
        ImageView clearView = (ImageView) findViewById(R.id.lion_dlg_iv_clear_input);
        TextView submitView = (TextView) findViewById(R.id.lion_dlg_tv_goto_game);
        TextView gotoRegisterView = (TextView) findViewById(R.id.lion_dlg_goto_regiest);
        TextView forgotPasswordView = (TextView) findViewById(R.id.lion_dlg_forgot_pwd);
        TextView noticeView = (TextView) findViewById(R.id.lion_dlg_show_login_notices);
        TextView registerFastView = (TextView) findViewById(R.id.lion_dlg_register_fast);
        TextView loginNoticeTv = (TextView) findViewById(R.id.lion_dlg_login_notice);

        // The notice is shown only when a non-empty account was passed in.
        if (TextUtils.isEmpty(account)) {
            noticeView.setVisibility(View.GONE);
        } else {
            noticeView.setVisibility(View.VISIBLE);
        }

        // With no saved accounts, the toggle for the list is hidden from the start.
        if (!moreAccountLayout.hasAccounts()) {
            moreView.setVisibility(View.GONE);
        }
        // The watcher is attached before the account text is set below, so it also runs for the
        // prefilled value.
        accountView.addTextChangedListener(new AccountTextWatcher(LoginDialog.this, passwordView));

        mRootView.setOnTouchListener(new HideAccountLayoutTouchListener(LoginDialog.this, moreAccountLayout));

        // The clear icon is tied to the account field both as a click target and through an input
        // watcher.
        InputUtils.bindClickListener(clearView, accountView);
        InputUtils.addInputWatcher(clearView, accountView);
        InputUtils.addTextColorWatcher(passwordView);

        // The password is filled first, so it is already in place when setting the account text
        // fires the watcher added above.
        passwordView.setText(password);
        accountView.setText(account);
        InputUtils.moveCursorToEnd(accountView);

        // With no register info, the login notice keeps the text from the layout.
        if (mRegisterInfoBean != null) {
            loginNoticeTv.setText(mRegisterInfoBean.useDefaultLoginNotice() ? R.string.lion_dlg_login_notice : R.string.lion_dlg_login_notice_by_user);
        }

        moreView.setOnClickListener(new ToggleAccountClickListener(LoginDialog.this, moreAccountLayout, accountView));
        // The list starts closed, so the toggle starts unselected; ToggleAccountClickListener
        // flips this state on each open and close.
        moreView.setSelected(false);

        moreAccountLayout.setOnItemSelectAction(new AccountSelectListener(LoginDialog.this, accountView, passwordView, moreAccountLayout, moreView, noticeView));

        submitView.setOnClickListener(new SubmitClickListener(LoginDialog.this, accountView, passwordView));

        gotoRegisterView.setOnClickListener(new GotoRegisterClickListener(LoginDialog.this));
        forgotPasswordView.setOnClickListener(new ForgotPasswordClickListener(LoginDialog.this));
        registerFastView.setOnClickListener(new FastRegisterClickListener(LoginDialog.this));

    }

    /**
     * Also a dismiss listener, so one object can take both the login actions and the dialog's
     * dismissal.
     */
    public static interface LoginDialogListener extends DialogInterface.OnDismissListener {
        public void onLoginSubmit(String nickName, String password);

        public void onForgotPassword();

        public void onGotoRegister();

        public void onFastRegister();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.lion_dlg_login;
    }

}
