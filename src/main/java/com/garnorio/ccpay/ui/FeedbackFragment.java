/*
 * A feedback form with a content box, a contact box, two contact-type toggles and a commit button.
 * onClick keeps the toggles exclusive and, on commit, validates the input and calls
 * submitFeedback, which stores a new FeedbackProtocol and posts it with a FeedbackCallback. That
 * callback reaches showDialog, dismissDialog and both edit fields through package access.
 * onRelease dismisses the dialog and drops the views, their click listeners and the request.
 */
package com.garnorio.ccpay.ui;

import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.garnorio.ccpay.dialog.LoadingDialog;
import com.garnorio.ccpay.queue.protocol.FeedbackProtocol;
import com.garnorio.ccpay.fragment.HandlerFragment;
import com.garnorio.ccpay.util.InputUtils;
import com.garnorio.ccpay.util.ToastUtil;
import com.garnorio.ccpay.util.check.QqChecker;
import com.garnorio.pay.sdk.help.R;

public class FeedbackFragment extends HandlerFragment {
    EditText contentEdit, contactEdit;

    private LoadingDialog loadingDialog;
    /**
     * Replaced on every commit, and FeedbackCallback reads its msg for the success toast. It is
     * null before the first commit and after onRelease.
     */
    FeedbackProtocol feedbackRequest;

    @Override
    protected void findViews(View rootView) {
        contentEdit = (EditText) rootView.findViewById(R.id.lion_fragment_feedback_content);
        contactEdit = (EditText) rootView.findViewById(R.id.lion_fragment_feedback_contact);
        phoneTypeView = (TextView) rootView.findViewById(R.id.lion_fragment_feedback_type_phone);
        qqTypeView = (TextView) rootView.findViewById(R.id.lion_fragment_feedback_type_qq);
        commitButton = (TextView) rootView.findViewById(R.id.lion_fragment_feedback_commit);

        phoneTypeView.setOnClickListener(this);
        qqTypeView.setOnClickListener(this);
        commitButton.setOnClickListener(this);
        InputUtils.addTextColorWatcher(contactEdit, Color.BLACK);
        InputUtils.addTextColorWatcher(contentEdit, Color.BLACK);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.lion_fragment_feedback;
    }

    @Override
    protected void onRelease() {
        dismissDialog();
        contentEdit = null;
        contactEdit = null;
        if (phoneTypeView != null) {
            phoneTypeView.setOnClickListener(null);
            phoneTypeView = null;
        }
        if (qqTypeView != null) {
            qqTypeView.setOnClickListener(null);
            qqTypeView = null;
        }
        if (commitButton != null) {
            commitButton.setOnClickListener(null);
            commitButton = null;
        }
        feedbackRequest = null;
    }

    /**
     * Does nothing when no dialog is showing, and nulling the field lets showDialog build a fresh
     * dialog next time.
     */
    void dismissDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * 提交反馈
     */
    private void submitFeedback(String content, String contactType, String contact) {
        feedbackRequest = new FeedbackProtocol(activity, content, contactType,
                contact, new FeedbackCallback(this));
        feedbackRequest.postRequest();
    }

    void showDialog() {
        // Because of this dismissal, loadingDialog is null at the check below, so every call shows
        // a newly created dialog.
        dismissDialog();
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(activity, getString(R.string.lion_dlg_help_commit));
            loadingDialog.show();
        }
    }

    private TextView phoneTypeView, qqTypeView, commitButton;

    @Override
    public void onClick(View v) {
        // Tapping one toggle clears the other and flips itself, so at most one type is selected;
        // tapping a selected toggle leaves none selected.
        if (v.equals(phoneTypeView)) {
            qqTypeView.setSelected(false);
            phoneTypeView.setSelected(!phoneTypeView.isSelected());
        } else if (v.equals(qqTypeView)) {
            phoneTypeView.setSelected(false);
            qqTypeView.setSelected(!qqTypeView.isSelected());
        } else if (v.equals(commitButton)) {
            final String content = contentEdit.getText().toString().trim();
            // Length is checked after trimming, so "  a  " counts as one character and is
            // rejected, with the content turned red.
            if (content.length() < 2) {
                ToastUtil.showLongToast(activity, getString(R.string.lion_toast_feedback_notice));
                contentEdit.setTextColor(0xffd33d3e);
                return;
            }

            // With neither toggle selected, both values stay empty strings and the contact box is
            // neither read nor validated.
            String type = "";
            String contact = "";
            if (phoneTypeView.isSelected()) {
                type = "phone";
                // A failed check abandons the commit without posting a request.
                if (!InputUtils.isValidPhone((TextView) contactEdit)) {
                    return;
                }
                contact = contactEdit.getText().toString().trim();
            }

            if (qqTypeView.isSelected()) {
                type = "qq";
                if (!QqChecker.check(contactEdit)) {
                    return;
                }
                contact = contactEdit.getText().toString().trim();
            }
            submitFeedback(content, type, contact);
        }
    }
}
