/*
 * Extends the order request with a choice of discount. putParams adds the parent's order
 * parameters and then either a coupon code or the VIP discount flag, never both. parseData maps
 * the reply to a Pair of 200 and the results object, or of a server code and a message.
 */
package com.garnorio.ccpay.protocol;

import android.content.Context;
import android.text.TextUtils;

import com.garnorio.ccpay.queue.Pair;
import com.garnorio.ccpay.queue.RequestListener;

import java.net.HttpURLConnection;
import java.util.TreeMap;

import org.json.JSONObject;

public class ChoosePayChannelProtocol extends OrderProtocol {

    private String couponCode;
    private boolean useVipDiscount;

    public ChoosePayChannelProtocol(Context mContext, String order_code, String pay_product_id, String couponCode, boolean useVipDiscount, RequestListener d) {
        super(mContext, order_code, pay_product_id, d);
        this.couponCode = couponCode;
        this.apiName = "v3.sdk.choosePayChannel";
        this.useVipDiscount = useVipDiscount;
    }

    @Override
    public Object parseData(JSONObject jsonObject) {
        Object data = null;
        try {
            JSONObject object = jsonObject.getJSONObject(apiName);
            int code = object.getInt("code");
            boolean isSuccess = object.getBoolean("isSuccess");
            if (isSuccess) {
                JSONObject results = object.getJSONObject("results");
                // Code 6060 is a separate outcome even when isSuccess is true: it returns the code
                // with an empty string instead of the results. results must still be an object, or
                // the read above throws and data stays null.
                if (6060 != code) {
                    data = new Pair<>(HttpURLConnection.HTTP_OK, results);
                } else {
                    data = new Pair<>(code, "");
                }

            } else {
                // msg is read only on failure, so a successful reply may omit it.
                String msg = object.getString("msg");
                data = new Pair<>(code, msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    @Override
    public void putParams(TreeMap<String, Object> params) {
        // The parent's parameters go in first, and the discount keys below are added to the same
        // map.
        super.putParams(params);
        // A literal "null" string is treated like an empty coupon. A real coupon takes priority
        // over useVipDiscount.
        if (!TextUtils.isEmpty(couponCode) && !couponCode.equals("null")) {
            params.put("couponCode", couponCode);
        } else if (useVipDiscount) {
            params.put("discountType", "userVipDiscount");
        }
    }
}
