package com.garnorio.ccpay.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Shows a view (a clear button) only while its edit text holds input.
 */
class InputTextWatcher implements TextWatcher {

    final View nextButton;

    InputTextWatcher(View nextButton) {
        this.nextButton = nextButton;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // GONE rather than INVISIBLE, so the button frees its space while the input is empty. This
        // runs after every change, including setText.
        nextButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
    }
}
