/*
 * Opens or closes the saved-account list of the login dialog when the toggle is pressed, or shows
 * a toast when the list has no accounts.
 */
package com.garnorio.ccpay.dialog;

import android.view.View;
import android.widget.EditText;

import com.garnorio.ccpay.sdk.R;
import com.garnorio.ccpay.util.ToastUtil;
import com.garnorio.ccpay.widget.MoreAccountLayout;

class ToggleAccountClickListener implements View.OnClickListener {

    final LoginDialog dialog;
    final MoreAccountLayout layout;
    final EditText accountInput;

    ToggleAccountClickListener(LoginDialog dialog, MoreAccountLayout layout, EditText input){
        this.dialog = dialog;
        this.layout = layout;
        this.accountInput = input;
    }

    @Override
    public void onClick(View v) {
        if(layout.hasAccounts()) {
            // The button's selected state is flipped on each press, so it mirrors whether the list
            // is open.
            v.setSelected(!v.isSelected());
            if(layout.getVisibility() == View.VISIBLE){
                layout.setVisibility(View.GONE);
            } else {
                // Before the list opens, it is given the account currently typed, so that the list
                // can match it against its entries.
                layout.setCurrentAccount(accountInput.getText().toString());
                layout.setVisibility(View.VISIBLE);
            }
        } else {
            // Without accounts, neither the button state nor the list is changed.
            ToastUtil.showLongToast(dialog.mContext, dialog.mContext.getString(R.string.lion_toast_has_no_account));
        }
    }
}
