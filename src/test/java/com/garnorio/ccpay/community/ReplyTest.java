package com.garnorio.ccpay.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.widget.EditText;

import com.garnorio.ccpay.util.AccountStorage;
import com.garnorio.ccpay.util.launcher.CommentLauncher;
import com.garnorio.stub.GameTestBase;

import net.dalmetro.sdk.Chongchong;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class ReplyTest extends GameTestBase {

    private void openFloor() throws Exception {
        server.accounts.create("player1", "secret1", "");
        AccountStorage.getInstance().saveLogin(game, "player1", "secret1");
        Chongchong.login();
        device.settle();
        server.forum.addPost("10086", "S1", "阿毒", "攻略", "正文");
        server.forum.addComment("S1", "C1", "阿毒", "写得好", System.currentTimeMillis());
        server.forum.addReply("C1", "小药", "同意");
        CommentLauncher.start(game, "C1", "S1", "", "1", false);
        device.settle();
    }

    private String typed() {
        return ((EditText) device.find("lion_fragment_reply_content")).getText().toString();
    }

    private List<JSONObject> floor() {
        return server.forum.floors.get("C1");
    }

    @Test
    public void textReplyToAUserReachesTheServerAndShowsInTheFloor() throws Exception {
        openFloor();
        // Tapping 小药's reply makes the new reply answer 小药.
        device.tap("lion_activity_community_subject_floor_item_2_content");
        device.type("lion_fragment_reply_content", "说得对");
        device.tap("lion_fragment_reply_send");
        device.settle();

        // Index 0 is 小药's reply, so the sent one is at 1.
        JSONObject sent = floor().get(1);
        assertEquals("player1", sent.getString("userName"));
        assertEquals("说得对", sent.getString("content"));
        assertEquals("u-小药", sent.getString("replyUserId"));
        assertTrue(device.screen().contains("lion_activity_community_subject_floor_item_2_content: player1 回复 小药:  说得对   刚刚"));
        assertEquals("", typed());
    }

    @Test
    public void emojiPickInsertsItsNameAndDeleteDeletesAWholeEmoji() throws Exception {
        openFloor();
        device.tap("lion_fragment_reply_emoji");
        device.settle();
        // Item 1 is the second name; its code is inserted whole.
        device.tap("lion_fragment_reply_emoji_item", 1);
        assertEquals("[*$大笑*$]", typed());
        device.tap("lion_fragment_reply_emoji_item", 0);
        // Item 7 is the first page's delete, which removes the just-inserted code whole.
        device.tap("lion_fragment_reply_emoji_item", 7);
        assertEquals("[*$大笑*$]", typed());
    }

    @Test
    public void pickedPhotosAreUploadedAndSentWithTheReplyThreeAtMostOnlyOnce() throws Exception {
        // Four photos against a limit of three, so the fourth pick is refused.
        for (int i = 0; i < 4; i++) {
            MediaStore.Images.Media.insertImage(game.getContentResolver(), Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888), "", "");
        }
        openFloor();
        device.tap("lion_fragment_reply_photo");
        device.settle();
        device.tap("lion_fragment_reply_photo_add");
        device.settle();
        for (int i = 0; i < 4; i++) {
            device.tap("lion_activity_community_choice_photo_item_icon", i);
        }
        assertEquals("最多选择3张图片", ShadowToast.getTextOfLatestToast());
        device.tap("lion_photo_choice_done");
        device.settle();
        assertTrue(device.screen().contains("lion_fragment_reply_photo_num: (3/3)"));

        device.tap("lion_fragment_reply_send");
        device.settle();
        assertEquals(3, server.forum.images.size());
        // The uploaded ids travel at the end of the reply's content.
        assertTrue(floor().get(1).getString("content").endsWith("[图片:I1,I2,I3]"));

        device.type("lion_fragment_reply_content", "再说一句");
        device.tap("lion_fragment_reply_send");
        device.settle();
        assertEquals("再说一句", floor().get(2).getString("content"));
        // A later reply carries no photos, so nothing is uploaded again.
        assertEquals(3, server.forum.images.size());
    }

    @Test
    public void aFailedUploadKeepsTheReply() throws Exception {
        openFloor();
        // Every upload fails from here on.
        server.register("v3.file.uploadImage", call -> {
            throw new com.garnorio.stub.ApiServer.Failure(-1, "上传失败");
        });
        MediaStore.Images.Media.insertImage(game.getContentResolver(), Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888), "", "");
        device.tap("lion_fragment_reply_photo");
        device.settle();
        device.tap("lion_fragment_reply_photo_add");
        device.settle();
        device.tap("lion_activity_community_choice_photo_item_icon", 0);
        device.tap("lion_photo_choice_done");
        device.settle();
        device.type("lion_fragment_reply_content", "看图");
        device.tap("lion_fragment_reply_send");
        device.settle();

        assertEquals("发送失败，请重试", ShadowToast.getTextOfLatestToast());
        // Nothing reaches the floor, and the typed text is kept for another try.
        assertEquals(1, floor().size());
        assertEquals("看图", typed());
    }
}
