/*
 * Keeps one instance of each login and registration dialog and moves the player from one dialog to
 * the next. Each show method first dismisses the tracked dialog of its kind. It then builds a new
 * dialog with a callback object that holds this manager, the game's SdkLoginListener and the
 * credentials. Those callbacks call back into the show and dismiss methods, so each user action
 * leads to the next dialog. The RegisterInfoBean saved by showRegisterInfoDialog is shared state:
 * later cached calls and the SMS dialog reuse it. onDestroy closes everything and drops the
 * singleton.
 */
package com.garnorio.ccpay.dialog;

import android.content.Context;

import com.garnorio.ccpay.bean.RegisterInfoBean;
import com.garnorio.ccpay.sdk.R;
import com.garnorio.ccpay.sdk.SDK;
import com.garnorio.ccpay.util.TokenUtil;
import com.garnorio.ccsdk.SdkLoginListener;
import com.garnorio.ccsdk.SdkUser;

/**
 * 登录对话框
 */
public class LoginDialogManager {

    /**
     * Public and static. onDestroy sets it to null, so the next getInstance call builds a fresh
     * manager.
     */
    public static LoginDialogManager instance;

    /**
     * Synchronized, so two threads making the first call at the same time still get one shared
     * instance.
     */
    public static synchronized LoginDialogManager getInstance() {
        if (instance == null) {
            instance = new LoginDialogManager();
        }
        return instance;
    }

    /**
     * 加载对话框
     */
    private LoadingDialog loadingDialog;
    /**
     * 注册对话框
     */
    private LoginDialog registerInfoDialog;
    /**
     * 登录对话框
     */
    private LoginProgressDialog loginDialog;
    /**
     * 快速注册对话框
     */
    private ForgotPwdDialog fastRegisterDialog;
    /**
     * 手机注册对话框
     */
    private SetPwdDialog phoneRegisterDialog;
    /**
     * 输入手机号对话框
     */
    LoginPhoneDialog phoneLoginDialog;
    /**
     * 发送短信的对话框
     */
    private SmsCodeDialog createAccountDialog;
    /**
     * 账号信息显示的对话框
     */
    AccountInfoDialog accountInfoDialog;
    /**
     * 登录提示对话框
     */
    LoginPromptDialog loginPromptDialog;
    /**
     * 注册信息
     */
    private RegisterInfoBean mRegisterInfoBean;

    /**
     * 显示登录框
     *
     * @param context
     * @param username
     * @param password
     * @param mRegisterInfoBean
     * @param listener
     */
    public void showLoginDialog(final Context context, final String username, final String password, final RegisterInfoBean mRegisterInfoBean, final SdkLoginListener listener) {
        // Closes a login progress dialog that is still open, so only one is tracked before the
        // field is replaced.
        dismissLoginDialog();
        // The username is formatted into the string resource to form the progress message.
        String msg = context.getString(R.string.lion_dlg_login_ing_notice, username);
        loginDialog = new LoginProgressDialog(context, msg);
        // The callback keeps the same credentials and register info. On failure or on going back,
        // the form reopens with these same values.
        loginDialog.startLogin(username, password, new LoginProgressCallback(this, listener, context, username, password, mRegisterInfoBean));
        loginDialog.show();
    }

    /**
     * 创建账号对话框
     *
     * @param context
     * @param username
     * @param password
     */
    final void showCreateAccountDialog(final Context context, final String username, final String password, final String phone, final SdkLoginListener listener) {
        dismissCreateAccountDialog();
        // Uses the manager's cached bean. It is null until showRegisterInfoDialog has run, and in
        // that case the SMS dialog fetches the register info itself when shown.
        createAccountDialog = new SmsCodeDialog(context, context.getString(R.string.lion_dlg_create_account_ing), mRegisterInfoBean);
        createAccountDialog.setPhone(phone);
        // The auth token from TokenUtil becomes the prefix of every SMS text this dialog sends or
        // posts.
        createAccountDialog.setSmsPrefix(TokenUtil.buildAuthToken(context));

        // Both outcomes close the SMS dialog first. Success shows the new account's details.
        // Failure returns to the phone login dialog with the phone number reported by the dialog
        // and the resend notice turned off.
        createAccountDialog.setCallback(new SmsCodeDialog.SmsCallback() {
            @Override
            public void onRegisterSuccess(SdkUser user, String username, String password) {
                dismissCreateAccountDialog();
                // Here username and password are the values handed back with the registered user;
                // they shadow the method's own arguments.
                showAccountInfoDialog(context, user, username, password, listener);
            }

            @Override
            public void onRegisterFail(String stroke) {
                dismissCreateAccountDialog();
                // Here username and password are the method's arguments, because onRegisterFail
                // declares no parameters with those names.
                showPhoneLoginDialog(context, context.getString(R.string.lion_dlg_fast_registration_failure), username, password, stroke, false, listener);
            }
        });
        createAccountDialog.show();
    }

    /**
     * 使用已保存的注册信息显示注册信息对话框
     *
     * @param context
     * @param username
     * @param password
     * @param listener
     */
    public void showCachedRegisterInfoDialog(Context context, String username, String password, SdkLoginListener listener) {
        // Reuses the bean from the last showRegisterInfoDialog call, which may be null if that
        // method never ran on this instance.
        showRegisterInfoDialog(context, username, password, mRegisterInfoBean, listener);
    }

    /**
     * 显示注册信息对话框
     *
     * @param context
     * @param username
     * @param registerInfo
     * @param listener
     */
    public void showRegisterInfoDialog(Context context, String username, String password, RegisterInfoBean registerInfo, SdkLoginListener listener) {
        dismissRegisterInfoDialog();
        // Cached so that cancel paths and showCreateAccountDialog can reuse it without being
        // passed it again.
        this.mRegisterInfoBean = registerInfo;
        registerInfoDialog = new LoginDialog(context, username, password, registerInfo, new RegisterInfoCallback(this, listener, context, username, password, registerInfo));
        registerInfoDialog.show();
    }

    /**
     * 显示注册确认
     *
     * @param context
     * @param username
     * @param password
     * @param listener
     */
    final void showLoginPromptDialog(Context context, String username, String password, SdkLoginListener listener) {
        dismissLoginPromptDialog();
        loginPromptDialog = new LoginPromptDialog(context);
        loginPromptDialog.setListener(new LoginPromptCallback(this, listener, context, username, password));
        loginPromptDialog.show();
    }

    /**
     * 显示快速注册
     *
     * @param context
     * @param username
     * @param password
     * @param listener
     */
    public void showFastRegisterDialog(final Context context, final String username, final String password, String phone, final SdkLoginListener listener) {
        // The callback closes this dialog and then either continues to setting the new password
        // with the phone and code the player typed, or goes back to the login form.
        dismissFastRegisterDialog();
        fastRegisterDialog = new ForgotPwdDialog(context, phone, new ForgotPwdDialog.ForgotPwdCallback() {

            @Override
            public void onPasswordReset(String phone, String verifyCode) {
                dismissFastRegisterDialog();
                showPhoneRegisterDialog(context, username, password, phone, verifyCode, listener);
            }

            @Override
            public void onCancel() {
                dismissFastRegisterDialog();
                showCachedRegisterInfoDialog(context, username, password, listener);
            }
        });
        fastRegisterDialog.show();
    }

    /**
     * 显示加载对话框
     *
     * @param context
     * @param message
     * @param cancelable
     */
    public void showLoadingDialog(Context context, String message, boolean cancelable) {
        // The previous loading dialog is closed and its field cleared first, so each call builds
        // and shows a new dialog with the given message.
        dismissLoadingDialog();
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(context, message, cancelable);
            loadingDialog.show();
        }
    }

    /**
     * 关闭注册信息对话框
     */
    public void dismissRegisterInfoDialog() {
        // All the dismiss methods follow this pattern: nothing happens when no dialog is tracked,
        // and the field is cleared so a second call does nothing.
        if (registerInfoDialog != null) {
            registerInfoDialog.dismiss();
            registerInfoDialog = null;
        }
    }

    /**
     * 关闭登录对话框
     */
    public void dismissLoginDialog() {
        if (loginDialog != null) {
            loginDialog.dismiss();
            loginDialog = null;
        }
    }

    /**
     * 关闭快速注册对话框
     */
    public void dismissFastRegisterDialog() {
        if (fastRegisterDialog != null) {
            fastRegisterDialog.dismiss();
            fastRegisterDialog = null;
        }
    }

    /**
     * 关闭加载对话框
     */
    public void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * 显示手机注册对话框
     *
     * @param context
     * @param username
     * @param password
     * @param listener
     */
    final void showPhoneRegisterDialog(Context context, String username, String password, String phone, String verifyCode, SdkLoginListener listener) {
        dismissPhoneRegisterDialog();
        // The callback keeps the phone as well as the credentials, so it can move on or go back
        // with the same values.
        phoneRegisterDialog = new SetPwdDialog(context, phone, verifyCode, new PhoneRegisterCallback(this, context, username, password, listener, phone));

        phoneRegisterDialog.show();
    }

    /**
     * 关闭注册对话框
     */
    final void dismissPhoneRegisterDialog() {
        if (phoneRegisterDialog != null) {
            phoneRegisterDialog.dismiss();
            phoneRegisterDialog = null;
        }
    }

    /**
     * 显示手机登录对话框
     *
     * @param context
     * @param strMsg
     * @param isSmsReSend
     * @param listener
     */
    final void showPhoneLoginDialog(Context context, String strMsg, String username, String password, String phone, boolean isSmsReSend, SdkLoginListener listener) {
        dismissPhoneLoginDialog();
        phoneLoginDialog = new LoginPhoneDialog(context);
        phoneLoginDialog.setTitle(strMsg);
        phoneLoginDialog.setPhone(phone);
        // isSmsReSend switches the phone notice on; the SMS failure paths pass false and the
        // missing-IMSI path passes true.
        phoneLoginDialog.setPhoneNoticeEnabled(isSmsReSend);
        phoneLoginDialog.setListener(new PhoneLoginCallback(this, listener, context, username, password));
        phoneLoginDialog.show();
    }

    /**
     * 关闭手机对话框
     */
    final void dismissPhoneLoginDialog() {
        if (phoneLoginDialog != null) {
            phoneLoginDialog.dismiss();
            phoneLoginDialog = null;
        }
    }

    /**
     * 关闭创建账号对话框
     */
    final void dismissCreateAccountDialog() {
        if (createAccountDialog != null) {
            createAccountDialog.dismiss();
            createAccountDialog = null;
        }
    }

    /**
     * 关闭账号信息对话框
     */
    final void dismissAccountInfoDialog() {
        if (accountInfoDialog != null) {
            // Only the player's own close of the account info logs the game in.
            accountInfoDialog.setOnDismissListener(null);
            accountInfoDialog.dismiss();
            accountInfoDialog = null;
        }
    }

    /**
     * 关闭登录确认对话框
     */
    final void dismissLoginPromptDialog() {
        if (loginPromptDialog != null) {
            loginPromptDialog.dismiss();
            loginPromptDialog = null;
        }
    }

    /**
     * 显示账号信息
     *
     * @param context
     * @param user
     * @param username
     * @param password
     * @param listener
     */
    private void showAccountInfoDialog(Context context, SdkUser user, String username, String password, SdkLoginListener listener) {
        // Any earlier account info dialog is closed with its dismiss listener removed, so
        // replacing it does not report a login.
        dismissAccountInfoDialog();
        accountInfoDialog = new AccountInfoDialog(context);
        String strScreenShotSaveAccountInfo = context.getString(R.string.lion_dlg_screen_shot_save_account_info);
        String strPhoneRegisterAccount = context.getString(R.string.lion_dlg_phone_register_account, username);
        String strPhoneRegisterPwd = context.getString(R.string.lion_dlg_phone_register_pwd, password);
        // The three resource strings are joined as they are: the notice, then the account line
        // built from username, then the password line built from password.
        String content = strScreenShotSaveAccountInfo + strPhoneRegisterAccount + strPhoneRegisterPwd;
        accountInfoDialog.setContent(content);
        accountInfoDialog.setOnSureClickListener(new AccountInfoSureListener(this, context));
        // The dismiss listener holds the registered SdkUser and the game's listener; the sure
        // listener only gets the manager and context.
        accountInfoDialog.setOnDismissListener(new AccountInfoDismissListener(this, listener, user));
        accountInfoDialog.show();
    }

    /**
     * 请求发送短信权限
     *
     * @param context
     * @param username
     * @param password
     * @param phone
     * @param listener
     */
    void requestSmsPermission(final Context context, final String username, final String password, final String phone, final SdkLoginListener listener) {
        // Request code 3000. SmsPermissionListener chooses the next dialog from the result and
        // carries the phone through to the SMS dialog.
        SDK.getInstance().requestPermission(new String[]{"android.permission.SEND_SMS"}, 3000, new SmsPermissionListener(this, context, username, password, phone, listener));
    }

    /**
     * 当销毁的时候关闭所有
     */
    public void onDestroy() {
        // Closes every tracked dialog before dropping the singleton, so none stays attached to a
        // destroyed context.
        dismissLoginPromptDialog();
        dismissFastRegisterDialog();
        dismissPhoneRegisterDialog();
        dismissPhoneLoginDialog();
        dismissLoginDialog();
        dismissCreateAccountDialog();
        dismissRegisterInfoDialog();
        dismissLoadingDialog();
        dismissAccountInfoDialog();
        // After this, getInstance returns a new manager with no tracked dialogs and no cached
        // register info.
        instance = null;
    }

}
