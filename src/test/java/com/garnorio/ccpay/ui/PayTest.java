package com.garnorio.ccpay.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import com.alipay.sdk.app.PayTask;
import com.garnorio.ccpay.util.AccountStorage;
import com.garnorio.stub.Accounts;
import com.garnorio.stub.GameTestBase;
import com.tencent.mobileqq.openpay.api.OpenApiFactory;

import net.dalmetro.sdk.Chongchong;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;

import java.lang.reflect.Method;

public class PayTest extends GameTestBase {
    /**
     * payResult 1 means paid, 2 unpaid; the trailing comma makes each prefix match only the start
     * of a pay callback.
     */
    private static final String PAID = "{\"key\":\"pay\",\"data\":{\"payResult\":1,";
    private static final String UNPAID = "{\"key\":\"pay\",\"data\":{\"payResult\":2,";

    private Accounts.Account player;

    @After
    public void resetBilling() {
        // Both fields are static, so each test restores the cancelled answer and no QQ support for
        // the next.
        PayTask.answer = "resultStatus={6001};memo={用户中途取消};result={}";
        OpenApiFactory.qqSupportsPay = false;
    }

    private void loginAndPay(String money) {
        player = server.accounts.create("player1", "secret1", "");
        AccountStorage.getInstance().saveLogin(game, "player1", "secret1");
        Chongchong.login();
        device.settle();
        Chongchong.pay("gem", "60 gems", Float.parseFloat(money), "ORDER1");
        device.settle();
    }

    @Test
    public void payThroughTheBridgeEndsUnpaidWithoutMoney() throws Exception {
        loginAndPay("6.5");
        // 6.5 is exact as a float, so the server gets the price unchanged.
        assertEquals(6.5, server.billing.orders.get("ORDER1").getDouble("price"), 0.001);
        device.tap("lion_pay_channel_money");
        device.settle();
        // With no balance the money channel only warns; no pay result is sent.
        assertEquals("平台币余额不足", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        device.tap("lion_pay_channel_alipay");
        device.settle();

        assertEquals(1, scripts(UNPAID).size());
        assertTrue(scripts(PAID).isEmpty());
        // The cancelled answer closes the pay page and reports unpaid.
        assertTrue(device.top() == game);
    }

    @Test
    public void platformMoneyPaysWhenCredited() throws Exception {
        loginAndPay("6.5");
        server.billing.balances.put(player.uid, 10.0);
        device.tap("lion_pay_channel_money");
        device.settle();

        assertEquals(1, scripts(PAID).size());
        // 10.0 - 6.5 = 3.5 left after paying.
        assertEquals(3.5, server.billing.balances.get(player.uid), 0.001);
        assertTrue(server.billing.orders.get("ORDER1").getBoolean("paid"));
    }

    @Test
    public void alipayPaysWhenAlipayAnswersPaid() {
        PayTask.answer = "resultStatus={9000};memo={};result={ok}";
        loginAndPay("6");
        device.tap("lion_pay_channel_alipay");
        // Waiting for the pay result itself, which reaches the game after Alipay answers.
        device.until(() -> !scripts("\"pay\"").isEmpty());

        assertEquals(1, scripts(PAID).size());
    }

    @Test
    public void weixinPagePaysWhenThePageSaysSo() throws Exception {
        loginAndPay("6");
        device.tap("lion_pay_channel_weixin");
        device.settle();
        WebView web = (WebView) device.top().findViewById(com.garnorio.ccpay.R.id.lion_layout_webview);
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("/weixin?tn=T"));

        // The page's JavaScript bridge is called directly; reflection with setAccessible reaches
        // its method, and 200 means paid.
        Object js = shadowOf(web).getJavascriptInterface("weixinPayListener");
        Method onPayResult = js.getClass().getMethod("onPayResult", int.class);
        onPayResult.setAccessible(true);
        onPayResult.invoke(js, 200);
        device.settle();
        assertEquals(1, scripts(PAID).size());
    }

    @Test
    public void qqWalletPaysWhenQqAnswersPaid() {
        OpenApiFactory.qqSupportsPay = true;
        loginAndPay("6");
        device.tap("lion_pay_channel_qq");
        device.settle();
        // The pay request handed to QQ must pass its own parameter check.
        assertTrue(OpenApiFactory.lastPay.checkParams());

        // QQ answers paid through the pay's callback scheme.
        game.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(OpenApiFactory.lastPay.callbackScheme + "://pay")).putExtra("retCode", 0));
        device.settle();
        assertEquals(1, scripts(PAID).size());
    }

    /** Pays the order by the channel with a coupon of that amount (usable from limit) picked. */
    private void payWithCoupon(int amount, String limit, String money, String channel) throws Exception {
        server.centre.unusedCoupons.add(new JSONObject().put("code", "C" + amount).put("amount", amount).put("limitAmount", limit));
        loginAndPay(money);
        device.tap("lion_activity_user_coupon_item_name");
        device.tap(channel);
        device.settle();
    }

    @Test
    public void thePageShowsWhatTheChosenCouponLeavesToPay() throws Exception {
        payWithCoupon(8, "30", "48", "lion_pay_channel_money");
        // 48 - 8 = 40.0 left to pay.
        assertTrue(device.screen().contains("lion_pay_price: 金额：40.0元"));
    }

    @Test
    public void aCouponCoveringTheOrderPaysItAndBackReportsOnlyOnce() throws Exception {
        // The 10 coupon covers the 6 order, so it is paid without Alipay being asked.
        payWithCoupon(10, "0", "6", "lion_pay_channel_alipay");
        assertEquals(1, scripts(PAID).size());
        assertTrue(server.billing.orders.get("ORDER1").getBoolean("paid"));

        Chongchong.pay("gem", "60 gems", 6f, "ORDER2");
        device.settle();
        device.back();
        device.settle();
        assertEquals(1, scripts(UNPAID).size());
        // Two pay callbacks in all: ORDER1 paid once, and ORDER2 unpaid once on back.
        assertEquals(2, scripts("\"pay\"").size());
    }
}
