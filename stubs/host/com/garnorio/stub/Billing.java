/*
 * The server stand-in's billing (part of ApiServer): the game's orders, the transactions opened
 * for a channel, and the players' platform money. The balance is empty unless a test credits it,
 * so a pay by platform money ends unpaid; a coupon is taken off the order's price, and spent
 * when the order is paid.
 */
package com.garnorio.stub;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class Billing {
    /** The platform money of each user id; only a test credits it. */
    public final Map<String, Double> balances = new HashMap<String, Double>();
    /** The game's orders by order code: price, product, uid, paid. */
    public final Map<String, JSONObject> orders = new HashMap<String, JSONObject>();
    /** The open transactions by number: order code and amount. */
    public final Map<String, JSONObject> transactions = new HashMap<String, JSONObject>();
    private int nextTransaction = 1;

    Billing(ApiServer server) {
        server.register("v3.sdk.createOrder", call -> {
            if (!call.get("price").matches("\\d+(\\.\\d+)?")) {
                throw new ApiServer.Failure(-1, "订单金额错误");
            }
            orders.put(call.get("order_code"), new JSONObject().put("price", Double.parseDouble(call.get("price")))
                    .put("product", call.get("product_name")).put("uid", call.get("user_id")).put("paid", false));
            call.msg = "下单成功";
            return "";
        });
        server.register("v3.sdk.choosePayChannel", call -> {
            JSONObject order = orders.get(call.get("order_code"));
            if (order == null) {
                throw new ApiServer.Failure(-1, "订单不存在");
            }
            double amount = order.getDouble("price");
            if (!call.get("couponCode").isEmpty()) {
                JSONObject coupon = findCoupon(server, call.get("couponCode"));
                if (coupon == null || amount < coupon.optDouble("limitAmount", 0)) {
                    throw new ApiServer.Failure(-1, "优惠券不可用");
                }
                amount -= coupon.optDouble("amount", 0);
            }
            if (amount <= 0) {
                paid(server, order, call.get("couponCode"));
                throw new ApiServer.Failure(6060, "");
            }
            String number = "T" + nextTransaction++;
            transactions.put(number, new JSONObject().put("order_code", call.get("order_code")).put("amount", amount)
                    .put("coupon", call.get("couponCode")));
            return new JSONObject().put("transaction_no", number).put("amount", amount)
                    .put("alipay_info", "out_trade_no=" + number + "&total_fee=" + amount)
                    .put("weixin_url", "http://127.0.0.1:" + ApiServer.PORT + "/weixin?tn=" + number)
                    .put("qq_pay", new JSONObject().put("app_id", "qq10086").put("serial_number", number).put("nonce", number)
                            .put("time_stamp", System.currentTimeMillis() / 1000).put("token_id", "tk" + number)
                            .put("bargainor_id", "10086").put("sig", "sig" + number).put("sig_type", "HMAC-SHA1"));
        });
        server.register("v3.sdk.ccplayMoneyPay", call -> {
            JSONObject transaction = transactions.get(call.get("transaction_no"));
            if (transaction == null) {
                throw new ApiServer.Failure(-1, "交易不存在");
            }
            String uid = call.get("user_id");
            double amount = transaction.getDouble("amount");
            double balance = balances.getOrDefault(uid, 0.0);
            if (balance < amount) {
                throw new ApiServer.Failure(5001, "平台币余额不足");
            }
            balances.put(uid, balance - amount);
            paid(server, orders.get(transaction.getString("order_code")), transaction.getString("coupon"));
            transactions.remove(call.get("transaction_no"));
            server.centre.changeLog.add(0, new JSONObject().put("title", "购买道具").put("type", "expense")
                    .put("amount", String.format("-%.2f", amount)).put("balance", String.format("%.2f", balance - amount))
                    .put("orderCode", transaction.getString("order_code")).put("time", System.currentTimeMillis()));
            call.msg = "支付成功";
            return "";
        });
    }

    /** The order is paid; its coupon, kept until now, is spent. */
    private static void paid(ApiServer server, JSONObject order, String couponCode) throws Exception {
        order.put("paid", true);
        server.centre.unusedCoupons.remove(findCoupon(server, couponCode));
    }

    private static JSONObject findCoupon(ApiServer server, String code) {
        for (JSONObject coupon : server.centre.unusedCoupons) {
            if (code.equals(coupon.optString("code"))) {
                return coupon;
            }
        }
        return null;
    }
}
