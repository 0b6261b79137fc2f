package com.garnorio.ccpay.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.JsResult;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.garnorio.ccpay.app.PageActivity;
import com.garnorio.ccpay.js.CcPayJs;
import com.garnorio.stub.GameTestBase;

import net.dalmetro.sdk.Chongchong;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

public class UserCentreTest extends GameTestBase {

    /**
     * Creates the account, signs in through the login dialog, then opens the user centre from the
     * floating menu. Each settle lets the next dialog or page appear before it is tapped.
     */
    private void openUserCentre() {
        server.accounts.create("player1", "secret1", "");
        Chongchong.login();
        device.settle();
        device.type("lion_dlg_edit_input_account", "player1");
        device.type("lion_dlg_edit_account_pwd", "secret1");
        device.tap("lion_dlg_tv_goto_game");
        device.settle();
        device.tap("lion_floating_button");
        device.tap("lion_floating_user_center");
        device.settle();
    }

    @Test
    public void floatingButtonOpensTheHelpListWhoseRowsExpand() throws Exception {
        // The second field ("方法") is shown above the body. The next entry leaves it empty.
        server.centre.addHelp("如何充值", "方法", "打开个人中心\n\n选择充值");
        server.centre.addHelp("忘记密码", "", "使用手机找回");
        openUserCentre();

        assertTrue(device.top() instanceof PageActivity);
        device.tap("帮助");
        device.settle();
        // Rows start collapsed, so the body text is not on screen until its row is tapped.
        assertFalse(device.screen().toString().contains("选择充值"));
        device.tap("如何充值");
        // The expanded text is "\n" + "方法" + "\n\n" + body + "\n". The blank line inside the body
        // is kept.
        assertEquals("\n方法\n\n打开个人中心\n\n选择充值\n", ((TextView) device.find("lion_layout_content_help", 0)).getText().toString());
        device.back();
        device.settle();
        // Back from the help page returns straight to the game activity.
        assertTrue(device.top() == game);
    }

    @Test
    public void emptyAndFailedHelpListsSayWhy() {
        openUserCentre();
        device.tap("帮助");
        device.settle();
        // With no help entries the error view says so, rather than showing an empty list.
        assertTrue(device.screen().contains("lion_layout_loading_error: 暂无帮助内容"));

        device.back();
        device.settle();
        // With the server stopped the help request fails. The menu is opened again because back
        // closed the page.
        server.stop();
        device.tap("lion_floating_button");
        device.tap("lion_floating_user_center");
        device.settle();
        device.tap("帮助");
        // The failure arrives later than the tap, so this waits for the toast instead of asserting
        // it at once.
        device.until(() -> "网络请求错误".equals(ShadowToast.getTextOfLatestToast()));
        device.settle();
        assertTrue(device.find("lion_layout_loading_empty").isShown());
    }

    @Test
    public void feedbackChecksItsInputsAndReachesTheServer() throws Exception {
        openUserCentre();
        device.tap("反馈");
        device.settle();
        device.type("lion_fragment_feedback_content", "卡");
        device.tap("lion_fragment_feedback_commit");
        // One character is under the two-character minimum, and nothing is sent.
        assertEquals("反馈内容至少2个字", ShadowToast.getTextOfLatestToast());

        device.type("lion_fragment_feedback_content", "游戏很卡");
        device.tap("lion_fragment_feedback_type_qq");
        // "0123" is refused as a QQ number, while "12345678" below passes.
        device.type("lion_fragment_feedback_contact", "0123");
        device.tap("lion_fragment_feedback_commit");
        assertEquals("请输入正确的QQ号", ShadowToast.getTextOfLatestToast());

        device.type("lion_fragment_feedback_contact", "12345678");
        device.tap("lion_fragment_feedback_commit");
        device.settle();

        JSONObject sent = server.centre.feedback.get(0);
        assertEquals("游戏很卡", sent.getString("content"));
        assertEquals("qq", sent.getString("contact_type"));
        assertEquals("12345678", sent.getString("contact"));
        assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast());
        // After a successful send the content field is cleared.
        assertEquals("", ((EditText) device.find("lion_fragment_feedback_content")).getText().toString());
    }

    @Test
    public void webPageLoadsItsLinkAndAnswersThePagesCalls() {
        Chongchong.login();
        device.settle();
        device.tap("lion_dlg_goto_regiest");
        device.settle();
        // The registration page asks for permissions. Refusing them still leaves the protocol link
        // reachable once the dialog is closed.
        device.answerPermissions(false);
        device.settle();
        device.tap("lion_dlg_close");
        device.settle();
        device.tap("lion_dlg_ccpay_protocol_tv");
        device.settle();

        PageActivity page = (PageActivity) device.top();
        assertEquals("《用户注册协议》", ((TextView) page.findViewById(com.garnorio.ccpay.R.id.lion_page_title)).getText().toString());
        WebView web = (WebView) page.findViewById(com.garnorio.ccpay.R.id.lion_layout_webview);
        ShadowWebView shadow = shadowOf(web);
        assertEquals("http://127.0.0.1:18765/protocol.html", shadow.getLastLoadedUrl());
        // ShadowWebView loads nothing, so the page finish is reported by hand. The view is
        // asserted shown only after that.
        shadow.getWebViewClient().onPageFinished(web, shadow.getLastLoadedUrl());
        assertTrue(web.isShown());

        CcPayJs js = (CcPayJs) shadow.getJavascriptInterface("ccpayJs");
        js.callPhone("4001234567");
        device.settle();
        // No activity answers a dial intent here, so it is the last one recorded as unanswered.
        Intent dial = device.unanswered.get(device.unanswered.size() - 1);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4001234567", dial.getDataString());
        js.toRecharge();
        device.settle();
        assertEquals("充值", ((TextView) device.top().findViewById(com.garnorio.ccpay.R.id.lion_page_title)).getText().toString());
        device.back();
        device.settle();

        final boolean[] confirmed = {false};
        // The lambda receives the answer the dialog gives. Tapping lion_dlg_sure must report true.
        JsResult result = new JsResult(answered -> confirmed[0] = answered.getResult());
        shadow.getWebChromeClient().onJsConfirm(web, "", "确定删除吗？", result);
        assertEquals("确定删除吗？", ((TextView) device.find("lion_dlg_notice_content")).getText().toString());
        device.tap("lion_dlg_sure");
        assertTrue(confirmed[0]);
    }
}
