/*
 * Fills coupon rows: each row shows the coupon name, a formatted time, the package title and a
 * usage notice built from the rate. The row is then styled by status, where 0, 1 and 2 each pick
 * the badge image, title color and background; any other status leaves those three as the recycled
 * view last had them.
 */
package com.garnorio.ccpay.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garnorio.ccpay.bean.CouponBean;
import com.garnorio.ccpay.util.DateUtil;
import com.garnorio.ccpay.util.ViewInflater;
import com.garnorio.pay.sdk.user.R;

import java.util.List;

public class CouponAdapter extends BindingListAdapter<CouponBean> {
    public CouponAdapter(Context context, List<CouponBean> items) {
        super(context, items);
    }

    @Override
    public View createView(Context c, int position, View convertView) {
        // Inflates with the stored context rather than the one passed in; through getView the two
        // are the same object.
        return ViewInflater.inflate(mContext, R.layout.lion_activity_user_coupon_item);
    }

    @Override
    public void bindView(Context c, int position, View view) {
        CouponBean couponBean = items.get(position);
        // Views are looked up again on every bind; no holder is cached on the row.
        TextView couponNameTV = (TextView) view.findViewById(R.id.lion_activity_user_coupon_item_name);
        TextView timeTV = (TextView) view.findViewById(R.id.lion_activity_user_coupon_item_time);
        TextView gameNameTV = (TextView) view.findViewById(R.id.lion_activity_user_coupon_item_game_name);
        TextView noticeTV = (TextView) view.findViewById(R.id.lion_activity_user_coupon_item_use_notice);
        ImageView bgIV = (ImageView) view.findViewById(R.id.lion_activity_user_coupon_item_status);

        LinearLayout layoutBack = (LinearLayout) view.findViewById(R.id.lion_layout_back);

        couponNameTV.setText(c.getResources().getString(R.string.lion_text_game_coupon_1, couponBean.couponName));
        String time = mContext.getString(R.string.lion_text_game_coupon_2, DateUtil.formatDate(couponBean.time, true));
        timeTV.setText(time);
        gameNameTV.setText(couponBean.packageTitle);
        // TextUtils.isEmpty covers both null and empty, so either falls back to "0.0" and the
        // notice always gets a number string.
        String rate = "0.0";
        if (!TextUtils.isEmpty(couponBean.rate))
            rate = couponBean.rate;
        String notice = mContext.getString(R.string.lion_text_game_coupon_3, rate);
        noticeTV.setText(notice);

        // Each case sets all three of badge, title color and background, because a recycled row
        // keeps whatever the previous coupon set.
        switch (couponBean.status) {
            // 有效
            case 0:
                // Resource id 0 clears the badge so a valid coupon shows no status mark.
                bgIV.setImageResource(0);
                gameNameTV.setTextColor(mContext.getResources().getColor(R.color.lion_common_basic_red));
                layoutBack.setBackgroundResource(R.color.lion_common_yellow);
                break;
            // 即将过期
            case 1:
                bgIV.setImageResource(R.drawable.lion_user_coupon_soon_out_data);
                gameNameTV.setTextColor(mContext.getResources().getColor(R.color.lion_common_basic_red));
                layoutBack.setBackgroundResource(R.color.lion_common_basic_red);
                break;
            // 过期
            case 2:
                bgIV.setImageResource(R.drawable.lion_user_coupon_be_out_data);
                gameNameTV.setTextColor(mContext.getResources().getColor(R.color.lion_common_black));
                layoutBack.setBackgroundResource(R.color.lion_common_gray_deep);
                break;
        }
    }
}
