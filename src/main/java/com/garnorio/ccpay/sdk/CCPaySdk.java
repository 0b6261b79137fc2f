package com.garnorio.ccpay.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.View;

import com.garnorio.ccpay.bean.ActivityMessageBean;
import com.garnorio.ccpay.bean.LoginInfo;
import com.garnorio.ccpay.bean.PlayUserInfo;
import com.garnorio.ccpay.callback2.LoginNotifier;
import com.garnorio.ccpay.callback2.LogoutNotifier;
import com.garnorio.ccpay.dialog.ActivityDialog;
import com.garnorio.ccpay.dialog.LoginDialogManager;
import com.garnorio.ccpay.dialog.NoticeDialog;
import com.garnorio.ccpay.protocol.ActivityMessageProtocol;
import com.garnorio.ccpay.protocol.SubmitExtraDataProtocol;
import com.garnorio.ccpay.queue.ApiCallback;
import com.garnorio.ccpay.queue.HttpManager;
import com.garnorio.ccpay.queue.Pair;
import com.garnorio.ccpay.ui.PayFragment;
import com.garnorio.ccpay.util.AccountStorage;
import com.garnorio.ccpay.util.CrashHandler;
import com.garnorio.ccpay.widget.FloatingMenu;
import com.garnorio.ccsdk.SdkExitAppListener;
import com.garnorio.ccsdk.SdkLoginListener;
import com.garnorio.ccsdk.SdkLogoutListener;
import com.garnorio.ccsdk.SdkPayListener;
import com.garnorio.ccsdk.SdkUser;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.List;

/**
 * The SDK's public entry: the game hands it the application's and the activity's lifecycle and
 * asks it for login, logout, pay, the floating button, role reports and the exit confirmation.
 */
public class CCPaySdk {
    /**
     * Created lazily under the class lock in getInstance.
     */
    private static CCPaySdk instance;

    private SdkLogoutListener logoutListener;

    public static synchronized CCPaySdk getInstance() {
        if (instance == null) {
            instance = new CCPaySdk();
        }
        return instance;
    }

    public void attachBaseContext(Application application, Context base) {
        // The application is also set here, so SDK has it before the application's onCreate runs.
        SDK.getInstance().setApplication(application);
    }

    public void onCreate(Application application) {
        SDK.getInstance().setApplication(application);
        CrashHandler.getInstance().init(application);
        // Skipped when ImageLoader is already set up, so an existing configuration stays.
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(application));
        }
    }

    public void onConfigurationChanged(Application application, Configuration newConfig) {
    }

    public void onTerminate() {
    }

    public void init(Activity activity) {
        SDK.getInstance().setActivity(activity);
    }

    public void onCreate(Activity activity) {
        SDK.getInstance().setActivity(activity);
    }

    public void onRestart(Activity activity) {
    }

    public void onResume(Activity activity) {
        // The activity is replaced on every resume, so dialogs open on the one in front.
        SDK.getInstance().setActivity(activity);
    }

    public void onPause(Activity activity) {
    }

    public void onStop(Activity activity) {
    }

    public void onDestroy(Activity activity) {
        // Only the login dialog manager is released here.
        if (LoginDialogManager.instance != null) {
            LoginDialogManager.instance.onDestroy();
        }
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        SDK.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public void setOnLoginOutListener(SdkLogoutListener listener) {
        // The game's own listener is kept for logout. The HTTP layer gets a separate one that runs
        // the whole logout, and that logout in turn tells the game.
        this.logoutListener = listener;
        HttpManager.getInstance().setLogoutListener(new SdkLogoutListener() {
            @Override
            public void onLoginOut() {
                // The server's 1010 (the password changed elsewhere) ends the session as a logout does.
                logout(SDK.getInstance().getActivity());
            }
        });
    }

    /**
     * Opens the login flow. With autoLogin and a saved account it logs that account in after a
     * short wait; otherwise the form opens with the last account filled in. On success the session
     * (token, user id) is kept before the game is told.
     */
    public void login(Activity activity, boolean autoLogin, final SdkLoginListener listener) {
        SDK.getInstance().setActivity(activity);
        // Wraps the game's listener so the token and user id are stored before the game hears of
        // success. Fail and cancel pass straight through.
        SdkLoginListener session = new SdkLoginListener() {
            @Override
            public void onLoginSuccess(SdkUser user) {
                HttpManager.getInstance().setToken(user.token);
                SDK.getInstance().setUserId(user.uid);
                LoginNotifier.getInstance().notifyStateChanged();
                listener.onLoginSuccess(user);
                // The notice is asked for only after the game has been told.
                showActivityMessage();
            }

            @Override
            public void onLoginFail(String message) {
                listener.onLoginFail(message);
            }

            @Override
            public void onLoginCancel() {
                listener.onLoginCancel();
            }
        };
        List<LoginInfo> logins = AccountStorage.getInstance().loadLoginInfos(activity);
        // The first stored login fills the form. With none, account and password are empty
        // strings.
        String account = logins.isEmpty() ? "" : logins.get(0).getUserName();
        String password = logins.isEmpty() ? "" : logins.get(0).getPassword();
        // autoLogin with no saved account still opens the form.
        if (autoLogin && !logins.isEmpty()) {
            LoginDialogManager.getInstance().showLoginDialog(activity, account, password, null, session);
        } else {
            LoginDialogManager.getInstance().showRegisterInfoDialog(activity, account, password, null, session);
        }
    }

    /**
     * After a login, the platform's notice, when it has one, shows on the game's activity.
     */
    private void showActivityMessage() {
        final Activity activity = SDK.getInstance().getActivity();
        new ActivityMessageProtocol(activity, new ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                // The answer comes later, so the notice is dropped if the activity is closing by
                // then.
                if (activity.isFinishing()) {
                    return;
                }
                ActivityDialog dialog = new ActivityDialog(activity);
                dialog.setInfo((ActivityMessageBean) ((Pair<?, ?>) result).second);
                dialog.show();
            }
        }).postRequest();
    }

    /**
     * Ends the session: the token and user are cleared, and the game is told.
     */
    public void logout(Activity activity) {
        // The session is cleared first, so every listener told afterwards sees no token and no
        // user.
        HttpManager.getInstance().clearToken();
        // An empty string, not null, marks that no one is logged in.
        SDK.getInstance().setUserId("");
        FloatingMenu.hide(activity);
        LogoutNotifier.getInstance().notifyStateChanged();
        // Null when setOnLoginOutListener was never called.
        if (logoutListener != null) {
            logoutListener.onLoginOut();
        }
    }

    /**
     * Shows the floating button (its menu opens the user centre) over the game.
     */
    public void showFloating(Activity activity) {
        FloatingMenu.show(activity);
    }

    /**
     * Opens the pay page for the game's order; the listener hears the result once (200 paid).
     */
    public void pay4OLGame(Activity activity, String orderId, String item, String desc, String price, String extInfo,
                           PlayUserInfo playUserInfo, SdkPayListener listener) {
        PayFragment.start(activity, orderId, item, desc, price, extInfo, playUserInfo, listener);
    }

    /**
     * Reports the player's role to the platform; the info's data type tells what happened.
     */
    public void submitExtraData(PlayUserInfo info) {
        // Uses the application rather than an activity and passes no callback, so the server's
        // answer goes unheard.
        new SubmitExtraDataProtocol(SDK.getInstance().getApplication(), info, null).postRequest();
    }

    /**
     * Asks the player to confirm leaving the game when showDialog is set; the listener hears a
     * confirmation, and a cancel keeps the game.
     */
    public void exitApp(Activity activity, boolean showDialog, final SdkExitAppListener listener) {
        // Without the dialog, the listener fires at once.
        if (!showDialog) {
            listener.onExitApp();
            return;
        }
        // A cancel only closes the dialog; the listener hears only the confirmation.
        new NoticeDialog(activity)
                .setContent(activity.getString(R.string.lion_dlg_exit_game))
                .setOnSureClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onExitApp();
                    }
                })
                .show();
    }

    /**
     * Ends the game's activity.
     */
    public void killApp(Activity activity) {
        // Only finishes the activity; the process itself is not ended.
        activity.finish();
    }
}
