package com.garnorio.ccpay.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.garnorio.ccpay.app.PageActivity;
import com.garnorio.ccpay.util.AccountStorage;
import com.garnorio.stub.GameTestBase;

import net.dalmetro.sdk.Chongchong;

import org.json.JSONObject;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class CentrePagesTest extends GameTestBase {

    /**
     * Captured once per test, so every entry's time is relative to the same instant.
     */
    private final long now = System.currentTimeMillis();
    /**
     * 24 * 3600 * 1000 = 86,400,000 ms.
     */
    private static final long DAY = 24 * 3600 * 1000L;

    private void loginAndOpenCentre() {
        server.accounts.create("player1", "secret1", "");
        AccountStorage.getInstance().saveLogin(game, "player1", "secret1");
        Chongchong.login();
        device.settle();
        device.tap("lion_floating_button");
        device.tap("lion_floating_user_center");
        device.settle();
    }

    private static JSONObject coupon(int i, int status) throws Exception {
        return new JSONObject().put("code", "C" + i).put("couponName", String.valueOf(i)).put("packageTitle", "毒药")
                .put("rate", "30").put("time", 0).put("status", status);
    }

    /** The change log's list. */
    private ListView changeLog() {
        android.view.ViewGroup container = (android.view.ViewGroup) device.find("lion_change_log_list_container");
        // The same list id appears on other centre pages, so the lookup is kept inside the change
        // log's container.
        return (ListView) container.findViewById(com.garnorio.ccpay.R.id.lion_layout_listview);
    }

    /** The list scrolled to its end. */
    private void scrollToEnd(ListView list) {
        int count = list.getAdapter().getCount();
        // First visible row count - 1, one row visible, count rows in all: the end of the list is
        // in view, which loads the next page.
        shadowOf(list).getOnScrollListener().onScroll(list, count - 1, 1, count);
        device.settle();
    }

    @Test
    public void unusedCouponsComeTenAPageWithTheirStates() throws Exception {
        for (int i = 0; i < 12; i++) {
            server.centre.unusedCoupons.add(coupon(i, i == 0 ? 1 : 0));
        }
        loginAndOpenCentre();
        ListView list = (ListView) device.find("lion_layout_listview", 0);
        // The adapter counts one row beyond the entries, so 10 coupons give 11 rows.
        assertEquals(10, list.getAdapter().getCount() - 1);

        // Status 1 gets the first background and a status image; status 0 gets the other
        // background.
        LinearLayout soon = (LinearLayout) list.getAdapter().getView(0, null, list);
        assertEquals(0xFFD33D3E, ((ColorDrawable) soon.getBackground()).getColor());
        assertTrue(((ImageView) soon.findViewById(com.garnorio.pay.sdk.user.R.id.lion_activity_user_coupon_item_status)).getDrawable() != null);
        LinearLayout valid = (LinearLayout) list.getAdapter().getView(1, null, list);
        assertEquals(0xFFFFF3C4, ((ColorDrawable) valid.getBackground()).getColor());

        scrollToEnd(list);
        // The second page brings the remaining 2 of the 12.
        assertEquals(12, list.getAdapter().getCount() - 1);
    }

    @Test
    public void overdueCouponsSayWhenThereAreNone() {
        loginAndOpenCentre();
        device.tap("过期券");
        device.settle();
        // With no overdue coupons, the error view carries the empty message.
        assertTrue(device.screen().contains("lion_layout_loading_error: 暂无过期的优惠券"));
    }

    @Test
    public void changeLogIsFilteredByTypeAndTimeAndPagesOn() throws Exception {
        for (int i = 0; i < 30; i++) {
            // Types alternate and entry i is i * 12 hours old, so the 30 entries span 14.5 days.
            boolean recharge = i % 2 == 0;
            server.centre.changeLog.add(new JSONObject().put("title", recharge ? "充值" : "购买").put("type", recharge ? "recharge" : "expense")
                    .put("amount", recharge ? "+30.00" : "-6.00").put("balance", "24.00").put("orderCode", "O" + i).put("time", now - i * DAY / 2));
        }
        loginAndOpenCentre();
        device.tap("明细");
        device.settle();
        ListView list = changeLog();
        // The default filter leaves only 2 of the 30.
        assertEquals(2, list.getAdapter().getCount() - 1);

        // Recharge only, last month, then confirm: the 15 even entries, 10 on the first page.
        device.tap("lion_change_log_filter");
        device.tap("lion_activity_type_recharge_log");
        device.tap("lion_activity_last_month");
        device.tap("lion_activity_choice_type_log");
        device.settle();
        List<String> titles = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount() - 1; i++) {
            titles.add(((com.garnorio.ccpay.bean.ChangeLogBean) list.getAdapter().getItem(i)).title);
        }
        assertEquals(10, titles.size());
        assertTrue(titles.stream().allMatch("充值"::equals));
        scrollToEnd(list);
        // The second page adds the other 5 recharge entries.
        assertEquals(15, list.getAdapter().getCount() - 1);

        list.getAdapter().getView(0, null, list).performClick();
        device.settle();
        // The first row is the newest entry, O0, and a click shows its order code.
        assertTrue(((TextView) device.find("lion_dlg_notice_content")).getText().toString().contains("订单号：O0"));
    }

    @Test
    public void systemMessagesComeFromTheServer() throws Exception {
        server.centre.messages.add(new JSONObject().put("title", "欢迎").put("content", "欢迎来到毒药！").put("time", now));
        loginAndOpenCentre();
        device.tap("消息");
        device.settle();
        assertTrue(device.screen().contains("lion_system_message_item_content: 欢迎来到毒药！"));
    }

    @Test
    public void platformNoticeAfterLoginOpensItsPage() throws Exception {
        server.centre.notice = new JSONObject().put("content", "新版本上线").put("link", "http://127.0.0.1:18765/news.html").put("title", "新版本");
        server.accounts.create("player1", "secret1", "");
        AccountStorage.getInstance().saveLogin(game, "player1", "secret1");
        Chongchong.login();
        device.settle();
        // A platform notice on the server shows right after the automatic login.
        assertEquals("新版本上线", ((TextView) device.find("lion_dlg_activity_content")).getText().toString());
        device.tap("lion_dlg_sure");
        device.settle();

        PageActivity page = (PageActivity) device.top();
        // Confirming opens a page titled with the notice's title.
        assertEquals("新版本", ((TextView) page.findViewById(com.garnorio.ccpay.R.id.lion_page_title)).getText().toString());
    }
}
