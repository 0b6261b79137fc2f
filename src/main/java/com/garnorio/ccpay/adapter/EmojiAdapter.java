/*
 * Shows emoji images. createView inflates an item whose root view is the ImageView itself.
 * bindView asks the EmojiManager singleton for the drawable resource matching each EmojiBean's
 * name and sets it on that view.
 */
package com.garnorio.ccpay.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.garnorio.ccpay.bean.EmojiBean;
import com.garnorio.ccpay.util.ViewInflater;
import com.garnorio.ccpay.widget.reply.emoji.EmojiManager;
import com.garnorio.pay.sdk.community.R;

import java.util.List;

public class EmojiAdapter extends BindingListAdapter<EmojiBean> {

    public EmojiAdapter(Context context, List<EmojiBean> list) {
        super(context, list);
    }

    @Override
    public View createView(Context context, int position, View contentView) {
        return ViewInflater.inflate(context, R.layout.lion_fragment_reply_emoji_item);
    }

    @Override
    public void bindView(Context context, int position, View itemView) {
        EmojiBean emojiInfo = items.get(position);
        // The cast relies on the item layout's root being an ImageView; no holder is needed
        // because the row is the image.
        ImageView itemImage = (ImageView) itemView;

        int resId = EmojiManager.getInstance().getResourceId(emojiInfo.name);
        itemImage.setImageResource(resId);
    }
}
