/*
 * Static helpers for form fields: read trimmed text, attach click, colour and input watchers,
 * toggle password visibility, and check account, password, phone and verification-code input. Each
 * check that fails shows a short toast and recolours the field's text, then returns false so the
 * caller can stop.
 */
package com.garnorio.ccpay.util;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.garnorio.ccpay.sdk.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class InputUtils {

    public static String getTrimmedText(EditText editText) {
        return editText.getText().toString().trim();
    }

    public static void bindClickListener(final View toggler, EditText editText) {
        // Same as the three-argument form with no extra click listener.
        bindClickListener(toggler, editText, null);
    }

    public static void bindClickListener(final View clicked, EditText editText, final View.OnClickListener clickListener) {
        clicked.setOnClickListener(new EditTextClickListener(clicked, editText, clickListener));
    }

    public static void moveCursorToEnd(EditText editText) {
        // Collapses the selection to a caret after the last character.
        editText.setSelection(editText.getText().length(), editText.getText().length());
    }

    public static void addTextColorWatcher(TextView textView) {
        // Black is the default normal colour passed to TextColorWatcher.
        addTextColorWatcher(textView, Color.BLACK);
    }

    public static void addTextColorWatcher(TextView textView, int normalTextColor) {
        textView.addTextChangedListener(new TextColorWatcher(textView, normalTextColor));
    }


    // 检查密码是不是合法的
    public static boolean isValidPassword(EditText textView) {
        // Length is counted before trimming and must be 6 to 16 inclusive: 5 characters fails and
        // 16 passes. On failure the text is set to a fixed opaque ARGB colour.
        int length = textView.getText().toString().length();
        if (length >= 6 && length <= 16) {
            return true;
        } else {
            ToastUtil.showShortToast(textView.getContext(), textView.getContext().getString(R.string.lion_toast_pwd_length_error));
            textView.setTextColor(0xffd33d3e);
            return false;
        }
    }

    public static void addInputWatcher(View nextButton, EditText editText) {
        editText.addTextChangedListener(new InputTextWatcher(nextButton));
    }

    public static boolean isValidVerificationCode(EditText codeTextView) {
        // Exactly six characters are required; the failure colour comes from a colour resource,
        // not a literal.
        int length = codeTextView.getText().toString().length();
        if (length != 6) {
            ToastUtil.showShortToast(codeTextView.getContext(), codeTextView.getContext().getString(R.string.lion_toast_verification_code_length_error));
            codeTextView.setTextColor(codeTextView.getContext().getResources().getColor(R.color.lion_common_basic_red));
            return false;
        }
        return true;
    }

    public static void bindPasswordToggle(View toggleView, EditText editText) {
        toggleView.setOnClickListener(new PasswordToggleListener(editText));
    }

    public static boolean isValidAccount(EditText textView) {
        // Needs at least four characters and has no upper limit.
        int length = textView.getText().toString().length();
        if (length < 4) {
            ToastUtil.showShortToast(textView.getContext(), textView.getContext().getString(R.string.lion_toast_account_length_error));
            textView.setTextColor(0xffff0000);
            return false;
        } else {
            return true;
        }
    }

    public static boolean isValidPhone(TextView phoneText) {
        String phone = phoneText.getText().toString();
        // matches() requires the whole string to fit: eleven digits, a leading 1, and a second
        // digit of 3, 4, 5, 7 or 8. A twelfth character fails. The pattern is compiled again on
        // every call.
        Pattern pattern = Pattern.compile("1[34578][0-9]{9}");
        Matcher matcher = pattern.matcher(phone);
        if (!matcher.matches()) {
            phoneText.setTextColor(0xffff0000);
            ToastUtil.showShortToast(phoneText.getContext(), phoneText.getContext().getString(R.string.lion_toast_phone_length_error));
            return false;
        } else {
            return true;
        }
    }

    // 提取手机尾号操作
    public static String getPhoneTail(String phoneNum) {
        // Null or empty input gives "". Longer input keeps its last 11 characters, so a
        // 14-character string loses its first 3.
        if (TextUtils.isEmpty(phoneNum)) {
            return "";
        } else if (phoneNum.length() > 11) {
            return phoneNum.substring(phoneNum.length() - 11);
        } else {
            return phoneNum;
        }
    }
}
