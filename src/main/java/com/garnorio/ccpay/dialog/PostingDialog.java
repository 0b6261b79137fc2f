/*
 * Dialog that the user cannot cancel, showing a fixed message and a PostProgressView whose value
 * the caller updates through setProgress.
 */
package com.garnorio.ccpay.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.garnorio.ccpay.view.PostProgressView;
import com.garnorio.pay.sdk.community.R;

public class PostingDialog extends DialogBase {

    private PostProgressView progressView;
    private String content;

    public PostingDialog(Context context, String content) {
        super(context);
        // Not cancelable, so the user cannot close it while the post is running.
        this.setCancelable(false);
        this.content = content;
    }

    @Override
    protected void initViews(View view) {
        TextView tvContent = (TextView) view.findViewById(R.id.lion_dlg_post_content);
        tvContent.setText(content);

        progressView = (PostProgressView) view.findViewById(R.id.lion_dlg_post_progress);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.lion_dlg_post;
    }

    public void setProgress(int progress) {
        // progressView is null until initViews runs, so progress set before then is dropped.
        if (progressView != null){
            progressView.setProgress(progress);
        }
    }

}
