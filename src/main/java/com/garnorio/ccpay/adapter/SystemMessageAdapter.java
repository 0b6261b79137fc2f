package com.garnorio.ccpay.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.garnorio.ccpay.bean.SystemMessageBean;
import com.garnorio.ccpay.util.DateUtil;
import com.garnorio.ccpay.util.ViewInflater;
import com.garnorio.pay.sdk.msg.R;

import java.util.List;

/**
 * The platform's messages: title, text and when.
 */
public class SystemMessageAdapter extends BindingListAdapter<SystemMessageBean> {

    public SystemMessageAdapter(Context context, List<SystemMessageBean> items) {
        super(context, items);
    }

    @Override
    public View createView(Context c, int position, View convertView) {
        // Layouts come from the msg module's R, unlike the other adapters here.
        return ViewInflater.inflate(mContext, R.layout.lion_layout_system_message_item);
    }

    @Override
    public void bindView(Context c, int position, View itemView) {
        // Views are looked up on every bind; no holder is cached on the row.
        SystemMessageBean item = items.get(position);
        ((TextView) itemView.findViewById(R.id.lion_system_message_item_title)).setText(item.title);
        ((TextView) itemView.findViewById(R.id.lion_system_message_item_content)).setText(item.content);
        ((TextView) itemView.findViewById(R.id.lion_system_message_item_time)).setText(DateUtil.formatDateTime(item.time));
    }
}
