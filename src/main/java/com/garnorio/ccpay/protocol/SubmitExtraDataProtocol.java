package com.garnorio.ccpay.protocol;

import android.content.Context;

import com.garnorio.ccpay.bean.PlayUserInfo;
import com.garnorio.ccpay.queue.ApiRequest;
import com.garnorio.ccpay.queue.Pair;
import com.garnorio.ccpay.queue.RequestListener;

import java.net.HttpURLConnection;
import java.util.TreeMap;

import org.json.JSONObject;

/**
 * 上报游戏角色信息（创建角色、进入服务器、升级、退出）
 */
public class SubmitExtraDataProtocol extends ApiRequest {

    private final PlayUserInfo info;

    public SubmitExtraDataProtocol(Context mContext, PlayUserInfo info, RequestListener d) {
        super(mContext, d);
        this.info = info;
        this.apiName = "v3.sdk.submitExtraData";
    }

    @Override
    public Object parseData(JSONObject jsonObject) {
        Object data = null;
        try {
            JSONObject object = jsonObject.getJSONObject(apiName);
            // msg is read before isSuccess, so an answer without it throws. That gives null even
            // when isSuccess is true.
            String msg = object.getString("msg");
            if (object.getBoolean("isSuccess")) {
                data = new Pair<>(HttpURLConnection.HTTP_OK, msg);
            } else {
                // A failure without a code is reported as -1.
                data = new Pair<>(object.optInt("code", -1), msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    @Override
    public void putParams(TreeMap<String, Object> treeMap) {
        // All eleven fields are sent for every data type. info must not be null.
        treeMap.put("data_type", info.getDataType());
        treeMap.put("server_id", info.getServerID());
        treeMap.put("server_name", info.getServerName());
        treeMap.put("role_id", info.getRoleID());
        treeMap.put("role_name", info.getRoleName());
        treeMap.put("role_level", info.getRoleLevel());
        treeMap.put("role_gender", info.getRoleGender());
        treeMap.put("role_create_time", info.getRoleCreateTime());
        treeMap.put("role_level_up_time", info.getRoleLevelUpTime());
        treeMap.put("money_num", info.getMoneyNum());
        treeMap.put("vip", info.getVip());
    }
}
