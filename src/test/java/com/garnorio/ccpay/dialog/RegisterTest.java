package com.garnorio.ccpay.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.garnorio.stub.Accounts;
import com.garnorio.stub.Gallery;
import com.garnorio.stub.GameTestBase;

import net.dalmetro.sdk.Chongchong;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class RegisterTest extends GameTestBase {

    private String shown(String id) {
        return ((TextView) device.find(id)).getText().toString();
    }

    /**
     * Opens the phone registration: the SMS permission is refused, so one-tap falls back, and the
     * permission tip is cancelled.
     */
    private void openPhoneRegistration() {
        Chongchong.login();
        device.settle();
        device.tap("lion_dlg_goto_regiest");
        device.settle();
        // Refusing the permission is what makes one-tap registration fall back to the phone form.
        assertTrue(device.answerPermissions(false));
        device.settle();
        assertEquals("当前应用需开此权限才可使用。请点击确定按钮进行权限授权！", shown("lion_dlg_notice_content"));
        device.tap("lion_dlg_close");
        device.settle();
    }

    private void fillPhoneForm(String phone, String code, String password) {
        device.type("lion_dlg_input_phone", phone);
        device.type("lion_dlg_input_security", code);
        device.type("lion_dlg_edit_account_pwd", password);
        device.tap("lion_dlg_in_game_tv");
        device.settle();
    }

    @Test
    public void phoneRegistrationWithTheSmsCodeLogsTheNewAccountIn() {
        openPhoneRegistration();
        // The title tells the player one-tap registration failed.
        assertEquals("一键注册失败，请使用手机号注册", shown("lion_dlg_title"));
        device.type("lion_dlg_input_phone", "13900001111");
        device.tap("lion_dlg_get_security");
        device.settle();
        // The code is read from the server's record, as the player would read it from the SMS.
        String code = server.smsCodes.get("13900001111");
        assertNotNull(code);
        // After a send the button shows a countdown.
        assertTrue(shown("lion_dlg_get_security").endsWith("秒后重发"));

        fillPhoneForm("13900001111", code, "newpass1");

        Accounts.Account account = server.accounts.find("13900001111");
        assertEquals("newpass1", account.password);
        assertEquals(1, scripts("\"success\":\"1\",\"userId\":\"" + account.uid).size());
        // The dialog closes once the new account is logged in.
        assertEquals(null, device.dialog());
    }

    @Test
    public void phoneRegistrationChecksItsInputsAndAWrongCodeFails() {
        openPhoneRegistration();
        // Only one input is wrong each time, so each toast pins one check: phone format, 6-digit
        // code, password length.
        fillPhoneForm("12345", "123456", "newpass1");
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        fillPhoneForm("13900001111", "12", "newpass1");
        assertEquals("请输入6位验证码", ShadowToast.getTextOfLatestToast());
        fillPhoneForm("13900001111", "123456", "123");
        assertEquals("密码长度为6-16位", ShadowToast.getTextOfLatestToast());

        // The server expects a different code than the one typed, so only the server's code check
        // fails.
        server.smsCodes.put("13900001111", "654321");
        fillPhoneForm("13900001111", "123456", "newpass1");
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertEquals(null, server.accounts.find("13900001111"));
        assertTrue(scripts("\"login\"").isEmpty());
    }

    @Test
    public void oneTapRegistrationSendsTheSmsAndShowsTheNewAccount() {
        Chongchong.login();
        device.settle();
        device.tap("lion_dlg_goto_regiest");
        device.settle();
        // Granting the permission lets one-tap registration send its SMS.
        assertTrue(device.answerPermissions(true));
        device.settle();

        Accounts.Account account = server.accounts.smsRegistered.values().iterator().next();
        String info = shown("lion_dlg_notice_content");
        // The notice must show both the new name and its password.
        assertTrue(info.contains(account.name) && info.contains(account.password));
        int pictures = Gallery.saved.size();
        device.tap("lion_dlg_sure");
        device.settle();

        // Confirming saves exactly one picture of the notice to the gallery before logging in.
        assertEquals(pictures + 1, Gallery.saved.size());
        assertEquals("截图已保存到相册", ShadowToast.getTextOfLatestToast());
        assertEquals(1, scripts("\"success\":\"1\",\"userId\":\"" + account.uid).size());
    }

    @Test
    public void fastRegisterCreatesTheAccountAndLogsIn() {
        Chongchong.login();
        device.settle();
        device.tap("lion_dlg_register_fast");
        device.settle();
        device.type("lion_dlg_edit_input_account", "speedy");
        device.type("lion_dlg_edit_account_pwd", "speedy123");
        device.tap("lion_dlg_register_btn");
        device.settle();

        Accounts.Account account = server.accounts.find("speedy");
        assertEquals("speedy123", account.password);
        assertEquals(1, scripts("\"success\":\"1\",\"userId\":\"" + account.uid).size());
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        assertEquals(null, device.dialog());
    }
}
