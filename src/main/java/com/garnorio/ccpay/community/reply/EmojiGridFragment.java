/*
 * Shows one page of emojis as a grid and reports a tapped emoji to the listener set on it. The
 * owner calls setEmojis and setEmojiListener before the view is built. findViews then hands the
 * list to the adapter, and EmojiItemClickListener reads that same list and listener by position.
 */
package com.garnorio.ccpay.community.reply;

import android.view.View;
import android.widget.GridView;

import com.garnorio.ccpay.adapter.EmojiAdapter;
import com.garnorio.ccpay.bean.EmojiBean;
import com.garnorio.ccpay.fragment.HandlerFragment;
import com.garnorio.ccpay.widget.reply.emoji.EmojiSelectListener;
import com.garnorio.pay.sdk.community.R;

import java.util.ArrayList;
import java.util.List;

public class EmojiGridFragment extends HandlerFragment {
    private GridView gridView;
    private EmojiAdapter adapter;
    List<EmojiBean> emojis;
    EmojiSelectListener emojiListener;

    @Override
    protected void findViews(View view) {
        gridView = (GridView) view.findViewById(R.id.lion_fragment_reply_emoji_gridview);
        adapter = new EmojiAdapter(activity, emojis);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new EmojiItemClickListener(this));
    }

    /**
     * Copies the given list, so later changes by the caller don't reach the grid. This must run
     * before findViews, which builds the adapter from this field.
     */
    public void setEmojis(List<EmojiBean> emojis) {
        this.emojis = new ArrayList<EmojiBean>();
        this.emojis.addAll(emojis);
    }

    public void setEmojiListener(EmojiSelectListener emojiListener) {
        this.emojiListener = emojiListener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.lion_fragment_reply_emoji_gridview;
    }

    @Override
    protected void onRelease() {
        if(this.gridView != null){
            gridView.setAdapter(null);
            gridView=null;
        }
        if(this.adapter!=null){
            adapter.release();
            adapter=null;
        }
        if(emojis!=null){
            emojis.clear();
            emojis=null;
        }
    }
}
