package com.garnorio.ccpay.widget.reply;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

import com.garnorio.pay.sdk.community.R;

/**
 * The reply's text: emojis are inserted at the cursor, and tapping a user's name makes the reply
 * answer that user.
 */
public class ReplyContentEditText extends EditText {

    private String replyUserId;
    private String replyUserName;

    public ReplyContentEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEmoJiText(String emojiText) {
        Editable text = getText();
        // getSelectionStart is -1 when there is no cursor; the emoji then goes at the front.
        int start = Math.max(getSelectionStart(), 0);
        text.insert(start, emojiText);
    }

    /**
     * Delete just after an emoji's code ([*$name*$]) removes the whole code, not half of it.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        int end = getSelectionStart();
        // Only a plain cursor after some text; with a selection the default delete runs.
        if (keyCode == KeyEvent.KEYCODE_DEL && end > 0 && end == getSelectionEnd()) {
            String before = getText().subSequence(0, end).toString();
            int start = before.lastIndexOf("[*$");
            // E.g. "ab[*$x*$]" with the cursor at the end deletes from 2 to the end, leaving "ab".
            if (before.endsWith("*$]") && start >= 0) {
                getText().delete(start, end);
                // Consumed, so the default one-character delete does not also run.
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Answers the user (name, the comment or key they wrote under, their id).
     */
    public void onTextAction(String userName, String key, String id) {
        // Kept until reset; the send button reads the id when it sends.
        replyUserId = id;
        replyUserName = userName;
        setHint(getContext().getString(R.string.lion_hint_community_reply_to, userName));
        requestFocus();
    }

    public String getReplyUserId() {
        return replyUserId;
    }

    public String getReplyUserName() {
        return replyUserName;
    }

    /**
     * After a sent reply: empty, answering no one.
     */
    public void reset() {
        setText("");
        replyUserId = null;
        replyUserName = null;
        setHint(R.string.lion_hint_community_reply);
    }
}
