package com.garnorio.ccpay.util.check;

import android.widget.TextView;

import com.garnorio.ccpay.R;
import com.garnorio.ccpay.util.ToastUtil;

/**
 * A QQ number: 5 to 11 digits, not starting with 0.
 */
public class QqChecker {

    public static boolean check(TextView qqText) {
        // The text is trimmed first, so surrounding spaces pass. The smallest number allowed is
        // 10000.
        if (qqText.getText().toString().trim().matches("[1-9][0-9]{4,10}")) {
            return true;
        }
        // The red stays until something sets the colour back, such as a TextColorWatcher on the
        // same input.
        qqText.setTextColor(0xffff0000);
        ToastUtil.showShortToast(qqText.getContext(), qqText.getContext().getString(R.string.lion_toast_qq_error));
        return false;
    }
}
