package com.garnorio.ccpay.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.garnorio.ccpay.bean.ChangeLogBean;
import com.garnorio.ccpay.util.DateUtil;
import com.garnorio.ccpay.util.ViewInflater;
import com.garnorio.pay.sdk.user.R;

import java.util.List;

/**
 * The money change log: what, how much and when; a row opens its detail.
 */
public class ChangeLogAdapter extends BindingListAdapter<ChangeLogBean> {

    public ChangeLogAdapter(Context context, List<ChangeLogBean> items) {
        super(context, items);
    }

    @Override
    public View createView(Context c, int position, View convertView) {
        return ViewInflater.inflate(mContext, R.layout.lion_layout_change_log_item);
    }

    @Override
    public void bindView(Context c, int position, View itemView) {
        ChangeLogBean item = items.get(position);
        ((TextView) itemView.findViewById(R.id.lion_change_log_item_title)).setText(item.title);
        ((TextView) itemView.findViewById(R.id.lion_change_log_item_amount)).setText(item.amount);
        ((TextView) itemView.findViewById(R.id.lion_change_log_item_time)).setText(DateUtil.formatDateTime(item.time));
        // Set again on each bind with this row's item, so a recycled row opens its current entry.
        itemView.setOnClickListener(new CouponClickListener(this, mContext, item));
    }
}
