/*
 * Builds a pager of emoji grids, one page per emoji group, with a dot indicator that follows the
 * current page. Every page reports taps to this fragment, which forwards them to the listener its
 * owner set. This means the grids need no reference beyond it, and clearing the listener on
 * release cuts the chain in one place.
 */
package com.garnorio.ccpay.community.reply;

import android.support.v4.app.FragmentManager;
import android.view.View;

import com.garnorio.ccpay.bean.EmojiBean;
import com.garnorio.ccpay.fragment.ViewPagerFragment;
import com.garnorio.ccpay.view.CircleFlowIndicator.CircleFlowIndicator;
import com.garnorio.ccpay.widget.reply.emoji.EmojiManager;
import com.garnorio.ccpay.widget.reply.emoji.EmojiSelectListener;
import com.garnorio.pay.sdk.community.R;

import java.util.List;

public class EmojiPagerFragment extends ViewPagerFragment implements EmojiSelectListener {
    private CircleFlowIndicator pageIndicator;
    private EmojiSelectListener emojiListener;

    @Override
    protected int getLayoutId() {
        return R.layout.lion_fragment_reply_emoji;
    }

    @Override
    public void initPages() {
        // Each group becomes one EmojiGridFragment page, in group order, and each page gets this
        // fragment as its listener.
        List<List<EmojiBean>> groups = EmojiManager.getInstance().getEmojiGroups();
        for (int i = 0; i < groups.size(); i++) {
            EmojiGridFragment grid = new EmojiGridFragment();
            grid.setEmojis(groups.get(i));
            grid.setEmojiListener(this);
            addFragment(grid);
        }
    }

    @Override
    protected void findViews(View view) {
        super.findViews(view);
        this.pageIndicator = (CircleFlowIndicator) view.findViewById(R.id.lion_fragment_reply_emoji_indicator);
        // The indicator gets one dot per page added in initPages.
        this.pageIndicator.setCount(getChildCount());
    }

    @Override
    public FragmentManager getPagerFragmentManager() {
        return this.getChildFragmentManager();
    }

    @Override
    public void onEmojiSelected(EmojiBean emoji) {
        if (emojiListener != null) {
            emojiListener.onEmojiSelected(emoji);
        }
    }

    public void setEmojiListener(EmojiSelectListener emojiListener) {
        this.emojiListener = emojiListener;
    }

    @Override
    protected void setSelection(int position, boolean selected) {
        // A call with selected false leaves the indicator as it is, so only the newly selected
        // page moves it.
        if (selected) {
            this.pageIndicator.setSelection(position);
        }
    }

    @Override
    protected void onReleasePages() {
        this.emojiListener = null;
        this.pageIndicator=null;
    }
}
