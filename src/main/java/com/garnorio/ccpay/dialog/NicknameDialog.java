/*
 * Dialog for changing a nickname. setNickname stores the current name, which initViews puts in the
 * input with the cursor at the end. initViews also wires the clear button and the text color
 * watcher. A save click goes to NicknameSaveListener, which reads this dialog's nickname and
 * listener fields to validate and report the new name. dismiss drops the listener, so a click
 * after that reports nothing.
 */
package com.garnorio.ccpay.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.garnorio.ccpay.sdk.R;
import com.garnorio.ccpay.util.InputUtils;

/**
 * 更新昵称的对话框
 */
public class NicknameDialog extends DialogBase {
    /**
     * 加入之前的昵称
     */
    String nickname;

    /**
     * Read by NicknameSaveListener; cleared by dismiss.
     */
    NicknameCallback listener;

    public NicknameDialog(Context context) {
        super(context);
    }

    public interface NicknameCallback {
        void onNicknameChanged(String nickname);
    }

    /**
     * 设置昵称更新监听器
     *
     * @param listener
     * @return
     */
    public NicknameDialog setNicknameListener(NicknameCallback listener) {
        this.listener = listener;
        return this;
    }

    /**
     * 设置显示的昵称
     *
     * @param nickname
     * @return
     */
    public NicknameDialog setNickname(String nickname) {
        // Null or empty input is stored as an empty string, so the save check can compare against
        // it.
        this.nickname = TextUtils.isEmpty(nickname) ? "" : nickname;
        return this;
    }

    @Override
    public void initViews(final View contentView) {
        // 允许对话框中的输入框弹出输入法
        this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        final EditText textView = (EditText) contentView
                .findViewById(R.id.lion_dlg_input_nickname);
        ImageView ivClear = (ImageView) contentView
                .findViewById(R.id.lion_dlg_input_clear);

        // 设置清除内容按钮
        InputUtils.addInputWatcher(ivClear, textView);
        InputUtils.bindClickListener(ivClear, textView);

        InputUtils.addTextColorWatcher(textView);

        if (!TextUtils.isEmpty(nickname)) {
            textView.setText(nickname);
            // Puts the cursor after the last character, for example at 3 for "Tom", so typing
            // continues at the end.
            textView.setSelection(nickname.length(), nickname.length());
        }

        postDelayed(new NicknameInputTask(this, textView), 500L);

        final TextView tvSure = (TextView) contentView.findViewById(R.id.lion_dlg_sure);
        tvSure.setOnClickListener(new NicknameSaveListener(this, textView));

        final TextView tvClose = (TextView) contentView.findViewById(R.id.lion_dlg_close);
        tvClose.setOnClickListener(new NicknameCloseListener(this));
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Dropping the listener means a save click that lands after dismiss only hides the
        // keyboard.
        if (listener != null) {
            listener = null;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.lion_dlg_update_nickname;
    }
}
