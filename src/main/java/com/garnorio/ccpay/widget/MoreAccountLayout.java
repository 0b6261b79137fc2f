package com.garnorio.ccpay.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garnorio.ccpay.R;
import com.garnorio.ccpay.bean.LoginInfo;
import com.garnorio.ccpay.util.AccountStorage;
import com.garnorio.ccpay.util.DisplayUtils;

import java.util.List;

/**
 * The login form's list of saved accounts (AccountStorage); a pick hands the account and its
 * password to the listener. The current account's row is marked.
 */
public class MoreAccountLayout extends LinearLayout {

    private List<LoginInfo> logins;
    private OnItemSelectListener listener;

    public MoreAccountLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // The rows are built once, here, from the stored logins. Later changes to the storage are
        // not shown.
        logins = AccountStorage.getInstance().loadLoginInfos(context);
        int padding = DisplayUtils.dip2px(context, 10);
        for (final LoginInfo login : logins) {
            TextView row = new TextView(context);
            // Every row shares one id, so rows are told apart by position.
            row.setId(R.id.lion_dlg_more_account_item);
            row.setText(login.getUserName());
            row.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
            row.setTextColor(getResources().getColor(R.color.lion_common_black));
            row.setPadding(padding, padding, padding, padding);
            row.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at tap time, so it can be set after the rows are built.
                    if (listener != null) {
                        listener.onAccountSelected(login.getUserName(), login.getPassword());
                    }
                }
            });
            addView(row);
        }
    }

    public boolean hasAccounts() {
        return !logins.isEmpty();
    }

    /**
     * Rows and logins are matched by index, so every child must be a row built in the constructor.
     * A null account marks no row.
     */
    public void setCurrentAccount(String account) {
        for (int i = 0; i < getChildCount(); i++) {
            View row = getChildAt(i);
            boolean current = logins.get(i).getUserName().equals(account);
            row.setSelected(current);
            // A color of 0 is transparent, which clears the mark from rows that are no longer
            // current.
            row.setBackgroundColor(current ? getResources().getColor(R.color.lion_list_selected) : 0);
        }
    }

    public void setOnItemSelectAction(OnItemSelectListener listener) {
        this.listener = listener;
    }

    public interface OnItemSelectListener {
        void onAccountSelected(String account, String password);
    }
}
