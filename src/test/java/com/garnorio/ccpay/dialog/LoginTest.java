package com.garnorio.ccpay.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.garnorio.ccpay.sdk.SDK;
import com.garnorio.ccpay.util.AccountStorage;
import com.garnorio.stub.Accounts;
import com.garnorio.stub.GameTestBase;

import net.dalmetro.sdk.Chongchong;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

public class LoginTest extends GameTestBase {

    private String text(String id) {
        return ((EditText) device.find(id)).getText().toString();
    }

    private void submit(String account, String password) {
        device.type("lion_dlg_edit_input_account", account);
        device.type("lion_dlg_edit_account_pwd", password);
        device.tap("lion_dlg_tv_goto_game");
        device.settle();
    }

    @Test
    public void loginThroughTheFormLogsTheGameIn() {
        Accounts.Account account = server.accounts.create("player1", "secret1", "");
        Chongchong.login();
        device.settle();
        submit("player1", "secret1");

        // Only one session exists here, so its key is the token the login handed out.
        String session = server.accounts.sessions.keySet().iterator().next();
        // The whole callback string is compared, which fixes the key order and that userId and
        // token travel as strings.
        assertEquals("[SDKWrapper.callback({\"key\":\"login\",\"data\":{\"success\":\"1\",\"userId\":\"" + account.uid
                + "\",\"token\":\"" + session + "\"}});]", scripts("\"login\"").toString());
        assertEquals(account.uid, SDK.getInstance().getUserId());
        assertEquals("player1", AccountStorage.getInstance().loadLoginInfos(game).get(0).getUserName());
    }

    @Test
    public void wrongPasswordFailsWithTheServersMessageAndTheFormComesBack() {
        server.accounts.create("player1", "secret1", "");
        Chongchong.login();
        device.settle();
        submit("player1", "wrong-pw");

        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        assertEquals("player1", text("lion_dlg_edit_input_account"));
        // A refused login sends the game no result; the form stays up for another try.
        assertTrue(scripts("\"login\"").isEmpty());
    }

    @Test
    public void formChecksTheAccountAndPasswordBeforeSending() {
        Chongchong.login();
        device.settle();
        // Each input check fires before anything is sent: the empty account first, then the 6 to
        // 16 password length.
        submit("", "secret1");
        assertEquals("账号不能为空", ShadowToast.getTextOfLatestToast());
        submit("player1", "123");
        assertEquals("密码长度为6-16位", ShadowToast.getTextOfLatestToast());
        // No session means neither bad input reached the server.
        assertTrue(server.accounts.sessions.isEmpty());
    }

    @Test
    public void savedAccountsAreListedAndAPickFillsTheForm() throws Exception {
        AccountStorage.getInstance().saveLogin(game, "first", "password1");
        AccountStorage.getInstance().saveLogin(game, "second", "password2");
        Chongchong.logout();
        Chongchong.login();
        device.settle();
        // The most recently saved account fills the form.
        assertEquals("second", text("lion_dlg_edit_input_account"));

        device.tap("lion_dlg_iv_get_more");
        // Index 1 holds "first", so the saved accounts are listed newest first.
        device.tap("lion_dlg_more_account_item", 1);
        assertEquals("first", text("lion_dlg_edit_input_account"));
        assertEquals("password1", text("lion_dlg_edit_account_pwd"));

        // Each load has closed the file it read.
        int open = 0;
        // Each entry of /proc/self/fd links to a file this process holds open; the canonical path
        // resolves the link.
        for (File fd : new File("/proc/self/fd").listFiles()) {
            open += fd.getCanonicalPath().endsWith("/login_info") ? 1 : 0;
        }
        assertEquals(0, open);
    }

    @Test
    public void autoLoginUsesTheSavedAccountUntilTheGameLogsOut() {
        server.accounts.create("player1", "secret1", "");
        AccountStorage.getInstance().saveLogin(game, "player1", "secret1");
        // A saved login logs in with no form.
        Chongchong.login();
        device.settle();
        assertEquals(1, scripts("\"login\",\"data\":{\"success\":\"1\"").size());

        Chongchong.logout();
        device.settle();
        Chongchong.login();
        device.settle();
        assertEquals("player1", text("lion_dlg_edit_input_account"));
        // After the logout the form shows the saved account but no second login is reported.
        assertEquals(1, scripts("\"login\"").size());
    }

    @Test
    public void aSessionEndedBy1010IsFollowedByAWorkingLogin() {
        server.accounts.create("player1", "secret1", "");
        AccountStorage.getInstance().saveLogin(game, "player1", "secret1");
        Chongchong.login();
        device.settle();
        // Revoking every session makes the server answer the next request with 1010.
        server.revokedSessions.addAll(server.accounts.sessions.keySet());
        // This event's request carries the session, so it is the one that meets the revocation.
        Chongchong.createRoleEvent("r1", "hero");
        device.settle();
        Chongchong.login();
        device.settle();
        // The form comes back filled from the saved account, so tapping alone submits it.
        device.tap("lion_dlg_tv_goto_game");
        device.settle();

        assertEquals(1, scripts("notifyLogout").size());
        assertEquals(2, scripts("\"login\",\"data\":{\"success\":\"1\"").size());
    }

    @Test
    public void switchAccountDuringAutoLoginGoesBackToTheForm() {
        AccountStorage.getInstance().saveLogin(game, "player1", "secret1");
        Chongchong.login();
        // Waiting only for the dialog, not settling, so the switch happens before the automatic
        // login completes.
        device.until(() -> device.dialog() != null);
        device.tap("lion_dlg_tv_goto_login");
        device.settle();

        assertEquals("player1", text("lion_dlg_edit_input_account"));
        // No session means the automatic login never reached the server.
        assertTrue(server.accounts.sessions.isEmpty());
    }

    @Test
    public void closingTheFormTellsTheGameLoginDidNotHappen() {
        Chongchong.login();
        device.settle();
        device.back();
        device.settle();

        // Closing the form reports success "0".
        assertEquals("[SDKWrapper.callback({\"key\":\"login\",\"data\":{\"success\":\"0\"}});]", scripts("\"login\"").toString());
    }
}
