/*
 * Renders each CouponBean as a coupon row, reusing rows through a holder kept in the row's tag.
 * createView inflates a row and bindView fills it. bindView formats the amount, validity text,
 * package title and minimum spend into localized strings. It marks the icon selected when the
 * coupon's code equals the code given to setSelectedCode. It colors the row red when a validity
 * time is present and yellow otherwise.
 */
package com.garnorio.ccpay.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garnorio.ccpay.bean.CouponBean;
import com.garnorio.ccpay.util.ViewInflater;
import com.garnorio.pay.sdk.user.R;

import java.util.List;

/**
 * 游戏可用优惠券
 */
public class AvailableCouponAdapter extends BindingListAdapter<CouponBean> {

    /**
     * Compared with each item's code in bindView as the receiver of equals, so it must not be set
     * to null. A null item code just gives false.
     */
    private String selectedCode = "";

    public AvailableCouponAdapter(Context context, List<CouponBean> list) {
        super(context, list);
    }

    @Override
    public View createView(Context context, int position, View contentView) {
        // Inflates a new row on every call and ignores the passed contentView; lookup caching
        // happens in bindView.
        return ViewInflater.inflate(mContext, R.layout.lion_activity_available_coupon_item);
    }

    @Override
    public void bindView(Context context, int position, View itemView) {
        CouponBean itemInfo = items.get(position);

        ViewHolder holder;
        // The tag is null only the first time a row is bound. Storing the holder there lets later
        // binds skip the findViewById lookups.
        Object object = itemView.getTag();
        if (object == null) {
            holder = new ViewHolder();
            itemView.setTag(holder);

            holder.nameText = itemView.findViewById(R.id.lion_activity_user_coupon_item_name);
            holder.timeText = itemView.findViewById(R.id.lion_activity_user_coupon_item_time);
            holder.gameNameText = itemView.findViewById(R.id.lion_activity_user_coupon_item_game_name);
            holder.noticeText = itemView.findViewById(R.id.lion_activity_user_coupon_item_use_notice);
            holder.icon = itemView.findViewById(R.id.lion_activity_user_coupon_item_iv);
            holder.contentLayout = itemView.findViewById(R.id.lion_activity_user_coupon_item_content);

        } else {
            holder = (ViewHolder) object;
        }

        holder.nameText.setText(mContext.getString(R.string.lion_text_game_coupon_1, String.valueOf(itemInfo.amount)));
        holder.timeText.setText(mContext.getString(R.string.lion_text_game_coupon_2, itemInfo.validTime));
        holder.gameNameText.setText(itemInfo.packageTitle);
        // Fallback minimum spend: a coupon with an empty or null limitAmount shows "0.0" in the
        // notice text.
        String limitAmount = "0.0";
        if (!TextUtils.isEmpty(itemInfo.limitAmount)) {
            limitAmount = itemInfo.limitAmount;
        }
        holder.noticeText.setText(mContext.getString(R.string.lion_text_game_coupon_3, limitAmount));
        // Every row is set explicitly, true or false, so a recycled row never keeps the selected
        // state of the item it showed before.
        holder.icon.setSelected(selectedCode.equals(itemInfo.code));
        // A literal "null" string counts as a missing validity time. validTime "null" gives
        // yellow, and any other non-empty value gives red.
        if (!TextUtils.isEmpty(itemInfo.validTime) && !itemInfo.validTime.equals("null")){
            holder.contentLayout.setBackgroundResource(R.color.lion_common_basic_red);
        }else {
            holder.contentLayout.setBackgroundResource(R.color.lion_common_yellow);
        }

    }


    /**
     * Only stores the code; rows show the new selection once they are bound again.
     */
    public void setSelectedCode(String selectedCode) {
        this.selectedCode = selectedCode;
    }

    /**
     * Caches the row's child views so they are found once per inflated row.
     */
    private class ViewHolder {
        TextView gameNameText;
        TextView nameText;
        TextView timeText;
        TextView noticeText;
        ImageView icon;
        LinearLayout contentLayout ;

    }
}
