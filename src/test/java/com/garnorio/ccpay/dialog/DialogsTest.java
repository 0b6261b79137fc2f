package com.garnorio.ccpay.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.garnorio.ccpay.bean.GameCardBean;
import com.garnorio.ccpay.util.AccountStorage;
import com.garnorio.stub.GameTestBase;

import net.dalmetro.sdk.Chongchong;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DialogsTest extends GameTestBase {

    /**
     * Settling after the tap lets the login request and its dialog changes finish before the
     * caller asserts anything.
     */
    private void login(String account, String password) {
        device.type("lion_dlg_edit_input_account", account);
        device.type("lion_dlg_edit_account_pwd", password);
        device.tap("lion_dlg_tv_goto_game");
        device.settle();
    }

    /** From the login form: the reset by the SMS code, to the new password. */
    private void resetPassword(String phone, String password) {
        device.tap("lion_dlg_forgot_pwd");
        device.settle();
        device.type("lion_dlg_input_phone", phone);
        device.tap("lion_dlg_get_security");
        device.settle();
        // The code comes from the server's record of sent codes, so the send request must have
        // settled first.
        device.type("lion_dlg_input_security", server.smsCodes.get(phone));
        device.tap("lion_dlg_forget_pwd_next");
        device.settle();
        // The reset page has two fields under this id; the same password goes into both.
        device.type("lion_dlg_edit_account_pwd", 0, password);
        device.type("lion_dlg_edit_account_pwd", 1, password);
        device.tap("lion_dlg_tv_forget_pwd_commit");
        device.settle();
    }

    @Test
    public void passwordResetChangesThePasswordTheNextLoginUses() {
        server.accounts.create("13900002222", "oldpass1", "13900002222");
        Chongchong.login();
        device.settle();
        resetPassword("13900002222", "newpass1");

        assertEquals("newpass1", server.accounts.find("13900002222").password);
        // After the reset, the form comes back with the phone filled in as the account.
        assertEquals("13900002222", ((EditText) device.find("lion_dlg_edit_input_account")).getText().toString());
        login("13900002222", "oldpass1");
        // The old password must now be refused.
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        login("13900002222", "newpass1");
        // Exactly one success callback means the refused attempt reported nothing.
        assertEquals(1, scripts("\"success\":\"1\"").size());
    }

    @Test
    public void theNextAutoLoginUsesTheResetPassword() {
        // The account name differs from its phone, so the reset finds the account by phone while
        // the saved login is by name.
        server.accounts.create("player2", "oldpass1", "13900002222");
        AccountStorage.getInstance().saveLogin(game, "player2", "oldpass1");
        // After a logout the next login shows the form instead of logging in by itself, which
        // opens the way to the reset.
        Chongchong.logout();
        Chongchong.login();
        device.settle();
        resetPassword("13900002222", "newpass1");
        // Closing the form here; the next login is expected to log in by itself with the reset
        // password.
        device.back();
        Chongchong.login();
        device.settle();

        assertEquals(1, scripts("\"login\",\"data\":{\"success\":\"1\"").size());
    }

    @Test
    public void backFromThePasswordResetReturnsToTheForm() {
        Chongchong.login();
        device.settle();
        device.tap("lion_dlg_forgot_pwd");
        device.settle();
        device.back();
        device.settle();

        // Looking up the form's button is what checks the form is back.
        device.find("lion_dlg_tv_goto_game");
        // Leaving the reset sends the game no login result, unlike closing the form.
        assertTrue(scripts("\"login\"").isEmpty());
    }

    @Test
    public void nicknameMustBeTwoToFifteenCharactersAndNew() {
        List<String> changed = new ArrayList<String>();
        // The current nickname "hero" is the baseline for the no-change check.
        new NicknameDialog(game).setNickname("hero").setNicknameListener(changed::add).show();
        device.settle();

        device.type("lion_dlg_input_nickname", "h");
        device.tap("lion_dlg_sure");
        assertEquals("昵称至少2个字符", ShadowToast.getTextOfLatestToast());
        device.type("lion_dlg_input_nickname", "abcdefghijklmnop");
        device.tap("lion_dlg_sure");
        assertEquals("昵称不能超过15个字符", ShadowToast.getTextOfLatestToast());
        // Surrounding spaces are trimmed before the comparison, so " hero " counts as unchanged.
        device.type("lion_dlg_input_nickname", " hero ");
        device.tap("lion_dlg_sure");
        assertEquals("昵称没有变化", ShadowToast.getTextOfLatestToast());
        // None of the rejected inputs reached the listener.
        assertTrue(changed.isEmpty());

        device.type("lion_dlg_input_nickname", "villain");
        device.tap("lion_dlg_sure");
        assertEquals("[villain]", changed.toString());
    }

    @Test
    public void listAndGameCardDialogsHandTheChoiceOn() {
        List<String> picked = new ArrayList<String>();
        new ListDialog(game, Arrays.asList("一", "二", "三"), picked::add).show();
        device.settle();
        device.tap("二");
        assertEquals("[二]", picked.toString());
        // A pick also closes the list dialog.
        assertNull(device.dialog());

        GameCardChoiceDialog cards = new GameCardChoiceDialog(game);
        cards.setCards(Arrays.asList(new GameCardBean("新手卡", Arrays.asList("金币x100")),
                new GameCardBean("月卡", Arrays.asList("钻石x30", "体力x10"))), -1);
        cards.setCallback(which -> picked.add("card " + which));
        cards.show();
        device.settle();
        device.tap("lion_dlg_game_card_item_name", 1);
        // Only the last entry is compared, because picked already holds the list choice.
        assertEquals("[card 1]", picked.subList(picked.size() - 1, picked.size()).toString());

        GameCardChoiceDialog items = new GameCardChoiceDialog(game);
        items.setCards(Arrays.asList(new GameCardBean("月卡", Arrays.asList("钻石x30", "体力x10"))), 0);
        items.show();
        device.settle();
        assertTrue(device.screen().contains("lion_dlg_game_card_item_name: 体力x10"));
    }
}
