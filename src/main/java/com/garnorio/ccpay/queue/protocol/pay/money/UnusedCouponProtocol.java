package com.garnorio.ccpay.queue.protocol.pay.money;

import android.content.Context;

import com.garnorio.ccpay.bean.CouponBean;
import com.garnorio.ccpay.queue.NetCallback;
import com.garnorio.ccpay.queue.protocol.PageListProtocol;

import org.json.JSONObject;

/**
 * 未使用的优惠券，分页
 */
public class UnusedCouponProtocol extends PageListProtocol<CouponBean> {

    public UnusedCouponProtocol(Context context, int page, int pageSize, NetCallback callback) {
        // Paging and parsing come from PageListProtocol. Each row becomes a CouponBean, as in the
        // overdue coupon list.
        super(context, "v3.sdkUser.unusedCoupon", page, pageSize, callback);
    }

    @Override
    protected CouponBean parseItem(JSONObject json) {
        return new CouponBean(json);
    }
}
