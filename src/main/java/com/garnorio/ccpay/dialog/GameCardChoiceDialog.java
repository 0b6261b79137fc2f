/*
 * Lists game cards in one of two modes, chosen by the index passed to setCards. An index of -1
 * shows every card through CardChoiceAdapter for picking. Any other index shows that card's
 * cardItems through GameCardAdapter for viewing. setCards and setTitle must be called before the
 * dialog is first shown, because initViews reads them once during onCreate. Item clicks go to
 * CardItemClickListener. dismiss releases the adapters, the item listener, the callback and the
 * title.
 */
package com.garnorio.ccpay.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.garnorio.ccpay.adapter.CardChoiceAdapter;
import com.garnorio.ccpay.adapter.GameCardAdapter;
import com.garnorio.ccpay.bean.GameCardBean;
import com.garnorio.pay.sdk.user.R;

import java.util.List;

/**
 * 显示游戏卡列表, 可一种用于点击选择，也可以用于直接查看
 */
public class GameCardChoiceDialog extends DialogBase {

    private ListView listView;
    private CardChoiceAdapter listAdapter;
    private GameCardAdapter cardAdapter;

    private List<GameCardBean> cards;
    /**
     * -1 means choice mode. Any other value indexes cards and must be in range, and setCards must
     * run first, since cards is otherwise null.
     */
    private int selectedIndex;
    private String title;

    public GameCardChoiceDialog(Context context) {
        super(context);
    }

    @Override
    protected void initViews(View rootView) {
        TextView titleView = rootView.findViewById(R.id.lion_dlg_title);
        // A null or empty title leaves the layout's default text.
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }

        listView = rootView.findViewById(R.id.lion_dlg_game_card_choice_list);
        if (selectedIndex == -1) {
            listAdapter = new CardChoiceAdapter(mContext, cards);
            listView.setAdapter(listAdapter);
        } else {
            // For example, setCards(list, 2) shows the items of list.get(2).
            cardAdapter = new GameCardAdapter(mContext, cards.get(selectedIndex).cardItems);
            listView.setAdapter(cardAdapter);
        }
        listView.setOnItemClickListener(new CardItemClickListener(this));
    }

    public void setCallback(CardChoiceCallback callback) {
        this.callback = callback;
    }

    /**
     * Package-private so the click listener can use it; null until set and again after dismiss.
     */
    CardChoiceCallback callback;

    public interface CardChoiceCallback {
        public void onChoice(int which);
    }

    /**
     * 设置游戏卡列表和选中项position
     */
    public void setCards(List<GameCardBean> cards, int selectedIndex) {
        this.cards = cards;
        this.selectedIndex = selectedIndex;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        this.callback = null;

        // Detaching the adapter and listener lets the list drop its references to the cards and to
        // this dialog.
        if (listView != null) {
            listView.setAdapter(null);
            listView.setOnItemClickListener(null);
            listView = null;
        }
        this.cardAdapter = null;
        this.listAdapter = null;
        this.title = null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.lion_dlg_game_card_choice;
    }

    /**
     * Only stored; it takes effect only if called before onCreate runs initViews.
     */
    public void setTitle(String title) {
        this.title = title;
    }
}
