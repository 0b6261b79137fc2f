package com.garnorio.ccpay.widget.reply.emoji;

import com.garnorio.ccpay.bean.EmojiBean;

/**
 * Told of an emoji the player picked.
 */
public interface EmojiSelectListener {
    void onEmojiSelected(EmojiBean emoji);
}
