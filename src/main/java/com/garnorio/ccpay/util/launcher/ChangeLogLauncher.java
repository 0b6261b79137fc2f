package com.garnorio.ccpay.util.launcher;

import android.content.Context;

import com.garnorio.ccpay.bean.ChangeLogBean;
import com.garnorio.ccpay.dialog.NoticeDialog;
import com.garnorio.ccpay.util.DateUtil;
import com.garnorio.pay.sdk.user.R;

/**
 * Shows the detail of one money change.
 */
public class ChangeLogLauncher {

    public static void start(Context context, ChangeLogBean item) {
        // The string's format takes, in this order, the amount, the balance, the formatted time
        // and the order code.
        String detail = context.getString(R.string.lion_text_change_log_detail, item.amount, item.balance,
                DateUtil.formatDateTime(item.time), item.orderCode);
        new NoticeDialog(context).setDialogTitle(item.title).setContent(detail).show();
    }
}
