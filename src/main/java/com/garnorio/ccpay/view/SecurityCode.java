package com.garnorio.ccpay.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.garnorio.ccpay.R;
import com.garnorio.ccpay.protocol.SendPhoneSmsProtocol;
import com.garnorio.ccpay.queue.ApiCallback;
import com.garnorio.ccpay.queue.Pair;
import com.garnorio.ccpay.util.InputUtils;
import com.garnorio.ccpay.util.ToastUtil;

/**
 * "Get code": sends an SMS code to the phone typed in its phone input through the given API, then
 * counts down 60 seconds before it can send again.
 */
public class SecurityCode extends TextView implements View.OnClickListener {

    /**
     * Sixty seconds. The text shows the seconds left on each one-second tick.
     */
    private static final long COUNTDOWN_MILLIS = 60000;

    private EditText phoneInput;
    private String smsApi;
    private CountDownTimer timer;

    public SecurityCode(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    public SecurityCode bindPhoneInput(EditText phoneInput) {
        this.phoneInput = phoneInput;
        return this;
    }

    public SecurityCode setSmsApi(String smsApi) {
        this.smsApi = smsApi;
        return this;
    }

    @Override
    public void onClick(View v) {
        // An invalid phone sends nothing and leaves the button enabled.
        if (!InputUtils.isValidPhone(phoneInput)) {
            return;
        }
        // The button is disabled at once so repeated taps send one request. It comes back only on
        // failure or when the countdown ends.
        setEnabled(false);
        new SendPhoneSmsProtocol(getContext(), smsApi, InputUtils.getTrimmedText(phoneInput), new ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                // The result is a Pair whose second part is the message shown.
                ToastUtil.showLongToast(getContext(), String.valueOf(((Pair<?, ?>) result).second));
                startCountdown();
            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtil.showLongToast(getContext(), msg);
                setEnabled(true);
            }
        }).postRequest();
    }

    private void startCountdown() {
        // The timer ticks every 1000 ms and the text shows whole seconds left, so 59500 ms shows
        // 59.
        timer = new CountDownTimer(COUNTDOWN_MILLIS, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                setText(getContext().getString(R.string.lion_dlg_security_countdown, (int) (millisUntilFinished / 1000)));
            }

            @Override
            public void onFinish() {
                setText(R.string.lion_dlg_get_security);
                setEnabled(true);
            }
        }.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancelling stops the countdown from ticking on a detached view.
        if (timer != null) {
            timer.cancel();
        }
    }
}
