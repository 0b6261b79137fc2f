package com.garnorio.ccpay.community.reply;

import android.view.View;

import com.garnorio.ccpay.util.launcher.PageLauncher;
import com.garnorio.pay.sdk.community.R;

/**
 * The add tile: opens the photo picker.
 */
class AddPhotoClickListener implements View.OnClickListener {
    final ReplyPhotoFragment fragment;

    AddPhotoClickListener(ReplyPhotoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Opens the picker as its own page. The picks come back through PayDataNotifier, not to
        // this fragment.
        PageLauncher.startPage(v.getContext(), v.getContext().getString(R.string.lion_text_community_choice_photo),
                PhotoChoiceFragment.class, null);
    }
}
