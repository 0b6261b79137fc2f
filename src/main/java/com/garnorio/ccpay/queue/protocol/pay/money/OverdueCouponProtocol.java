package com.garnorio.ccpay.queue.protocol.pay.money;

import android.content.Context;

import com.garnorio.ccpay.bean.CouponBean;
import com.garnorio.ccpay.queue.NetCallback;
import com.garnorio.ccpay.queue.protocol.PageListProtocol;

import org.json.JSONObject;

/**
 * 过期的优惠券，分页
 */
public class OverdueCouponProtocol extends PageListProtocol<CouponBean> {

    public OverdueCouponProtocol(Context context, int page, int pageSize, NetCallback callback) {
        // Paging and parsing come from PageListProtocol. Each row becomes a CouponBean, as in the
        // unused coupon list.
        super(context, "v3.sdkUser.overdueCoupon", page, pageSize, callback);
    }

    @Override
    protected CouponBean parseItem(JSONObject json) {
        return new CouponBean(json);
    }
}
