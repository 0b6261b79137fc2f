/*
 * General notice dialog with a title, a content text, and confirm and close buttons. Chained
 * setters store the texts and click listeners in fields. initViews reads those fields only when it
 * builds the view, so the setters affect the view only if called before then. An empty title or
 * button text keeps the layout's own text, while content is always set as given. Button clicks go
 * to NoticeSureListener and NoticeCloseListener, which are built around this dialog.
 */
package com.garnorio.ccpay.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.garnorio.ccpay.R;

/**
 * 通用提示对话框
 */
public class NoticeDialog extends DialogBase {
    /**
     * 中间显示的文本内容
     */
    private String content;

    private String title;

    private String sureText, closeText;

    public NoticeDialog(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.lion_dlg_notice;
    }

    @Override
    public void initViews(View view) {
        TextView tvTitle = view.findViewById(R.id.lion_dlg_title);
        // An empty or null title leaves the layout's default title in place.
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }

        TextView tvContent = view.findViewById(R.id.lion_dlg_notice_content);
        // Unlike the other texts, content is set even when null or empty.
        tvContent.setText(content);

        TextView tvSure = (TextView) view.findViewById(R.id.lion_dlg_sure);
        // The sure and close texts follow the title rule: only a non-empty value replaces the
        // layout text.
        if (!TextUtils.isEmpty(sureText)) {
            tvSure.setText(sureText);
        }
        tvSure.setOnClickListener(new NoticeSureListener(this));

        TextView tvClose = (TextView) view.findViewById(R.id.lion_dlg_close);
        if (!TextUtils.isEmpty(closeText)) {
            tvClose.setText(closeText);
        }
        tvClose.setOnClickListener(new NoticeCloseListener(this));
    }

    View.OnClickListener onSureClickListener;

    public NoticeDialog setOnSureClickListener(View.OnClickListener onSureClickListener) {
        this.onSureClickListener = onSureClickListener;
        return this;
    }

    View.OnClickListener onCloseClickListener;

    public NoticeDialog setOnCloseClickListener(View.OnClickListener onCloseClickListener) {
        this.onCloseClickListener = onCloseClickListener;
        return this;
    }

    /**
     * 设置内容
     *
     * @param content
     * @return
     */
    public NoticeDialog setContent(String content) {
        this.content = content;
        return this;
    }

    public NoticeDialog setSureText(String sureText) {
        this.sureText = sureText;
        return this;
    }

    public NoticeDialog setCloseText(String closeText) {
        this.closeText = closeText;
        return this;
    }

    public NoticeDialog setDialogTitle(String title) {
        this.title = title;
        return this;
    }
}
