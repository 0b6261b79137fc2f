package com.garnorio.ccpay.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.garnorio.ccpay.bean.GameCardBean;
import com.garnorio.ccpay.util.ViewInflater;
import com.garnorio.pay.sdk.user.R;

import java.util.List;

/**
 * The game cards to choose from; a row's check marks it (tapping it again clears the mark).
 */
public class CardChoiceAdapter extends BindingListAdapter<GameCardBean> {

    /**
     * -1 means no row is ticked; bindView ticks only the row whose position matches.
     */
    int selectedPosition = -1;
    OnItemSelectedListener listener;

    public CardChoiceAdapter(Context context, List<GameCardBean> items) {
        super(context, items);
    }

    public void setListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public View createView(Context c, int position, View convertView) {
        return ViewInflater.inflate(mContext, R.layout.lion_dlg_game_card_item);
    }

    @Override
    public void bindView(Context c, int position, View itemView) {
        ((TextView) itemView.findViewById(R.id.lion_dlg_game_card_item_name)).setText(items.get(position).name);
        View check = itemView.findViewById(R.id.lion_dlg_game_card_item_check);
        check.setSelected(position == selectedPosition);
        // A new listener on every bind carries this row's position, so a recycled view reports the
        // row it now shows.
        check.setOnClickListener(new ItemClickListener(this, position));
    }

    public interface OnItemSelectedListener {
        void onItemSelected(int position);
    }
}
