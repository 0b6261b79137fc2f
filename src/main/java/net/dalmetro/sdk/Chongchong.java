/*
 * Bridges the Cocos JavaScript game to the CCPaySdk channel SDK. Activity lifecycle hooks are
 * forwarded to the SDK. login, logout, exitGame and pay post their SDK calls to the UI thread and
 * send results back to JS through Utils.jsCallback as a JSON object {key, data}. One static
 * PlayUserInfo is filled with defaults in onCreate, then updated by the event methods and pay, and
 * submitted with a type code by uploadUserInfo. onCreate must run first because it calls the SDK's
 * init.
 */
package net.dalmetro.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.garnorio.ccpay.bean.PlayUserInfo;
import com.garnorio.ccpay.sdk.CCPaySdk;
import com.garnorio.ccsdk.SdkExitAppListener;
import com.garnorio.ccsdk.SdkLoginListener;
import com.garnorio.ccsdk.SdkLogoutListener;
import com.garnorio.ccsdk.SdkPayListener;
import com.garnorio.ccsdk.SdkUser;

import org.cocos2dx.javascript.Utils;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.json.JSONObject;

public class Chongchong {
    /**
     * Shared by every upload and payment, and each upload sends the whole object, so fields set by
     * earlier events carry over. For example, after loginEvent sets the role name, a later
     * levelUpEvent still submits that name.
     */
    private static PlayUserInfo playUserInfo = new PlayUserInfo();
    /**
     * Cleared by the logout listener and set back to true once a login request has been issued, so
     * a false value affects only the next login attempt.
     */
    private static boolean autoLogin = true; // 默认自动登录
    public static void onCreate(Activity activity) {
        // init is called before onCreate on the same activity.
        CCPaySdk.getInstance().init(activity);
        CCPaySdk.getInstance().onCreate(activity);
        /*****游戏内监听注销回调方法*****/
        CCPaySdk.getInstance().setOnLoginOutListener(new SdkLogoutListener() {
            // On an SDK logout, the next login() passes false as the SDK's auto-login argument,
            // and JS is told with key notifyLogout.
            @Override
            public void onLoginOut() {
                // 注销功能
                // 游戏应退出到登录界面
                autoLogin = false;

                JSONObject jsonCallback = new JSONObject();
                try {
                    JSONObject jsonData = new JSONObject();

                    jsonCallback.put("key", "notifyLogout");
                    jsonCallback.put("data", jsonData);

                    // jsonData was already added to jsonCallback by reference, so this later put
                    // still appears in the sent message. success is the string "1", not a number.
                    jsonData.put("success", "1");

                    Utils.jsCallback(jsonCallback);
                } catch (Exception e) {
                    // A JSON error only prints a stack trace, and JS then gets no notification.
                    e.printStackTrace();
                }
            }
        });

        // These defaults stay in place until loginEvent, createRoleEvent, levelUpEvent or pay
        // overwrite them. dataType is left unset here because uploadUserInfo sets it before each
        // submit.
        playUserInfo.setServerID(1);// 服务器id
        playUserInfo.setServerName(""); // 服务器名称
        playUserInfo.setMoneyNum(0); // 玩家当前虚拟货币数
        playUserInfo.setRoleCreateTime(0L); // 用户的角色创建时间
        playUserInfo.setRoleGender(1); // 性别
        playUserInfo.setRoleID(""); // 角色id
        playUserInfo.setRoleLevel(0); // 角色等级
        playUserInfo.setRoleLevelUpTime(0L); // 角色升级时间
        playUserInfo.setRoleName(""); // 角色名
        playUserInfo.setVip("1"); // vip
    }
    /**
     * Empty hook. Nothing is set up at application level for this channel.
     */
    public static void onApplicationCreate(final Context applicationContext) {

    }
    public static void onStart(Activity activity) {
    }
    public static void onRestart(Activity activity) {
        CCPaySdk.getInstance().onRestart(activity);
    }
    public static void onResume(Activity activity) {
        CCPaySdk.getInstance().onResume(activity);
    }
    public static void onPause(Activity activity) {
        CCPaySdk.getInstance().onPause(activity);
    }
    public static void onDestroy(Activity activity) {
        CCPaySdk.getInstance().onDestroy(activity);
    }
    public static void onStop(Activity activity) {
        CCPaySdk.getInstance().onStop(activity);
    }
    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        CCPaySdk.getInstance().onActivityResult(activity, requestCode, resultCode, data);
    }
    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        // The activity argument is not forwarded. The SDK receives only the request code and
        // results.
        CCPaySdk.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
    public static void onNewIntent(Activity activity, Intent intent) {
    }

    public static void logout(){
        // The SDK call is posted to the UI thread of the current Cocos activity, so this method
        // returns before the logout takes place.
        Cocos2dxHelper.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                CCPaySdk.getInstance().logout(Cocos2dxHelper.getActivity());
            }
        });
    }

    public static void exitGame(){
        // The type-5 submit happens at once on the calling thread, before the exit dialog is
        // posted and whatever the exit callback later does.
        uploadUserInfo(5); // 玩家退出服务器

        Cocos2dxHelper.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                CCPaySdk.getInstance().exitApp(Cocos2dxHelper.getActivity(), true, new SdkExitAppListener() {
                    @Override
                    public void onExitApp() {
                        JSONObject jsonCallback = new JSONObject();
                        try {
                            JSONObject jsonData = new JSONObject();

                            jsonCallback.put("key", "notifyExitGame");
                            jsonCallback.put("data", jsonData);

                            jsonData.put("success", "1");

                            Utils.jsCallback(jsonCallback);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // 调用销毁方法
                        CCPaySdk.getInstance().killApp(Cocos2dxHelper.getActivity());
                    }
                });
            }
        });
    }

    public static void login() {
        Cocos2dxHelper.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // autoLogin is read when the runnable runs, not when login() was called.
                CCPaySdk.getInstance().login(Cocos2dxHelper.getActivity(), autoLogin, new SdkLoginListener() {
                    @Override
                    public void onLoginSuccess(final SdkUser sdkUser) {
                        // The floating widget is shown only after a successful login.
                        CCPaySdk.getInstance().showFloating(Cocos2dxHelper.getActivity());
                        JSONObject jsonCallback = new JSONObject();
                        try {
                            JSONObject jsonData = new JSONObject();

                            jsonCallback.put("key", "login");
                            jsonCallback.put("data", jsonData);

                            jsonData.put("success", "1");
                            // uid and token are passed to JS unchanged for the game to use.
                            jsonData.put("userId", sdkUser.uid);
                            jsonData.put("token", sdkUser.token);

                            Utils.jsCallback(jsonCallback);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onLoginFail(String s) {
                        JSONObject jsonCallback = new JSONObject();
                        try {
                            JSONObject jsonData = new JSONObject();

                            jsonCallback.put("key", "login");
                            jsonCallback.put("data", jsonData);

                            // Failure and cancel both report success "0", so JS cannot tell them
                            // apart. The failure text s is not sent.
                            jsonData.put("success", "0");

                            Utils.jsCallback(jsonCallback);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onLoginCancel() {
                        JSONObject jsonCallback = new JSONObject();
                        try {
                            JSONObject jsonData = new JSONObject();

                            jsonCallback.put("key", "login");
                            jsonCallback.put("data", jsonData);

                            jsonData.put("success", "0");

                            Utils.jsCallback(jsonCallback);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                // This runs right after the request is handed to the SDK, not when the login
                // result arrives.
                autoLogin = true;
            }
        });
    }

    public static void pay(final String item, final String desc, final float money, final String orderId) {
        Cocos2dxHelper.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // For example, money 6.0f gives moneyStr "6.0", and the cast below truncates 6.5f
                // to 6.
                final String moneyStr = "" + money;
                playUserInfo.setMoneyNum((int) money); // 玩家当前充值总金额（累计）
                // orderId is passed in two argument positions. The shared playUserInfo is sent
                // with the money just set.
                CCPaySdk.getInstance().pay4OLGame(Cocos2dxHelper.getActivity(), orderId, item, desc, moneyStr,orderId, playUserInfo, new SdkPayListener() {
                    @Override
                    public void onPayResult(int code, String msg, String orderCode) { //支付结果 ：200支付成功
                        // Code 200 maps to Purchased and keeps msg. Any other code maps to Failed
                        // and clears msg to an empty string, so JS shows no text.
                        int payResult = Utils.PaymentTransactionStateFailed; // 支付失败
                        switch (code) {
                            case 200:
                                payResult = Utils.PaymentTransactionStatePurchased; // 支付成功
                                break;
                            default:
                                msg = ""; // 不提示
                                break;
                        }
                        payResult(payResult, msg);
                    }
                });
            }
        });
    }

    /**
     * Copies server name, level, role id and role name into the shared info, then submits it as
     * type 3.
     */
    public static void loginEvent(String userId, String roleId, String roleName, String serverName, int roleLevel) {
        playUserInfo.setServerName(serverName);
        playUserInfo.setRoleLevel(roleLevel);
        playUserInfo.setRoleID(roleId);
        playUserInfo.setRoleName(roleName);
        uploadUserInfo(3); // 进入服务器
    }

    public static void createRoleEvent(String characterId, String name) {
        playUserInfo.setRoleID(characterId);
        playUserInfo.setRoleName(name);
        // Stored in seconds since the epoch, e.g. 1700000000123 ms becomes 1700000000.
        playUserInfo.setRoleCreateTime(System.currentTimeMillis()/1000); // 用户的角色创建时间
        uploadUserInfo(2); // 创建角色
    }

    public static void levelUpEvent(String roleId, int roleLevel) {
        playUserInfo.setRoleID(roleId);
        playUserInfo.setRoleLevel(roleLevel);
        // Level-up time is also in whole seconds, as with the creation time.
        playUserInfo.setRoleLevelUpTime(System.currentTimeMillis()/1000); // 角色升级时间
        uploadUserInfo(4); // 等级提升
    }

    /**
     * Sends {key:"pay", data:{payResult, msg}} to JS, where payResult is one of the Utils
     * transaction-state constants.
     */
    private static void payResult(int result, String msg) {
        JSONObject jsonCallback = new JSONObject();
        try {
            JSONObject jsonData = new JSONObject();

            jsonCallback.put("key", "pay");
            jsonCallback.put("data", jsonData);

            jsonData.put("payResult", result);
            jsonData.put("msg", msg);

            Utils.jsCallback(jsonCallback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Type codes used in this class: 2 for role creation, 3 for entering a server, 4 for a
     * level-up and 5 for exit. The type is written into the shared object just before it is
     * submitted.
     */
    private static void uploadUserInfo(int dataType) {
        playUserInfo.setDataType(dataType);
        CCPaySdk.getInstance().submitExtraData(playUserInfo);
    }
}
