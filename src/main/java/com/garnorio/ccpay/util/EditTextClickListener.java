package com.garnorio.ccpay.util;

import android.view.View;
import android.widget.EditText;

/**
 * A clear button: empties its edit text, then hands the click on.
 */
class EditTextClickListener implements View.OnClickListener {

    final View clicked;
    final EditText editText;
    final View.OnClickListener clickListener;

    EditTextClickListener(View clicked, EditText editText, View.OnClickListener clickListener) {
        this.clicked = clicked;
        this.editText = editText;
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(View v) {
        // Text watchers on the input see it emptied before the click is handed on.
        editText.setText("");
        // Focus goes back to the input so typing can resume at once.
        editText.requestFocus();
        if (clickListener != null) {
            clickListener.onClick(v);
        }
    }
}
