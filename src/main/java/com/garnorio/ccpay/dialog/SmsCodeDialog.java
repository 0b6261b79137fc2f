/*
 * Loading dialog that the user cannot cancel, which drives SMS registration. When shown, it
 * fetches the register info if it has none, then applies it. The "normal" type sets the retry
 * limit and sends the SMS, or only schedules polling. After that, every handler message posts a
 * SmsRegisterRequest whose callback reports success, stops with a message, or schedules another
 * poll until the retry limit fails the flow. Failure paths unregister the send receiver, toast,
 * and call onRegisterFail. dismiss unregisters and drops the listener, so later results no longer
 * reach the manager.
 */
package com.garnorio.ccpay.dialog;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Message;
import android.telephony.SmsManager;
import android.text.TextUtils;

import com.garnorio.ccpay.bean.RegisterInfoBean;
import com.garnorio.ccpay.queue.request.RegisterInfoRequest;
import com.garnorio.ccpay.queue.request.SmsRegisterRequest;
import com.garnorio.ccpay.sdk.R;
import com.garnorio.ccpay.util.HandlerUtils;
import com.garnorio.ccpay.util.ToastUtil;
import com.garnorio.ccsdk.SdkUser;

public class SmsCodeDialog extends LoadingDialog {
    /**
     * 重试次数与最大重试次数
     */
    private int retryCount = 0;
    /**
     * Default limit of 30 polls; a "normal" bean replaces it with its retryTimes. With the 2000 ms
     * delay, 30 polls take at least 60 seconds.
     */
    private int maxRetryCount = 30;

    /**
     * 短信内容前缀
     */
    private String smsPrefix;
    /**
     * The prefix plus the verify text; if it is still empty when polling, the prefix alone is
     * posted.
     */
    private String smsContent;

    /**
     * Base action name. Each send appends the current time to it, so the receiver filter and the
     * pending intent share a fresh action.
     */
    private String sendAction = "SMS_SEND_ACTION";

    private SmsSendReceiver smsReceiver;

    /**
     * The player's phone, posted with each request and reported to onRegisterFail.
     */
    String phone;

    /**
     * Either passed in by the manager or filled in by RegisterInfoFetchCallback.
     */
    RegisterInfoBean mRegisterInfoBean;
    SmsCallback listener;

    public SmsCodeDialog(Context context, String message, RegisterInfoBean mRegisterInfoBean) {
        super(context, message);
        setCancelable(false);
        this.mRegisterInfoBean = mRegisterInfoBean;
    }

    public void setCallback(SmsCallback listener) {
        this.listener = listener;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setSmsPrefix(String smsPrefix) {
        this.smsPrefix = smsPrefix;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        try {
            // An unregister failure is ignored so dismiss still goes on to clear the listener.
            this.unregisterSmsReceiver();
        } catch (Exception ignore) {
        }
        // After this, SmsSendCallback and onSmsFailed find no listener and report nothing.
        listener = null;
    }

    @Override
    public void show() {
        super.show();
        // The fetch runs after super.show because sendVerificationSms returns early while the
        // dialog is not showing.
        fetchRegisterInfo();
    }

    /**
     * 判断是否需要获取配置信息
     */
    private void fetchRegisterInfo() {
        if (mRegisterInfoBean == null) {
            new RegisterInfoRequest(mContext, new RegisterInfoFetchCallback(this)).postRequest();
        } else {
            applyRegisterInfo();
        }
    }

    /**
     * 发送短信注册
     *
     * @param phoneNumber
     * @param smsVerify
     * @param sendSms
     */
    final void sendVerificationSms(String phoneNumber, String smsVerify, boolean sendSms) {
        // Stops the flow if the dialog was dismissed or not yet shown, for example when a slow
        // register info request returns late.
        if (!isShowing()) {
            return;
        }
        // The text is the prefix followed by the verify text, for example prefix "T" and verify
        // "X1" give "TX1".
        smsContent = smsPrefix + smsVerify;
        try {
            // 发送短信注册
            final long timeMillis = System.currentTimeMillis();
            // Appends to the previous value, so a repeated call keeps extending the action rather
            // than resetting it.
            sendAction = sendAction + timeMillis;
            // The receiver is registered before sending, so the send result broadcast has a
            // matching receiver when it arrives.
            registerSmsReceiver();
            if (sendSms) {
                sendSmsMessage(phoneNumber, phone, smsContent);
            } else {
                // 一段时间后再次执行
                scheduleSmsRetry();
            }
        } catch (Exception e) {
            // Any exception while registering or sending ends the flow through the failure path.
            onSmsFailed(phone, null);
        }
    }

    /**
     * 注册短信接受广播接收者
     */
    private void registerSmsReceiver() {
        // Drops a previous receiver, so at most one is registered at a time.
        unregisterSmsReceiver();
        smsReceiver = new SmsSendReceiver();
        IntentFilter intentFilter = new IntentFilter(sendAction);
        // From Android 13 a receiver of the app's own broadcasts says it is not exported.
        if (Build.VERSION.SDK_INT >= 33) {
            mContext.registerReceiver(smsReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            mContext.registerReceiver(smsReceiver, intentFilter);
        }
    }

    /**
     * 注销短信广播接收者
     */
    private void unregisterSmsReceiver() {
        if (smsReceiver != null) {
            // Context.unregisterReceiver throws for a receiver that is not registered; clearing
            // the field keeps a later call from trying twice.
            mContext.unregisterReceiver(smsReceiver);
            smsReceiver = null;
        }
    }

    /**
     * 延时后再次请求
     */
    final void scheduleSmsRetry() {
        // Message what 1 after 2000 ms; handleMessage treats every message the same way, as one
        // poll.
        HandlerUtils.sendEmptyMessageDelayed(mHandler, 1, 2000L);
    }

    /**
     * 短信发送广播接收者
     */
    private class SmsSendReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the broadcast for the current sendAction is handled; others are ignored.
            if (intent.getAction().equals(sendAction)) {
                try {
                    switch (getResultCode()) {
                        // On a successful send the receiver is removed, and polling continues
                        // through the retry already scheduled by sendSmsMessage.
                        case Activity.RESULT_OK:
                            // 注销广播接收者
                            unregisterSmsReceiver();
                            break;
                        default:
                            // Any other result code means the send failed and ends the flow.
                            onSmsFailed(phone, null);
                            break;
                    }
                } catch (Exception e) {
                    e.getStackTrace();
                    onSmsFailed(phone, null);
                }
            }
        }
    }

    /**
     * 发起短信注册请求
     */
    private void requestSmsCode() {
        // Uses "send_sms" as the type when no register info is loaded.
        String smsType = mRegisterInfoBean != null ? mRegisterInfoBean.smsType : "send_sms";
        if (TextUtils.isEmpty(smsContent)) {
            smsContent = smsPrefix;
        }
        // SmsSendCallback either reports the registered user, fails with the server's message, or
        // schedules the next poll.
        SmsRegisterRequest request = new SmsRegisterRequest(mContext, phone, smsContent, smsType, new SmsSendCallback(this));
        request.postRequest();
    }

    /**
     * 根据注册信息发送短信
     */
    final void applyRegisterInfo() {
        // Requires mRegisterInfoBean to be set; both callers set it first. Any type other than
        // "normal" fails at once.
        if ("normal".equals(mRegisterInfoBean.registerType)) {
            // The server's retryTimes replaces the default limit of 30 for this dialog.
            maxRetryCount = mRegisterInfoBean.retryTimes;
            sendVerificationSms(mRegisterInfoBean.smsPhone, mRegisterInfoBean.smsContent, mRegisterInfoBean.isSendSms());
        } else {
            onSmsFailed(phone, null);
        }
    }

    /**
     * 发送短信
     *
     * @param sPhoneNumber
     * @param userPhone
     * @param scContent
     */
    private void sendSmsMessage(String sPhoneNumber, String userPhone, String scContent) {
        // setPackage limits the broadcast to this app, which matches the receiver registered as
        // not exported.
        Intent sendIntent = new Intent(sendAction).setPackage(mContext.getPackageName());
        // Request code 0, immutable as Android 12 requires. The send result comes back through
        // the receiver registered for sendAction.
        PendingIntent pi = PendingIntent.getBroadcast(mContext, 0, sendIntent, PendingIntent.FLAG_IMMUTABLE);
        SmsManager smsManager = SmsManager.getDefault();
        // Only a sent intent is passed; no delivery report is requested.
        smsManager.sendTextMessage(sPhoneNumber, null, scContent, pi, null);
        // 注册一个定时器,供未获取到返回值进行处理
        scheduleSmsRetry();
    }

    /**
     * 短信注册失败以后调用
     *
     * @param phone
     * @param fallbackMessage 失败提示,为空时使用默认提示
     */
    final void onSmsFailed(String phone, String fallbackMessage) {
        // Unregister or toast errors are swallowed so the listener is still told about the
        // failure.
        try {
            this.unregisterSmsReceiver();
            // An empty fallbackMessage uses the default fast-registration failure text;
            // SmsSendCallback passes the server's text here.
            String errorMessage = TextUtils.isEmpty(fallbackMessage) ? getContext().getString(R.string.lion_toast_fast_registration_failure) : fallbackMessage;
            ToastUtil.showLongToast(mContext, errorMessage);
        } catch (Exception ignore) {
        }

        if (listener != null) {
            // Reports the phone field, not the phone parameter.
            listener.onRegisterFail(this.phone);
        }
    }

    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        // With a limit of 30, messages 1 to 30 each post a request and the 31st fails the flow.
        if (retryCount < maxRetryCount) {
            // 更新次数
            retryCount++;
            requestSmsCode();
        } else {
            onSmsFailed(phone, null);
        }
    }

    public interface SmsCallback {
        void onRegisterSuccess(SdkUser user, String username, String password);

        void onRegisterFail(String phone);
    }
}
