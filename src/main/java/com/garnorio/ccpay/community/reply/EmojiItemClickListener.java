/*
 * Maps a grid tap to the emoji at that position in the owning fragment's list, which is the list
 * the adapter was built from. It passes the emoji on only when a listener is set.
 */
package com.garnorio.ccpay.community.reply;

import android.view.View;
import android.widget.AdapterView;

import com.garnorio.ccpay.bean.EmojiBean;

class EmojiItemClickListener implements AdapterView.OnItemClickListener {
    final EmojiGridFragment owner;

    EmojiItemClickListener(EmojiGridFragment emojiGridFragment) {
        owner = emojiGridFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int position, long id) {
        EmojiBean emoji = owner.emojis.get(position);
        if (owner.emojiListener != null) {
            owner.emojiListener.onEmojiSelected(emoji);
        }
    }
}
