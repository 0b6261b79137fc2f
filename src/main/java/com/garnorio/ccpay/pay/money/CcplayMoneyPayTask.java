/*
 * Submits a pay request for one transaction number to v3.sdk.ccplayMoneyPay and maps the reply to
 * a Pair of status code and message.
 */
package com.garnorio.ccpay.pay.money;

import android.content.Context;

import com.garnorio.ccpay.queue.ApiRequest;
import com.garnorio.ccpay.queue.Pair;
import com.garnorio.ccpay.queue.RequestListener;

import java.util.TreeMap;

import org.json.JSONObject;

/**
 * Success always yields 200 whatever code the server sent. Failure passes the server code through,
 * and that code is 0 when the reply has none: {isSuccess:false,msg:"x"} gives (0,"x").
 */
public class CcplayMoneyPayTask extends ApiRequest {

	private String transactionNo;

	public CcplayMoneyPayTask(Context context, String transactionNo,
			RequestListener listener) {
		super(context, listener);
		this.transactionNo = transactionNo;
		apiName = "v3.sdk.ccplayMoneyPay";
	}

	@Override
	public Object parseData(JSONObject data) {
		try {
			// A reply without the apiName object or without isSuccess throws and gives
			// DEFAULT_ERROR.
			JSONObject object = data.getJSONObject(apiName);

			// isSuccess decides; a missing msg reads as empty and a missing code as 0.
			boolean isSuccess = object.getBoolean("isSuccess");
			String msg = object.optString("msg");
			int code = object.optInt("code");
			if (isSuccess) {
				return new Pair<Integer, String>(200, msg);

			} else {
				return new Pair<Integer, String>(code, msg);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return DEFAULT_ERROR;
	}

	@Override
	public void putParams(TreeMap<String, Object> params) {
		params.put("transaction_no", transactionNo);
	}

}
