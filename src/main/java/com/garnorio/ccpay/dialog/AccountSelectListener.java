/*
 * Fills the login dialog's account and password fields when an entry is picked from the
 * saved-account list, then closes that list. It is built in LoginDialog.initViews with the views
 * it must update, so that the toggle button and the notice can be hidden once the list reports no
 * accounts.
 */
package com.garnorio.ccpay.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.garnorio.ccpay.util.InputUtils;
import com.garnorio.ccpay.widget.MoreAccountLayout;

class AccountSelectListener implements MoreAccountLayout.OnItemSelectListener {

    final LoginDialog dialog;
    final EditText accountInput;
    final EditText passwordInput;
    final MoreAccountLayout layout;
    final ImageView moreButton;
    final TextView noticeView;

    AccountSelectListener(LoginDialog dialog, EditText accountInput,  EditText passwordInput, MoreAccountLayout layout, ImageView moreButton, TextView noticeText){
        this.dialog = dialog;
        this.accountInput = accountInput;
        this.passwordInput = passwordInput;
        this.layout = layout;
        this.moreButton = moreButton;
        this.noticeView = noticeText;
    }

    @Override
    public void onAccountSelected(String account, String password) {
        accountInput.setText(account);
        // Moves the caret past the filled-in name so that typing continues from the end.
        InputUtils.moveCursorToEnd(accountInput);
        passwordInput.setText(password);

        // Closing the list also clears the toggle's selected state, keeping it in step with
        // ToggleAccountClickListener, which flips that state on each open or close.
        layout.setVisibility(View.GONE);
        moreButton.setSelected(false);
        // With no accounts left, there is nothing for the toggle to open, so it is hidden together
        // with the notice.
        if (!layout.hasAccounts()) {
            moreButton.setVisibility(View.GONE);
            noticeView.setVisibility(View.GONE);
        }

    }
}
