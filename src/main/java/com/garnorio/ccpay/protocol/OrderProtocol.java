package com.garnorio.ccpay.protocol;

import android.content.Context;

import com.garnorio.ccpay.queue.ApiRequest;
import com.garnorio.ccpay.queue.RequestListener;

import java.util.TreeMap;

/**
 * A request about one order of the game: sends its order code and the product paid for.
 */
public abstract class OrderProtocol extends ApiRequest {

    protected String orderCode;
    protected String payProductId;

    public OrderProtocol(Context mContext, String order_code, String pay_product_id, RequestListener d) {
        super(mContext, d);
        this.orderCode = order_code;
        this.payProductId = pay_product_id;
    }

    /**
     * Each request built on this class sends these two keys. The params map is sorted by key, so
     * put order here does not change what is sent.
     */
    @Override
    public void putParams(TreeMap<String, Object> params) {
        params.put("order_code", orderCode);
        params.put("pay_product_id", payProductId);
    }
}
