package com.garnorio.ccpay.widget.reply;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.garnorio.ccpay.action.ActionTag;
import com.garnorio.ccpay.action.ActionTextParser;

import java.util.ArrayList;
import java.util.List;

/**
 * The text of a post or reply: tagged parts (links, posts, users, gifts) show as tappable text
 * that runs their action.
 */
public class PostContentView extends TextView {

    public PostContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows tagged text; unless expanded, at most maxLines lines.
     */
    public void setContent(String text, boolean expanded, int maxLines) {
        List<ActionTag> actions = new ArrayList<ActionTag>();
        // Tags are taken out of the text; each ActionTag's start and end index the returned text,
        // so the spans must go on that text, not the input. Null shows as empty.
        SpannableString shown = new SpannableString(ActionTextParser.replaceActions(text == null ? "" : text, actions));
        for (final ActionTag action : actions) {
            shown.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    action.execute(widget.getContext());
                }
            }, action.start, action.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // MAX_VALUE lifts the line limit for an expanded post.
        setMaxLines(expanded ? Integer.MAX_VALUE : maxLines);
        setContent(shown);
    }

    public void setContent(CharSequence content) {
        setText(content);
        // Without LinkMovementMethod the ClickableSpans are drawn but taps never reach them.
        setMovementMethod(LinkMovementMethod.getInstance());
    }
}
