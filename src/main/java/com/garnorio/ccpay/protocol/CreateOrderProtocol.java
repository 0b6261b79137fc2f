package com.garnorio.ccpay.protocol;

import android.content.Context;

import com.garnorio.ccpay.bean.PlayUserInfo;
import com.garnorio.ccpay.queue.Pair;
import com.garnorio.ccpay.queue.RequestListener;

import java.net.HttpURLConnection;
import java.util.TreeMap;

import org.json.JSONObject;

/**
 * 创建游戏订单：商品、价格、游戏的扩展信息和角色，供选择支付渠道时使用
 */
public class CreateOrderProtocol extends OrderProtocol {

    private final String productName;
    private final String productDesc;
    private final String price;
    private final String extInfo;
    private final PlayUserInfo role;

    public CreateOrderProtocol(Context mContext, String order_code, String pay_product_id, String productName, String productDesc,
                               String price, String extInfo, PlayUserInfo role, RequestListener d) {
        // The order code and pay product id go to OrderProtocol, which handles them.
        super(mContext, order_code, pay_product_id, d);
        this.productName = productName;
        this.productDesc = productDesc;
        this.price = price;
        this.extInfo = extInfo;
        this.role = role;
        this.apiName = "v3.sdk.createOrder";
    }

    @Override
    public Object parseData(JSONObject jsonObject) {
        // Stays null when the reply can't be parsed, for example a missing apiName object or msg.
        Object data = null;
        try {
            JSONObject object = jsonObject.getJSONObject(apiName);
            String msg = object.getString("msg");
            if (object.getBoolean("isSuccess")) {
                data = new Pair<>(HttpURLConnection.HTTP_OK, msg);
            } else {
                // A failure without a code is reported as -1, together with the server's msg.
                data = new Pair<>(object.optInt("code", -1), msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    @Override
    public void putParams(TreeMap<String, Object> params) {
        // The base parameters go in first. A key added below that the base also sets takes the
        // value given here.
        super.putParams(params);
        params.put("product_name", productName);
        params.put("product_desc", productDesc);
        params.put("price", price);
        params.put("ext_info", extInfo);
        // Without a role, server_id, role_id and role_name are left out entirely instead of being
        // sent empty.
        if (role != null) {
            params.put("server_id", role.getServerID());
            params.put("role_id", role.getRoleID());
            params.put("role_name", role.getRoleName());
        }
    }
}
