package com.garnorio.ccpay.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.garnorio.ccpay.R;
import com.garnorio.ccpay.adapter.AvailableCouponAdapter;
import com.garnorio.ccpay.bean.CouponBean;
import com.garnorio.ccpay.bean.PlayUserInfo;
import com.garnorio.ccpay.callback2.PayResultNotifier;
import com.garnorio.ccpay.fragment.HandlerFragment;
import com.garnorio.ccpay.pay.money.CcplayMoneyPayTask;
import com.garnorio.ccpay.protocol.ChoosePayChannelProtocol;
import com.garnorio.ccpay.protocol.CreateOrderProtocol;
import com.garnorio.ccpay.qqpay.AlipayLauncher;
import com.garnorio.ccpay.qqpay.QQPayManager;
import com.garnorio.ccpay.queue.ApiCallback;
import com.garnorio.ccpay.queue.Pair;
import com.garnorio.ccpay.queue.protocol.pay.money.UnusedCouponProtocol;
import com.garnorio.ccpay.util.ToastUtil;
import com.garnorio.ccpay.util.launcher.PageLauncher;
import com.garnorio.ccsdk.SdkPayListener;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 支付：the game's order is created, the player may pick a coupon, then pays by a channel: the
 * platform money, Alipay, the QQ wallet or WeChat's H5 page. The result (200 paid) reaches the
 * game's listener once, and the page closes.
 */
public class PayFragment extends HandlerFragment implements PayWebFragment.PayResultListener, AdapterView.OnItemClickListener {
    private static final String ARG_ORDER = "order";
    private static final String ARG_PRODUCT = "product";
    private static final String ARG_DESC = "desc";
    private static final String ARG_PRICE = "price";
    private static final String ARG_EXT = "ext";

    /** The game's listener and role for the pay in progress. */
    static SdkPayListener payListener;
    /**
     * Static, so there is one pay at a time: a second start replaces the first's listener and
     * role.
     */
    static PlayUserInfo playUserInfo;

    private final List<CouponBean> coupons = new ArrayList<CouponBean>();
    private AvailableCouponAdapter couponAdapter;
    /**
     * Empty means no coupon is chosen.
     */
    private String couponCode = "";
    private String orderCode;
    private String productId;
    /**
     * Set once the server has created the order. Channel taps before that are ignored.
     */
    private boolean ordered;
    /**
     * Guards the single delivery of a result to the game.
     */
    private boolean delivered;

    /**
     * Opens the pay page for the game's order.
     */
    public static void start(Activity activity, String orderId, String item, String desc, String price, String extInfo,
                             PlayUserInfo role, SdkPayListener listener) {
        payListener = listener;
        playUserInfo = role;
        Bundle args = new Bundle();
        args.putString(ARG_ORDER, orderId);
        args.putString(ARG_PRODUCT, item);
        args.putString(ARG_DESC, desc);
        args.putString(ARG_PRICE, price);
        args.putString(ARG_EXT, extInfo);
        PageLauncher.startPage(activity, activity.getString(R.string.lion_text_pay), PayFragment.class, args);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.lion_fragment_pay;
    }

    @Override
    protected void findViews(View parentView) {
        Bundle args = getArguments();
        orderCode = args.getString(ARG_ORDER);
        productId = args.getString(ARG_PRODUCT);
        ((TextView) parentView.findViewById(R.id.lion_pay_product)).setText(args.getString(ARG_DESC));
        ((TextView) parentView.findViewById(R.id.lion_pay_price)).setText(getString(R.string.lion_text_pay_price, args.getString(ARG_PRICE)));
        ListView couponList = (ListView) parentView.findViewById(R.id.lion_pay_coupon_list);
        couponAdapter = new AvailableCouponAdapter(activity, coupons);
        couponList.setAdapter(couponAdapter);
        couponList.setOnItemClickListener(this);
        int[] channels = {R.id.lion_pay_channel_money, R.id.lion_pay_channel_alipay, R.id.lion_pay_channel_qq, R.id.lion_pay_channel_weixin};
        for (int id : channels) {
            parentView.findViewById(id).setOnClickListener(this);
        }
        // Channels that report through the notifier reach onPayResult. The listener is removed in
        // onRelease.
        PayResultNotifier.getInstance().addListener(this);
    }

    @Override
    protected void loadData(android.content.Context context) {
        Bundle args = getArguments();
        new CreateOrderProtocol(activity, orderCode, productId, args.getString(ARG_PRODUCT), args.getString(ARG_DESC),
                args.getString(ARG_PRICE), args.getString(ARG_EXT), playUserInfo, new ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                ordered = true;
            }

            @Override
            public void onFailure(int code, String msg) {
                // A failed order ends the pay with the server's code and message.
                onPayResult(code, msg);
            }
        }).postRequest();
        // Page 1 of the unused coupons, 10 at most.
        new UnusedCouponProtocol(activity, 1, 10, new ApiCallback() {
            @SuppressWarnings("unchecked")
            @Override
            public void onSuccess(Object result) {
                // The adapter is nulled on release, so an answer arriving after that is dropped.
                if (couponAdapter != null) {
                    coupons.addAll((List<CouponBean>) ((Pair<?, ?>) result).second);
                    couponAdapter.notifyDataSetChanged();
                }
            }
        }).postRequest();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String code = coupons.get(position).code;
        // Tapping the chosen coupon again clears the choice.
        couponCode = code.equals(couponCode) ? "" : code;
        couponAdapter.setSelectedCode(couponCode);
        couponAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(final View v) {
        if (!ordered) {
            return;
        }
        // Each tap asks the server for a transaction with the current coupon, then the tapped
        // channel pays it.
        new ChoosePayChannelProtocol(activity, orderCode, productId, couponCode, false, new ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                JSONObject transaction = (JSONObject) ((Pair<?, ?>) result).second;
                // The page shows what the server charges, the coupon taken off.
                ((TextView) getView().findViewById(R.id.lion_pay_price)).setText(getString(R.string.lion_text_pay_price, String.valueOf(transaction.optDouble("amount"))));
                payBy(v.getId(), transaction);
            }

            @Override
            public void onFailure(int code, String msg) {
                // 6060: the coupon covers the whole order, which the server has marked paid
                if (code == 6060) {
                    // Treated as paid, though no channel ran.
                    onPayResult(200);
                } else {
                    ToastUtil.showShortToast(activity, msg);
                }
            }
        }).postRequest();
    }

    /**
     * Pays the transaction the server opened through the chosen channel's own class.
     */
    private void payBy(int channel, JSONObject transaction) {
        if (channel == R.id.lion_pay_channel_money) {
            new CcplayMoneyPayTask(activity, transaction.optString("transaction_no"), new ApiCallback() {
                @Override
                public void onSuccess(Object result) {
                    onPayResult(200);
                }

                @Override
                public void onFailure(int code, String msg) {
                    ToastUtil.showShortToast(activity, msg);
                }
            }).postRequest();
        } else if (channel == R.id.lion_pay_channel_alipay) {
            new AlipayLauncher().pay(activity, transaction.optString("alipay_info"));
        } else if (channel == R.id.lion_pay_channel_qq) {
            JSONObject qq = transaction.optJSONObject("qq_pay");
            // Without QQ pay data, or on a device where QQ pay is unsupported, nothing happens and
            // the page stays open.
            if (qq != null && QQPayManager.getInstance().isQQPaySupported(activity)) {
                QQPayManager.getInstance().payWithQQ(activity, qq.optString("app_id"), qq.optString("serial_number"),
                        qq.optString("pub_acc"), qq.optString("pub_acc_hint"), qq.optString("nonce"), qq.optLong("time_stamp"),
                        qq.optString("token_id"), qq.optString("bargainor_id"), qq.optString("sig"), qq.optString("sig_type"));
            }
        } else if (channel == R.id.lion_pay_channel_weixin) {
            PayWebFragment web = new PayWebFragment();
            web.setUrl(transaction.optString("weixin_url"));
            web.setPayListener(this);
            // WeChat's page shows inside this one, and its result comes back through
            // setPayListener.
            getView().findViewById(R.id.lion_pay_web_container).setVisibility(View.VISIBLE);
            getChildFragmentManager().beginTransaction().add(R.id.lion_pay_web_container, web).commit();
            web.attachContext(activity);
        }
    }

    /**
     * A channel's result, on any thread: 200 paid, 201 failed, 202 not known yet, 203 cancelled.
     */
    @Override
    public void onPayResult(final int result) {
        // Posted, so a result from any thread is handled on the fragment's handler.
        post(new Runnable() {
            @Override
            public void run() {
                // Every code but 200 gets the fail text, including 202 and 203.
                onPayResult(result, getString(result == 200 ? R.string.lion_text_pay_success : R.string.lion_text_pay_fail));
            }
        });
    }

    private void onPayResult(int code, String msg) {
        // The first result wins. Later ones, including the cancel sent on release, are dropped.
        if (delivered) {
            return;
        }
        delivered = true;
        if (payListener != null) {
            payListener.onPayResult(code, msg, orderCode);
        }
        activity.finish();
    }

    @Override
    public boolean onBackPressed() {
        // Back always cancels with 203, and true keeps the default back handling from running.
        onPayResult(203, getString(R.string.lion_text_pay_cancel));
        return true;
    }

    @Override
    protected void onRelease() {
        PayResultNotifier.getInstance().removeListener(this);
        // Closing the page with no result delivered reports 203 with an empty message.
        if (!delivered && payListener != null) {
            payListener.onPayResult(203, "", orderCode);
        }
        // Cleared so a finished pay can't answer the game again.
        payListener = null;
        couponAdapter = null;
    }
}
