/*
 * A click listener that switches an EditText between masked and plain text, using the clicked
 * view's selected state as the flag. Selected means the text is shown, so a click masks it and
 * clears the flag. The selection is saved first and set back after the transformation changes.
 */
package com.garnorio.ccpay.util;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;
import android.view.View;
import android.widget.EditText;

final class PasswordToggleListener implements View.OnClickListener {

    final EditText editText;

    PasswordToggleListener(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void onClick(View v) {
        int selStart = editText.getSelectionStart();
        int selEnd = editText.getSelectionEnd();
        TransformationMethod method = v.isSelected() ? PasswordTransformationMethod.getInstance() :
                HideReturnsTransformationMethod.getInstance();
        editText.setTransformationMethod(method);
        v.setSelected(!v.isSelected());
        editText.setSelection(selStart, selEnd);
    }
}
