package com.garnorio.ccpay.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

/**
 * Gives an input its normal colour back as soon as it is edited after a check painted it red.
 */
class TextColorWatcher implements TextWatcher {

    final TextView textView;
    final int normalTextColor;

    TextColorWatcher(TextView textView, int normalTextColor) {
        this.textView = textView;
        this.normalTextColor = normalTextColor;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Runs on every change, even when the colour is already normal. That undoes QqChecker's
        // red on the first edit.
        textView.setTextColor(normalTextColor);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
