package net.dalmetro.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.garnorio.stub.GameTestBase;
import com.umeng.commonsdk.UMConfigure;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONObject;
import org.junit.Test;

public class GameStartTest extends GameTestBase {

    @Test
    public void startGivesTheFlavourClassesTheirCalls() {
        // Each recorded call holds its arguments. Here the app key and the channel are passed to
        // init.
        assertTrue(UMConfigure.calls.contains("UMConfigure.init YOUR_UMENG_APP_KEY chongchong"));
        assertTrue(UMConfigure.calls.contains("UMGameAgent.init"));
        assertTrue(UMConfigure.calls.contains("MobclickAgent.onResume"));
    }

    @Test
    public void rewardedVideoPreloadsAndShows() throws Exception {
        // a new start holds no ad yet, so a show before the load does nothing
        java.lang.reflect.Field ad = Chuanshanjia.class.getDeclaredField("sttRewardVideoAd");
        // The static ad may still hold one from an earlier test, so it is cleared to test a show
        // before any load.
        ad.setAccessible(true);
        ad.set(null, null);
        Chuanshanjia.show();
        device.settle();
        // A show with no ad evaluates no script at all.
        assertTrue(Cocos2dxJavascriptJavaBridge.evaluated.isEmpty());

        Chuanshanjia.preload();
        device.settle();
        Chuanshanjia.show();
        device.settle();

        // The callbacks come in order: preload, show, finish, close.
        assertEquals("[AdWrapper.onPreload(1);, AdWrapper.onShow();, AdWrapper.onFinish(1);, AdWrapper.onClose();]",
                Cocos2dxJavascriptJavaBridge.evaluated.toString());
    }

    @Test
    public void analyticsEventsReachTheService() {
        Umeng.levelUpEvent("r1", 7);
        Umeng.loginEvent("u1", "", "", "", 0);

        assertTrue(UMConfigure.calls.contains("UMGameAgent.setPlayerLevel 7"));
        // Only the uid reaches onProfileSignIn.
        assertTrue(UMConfigure.calls.contains("MobclickAgent.onProfileSignIn u1"));
    }

    @Test
    public void roleEventsAreReportedWithTheirDataType() throws Exception {
        // Seconds, not milliseconds, since role_create_time is compared in seconds within a
        // 5-second window.
        long before = System.currentTimeMillis() / 1000;
        Chongchong.createRoleEvent("r1", "hero");
        Chongchong.loginEvent("u1", "r1", "hero", "s1", 3);
        Chongchong.levelUpEvent("r1", 4);
        // The reports arrive after the calls return, so this waits for all three.
        device.until(() -> server.roleReports.size() == 3);

        JSONObject created = server.roleReports.get(0);
        // Role creation, login and level-up are sent as data_type 2, 3 and 4.
        assertEquals(2, created.getInt("data_type"));
        assertEquals("hero", created.getString("role_name"));
        long time = created.getLong("role_create_time");
        assertTrue(time >= before && time <= before + 5);
        assertEquals(3, server.roleReports.get(1).getInt("data_type"));
        assertEquals("s1", server.roleReports.get(1).getString("server_name"));
        assertEquals(4, server.roleReports.get(2).getInt("data_type"));
        assertEquals(4, server.roleReports.get(2).getInt("role_level"));
    }

    @Test
    public void exitGameAsksAndTheScriptHearsTheExit() {
        Chongchong.exitGame();
        device.settle();
        // Closing the dialog keeps the game running and tells the script nothing.
        device.tap("lion_dlg_close");
        device.settle();
        assertFalse(game.isFinishing());
        assertTrue(scripts("notifyExitGame").isEmpty());

        Chongchong.exitGame();
        device.settle();
        device.tap("lion_dlg_sure");
        device.settle();
        assertTrue(game.isFinishing());
        assertEquals("[SDKWrapper.callback({\"key\":\"notifyExitGame\",\"data\":{\"success\":\"1\"}});]",
                scripts("notifyExitGame").toString());
        // No dialog is left once the exit is confirmed.
        assertNull(device.dialog());
    }

    @Test
    public void logoutTellsTheScript() {
        Chongchong.logout();
        device.settle();

        assertEquals("[SDKWrapper.callback({\"key\":\"notifyLogout\",\"data\":{\"success\":\"1\"}});]",
                scripts("notifyLogout").toString());
    }
}
