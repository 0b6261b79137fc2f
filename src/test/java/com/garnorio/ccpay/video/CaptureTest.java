package com.garnorio.ccpay.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.garnorio.ccpay.screenshot.ScreenshotTaker;
import com.garnorio.ccpay.util.AccountStorage;
import com.garnorio.stub.GameTestBase;

import net.dalmetro.sdk.Chongchong;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

public class CaptureTest extends GameTestBase {

    private void loginAndOpenMenu() {
        server.accounts.create("player1", "secret1", "");
        // With the login saved, Chongchong.login signs in without the dialog, so the menu can be
        // opened at once.
        AccountStorage.getInstance().saveLogin(game, "player1", "secret1");
        Chongchong.login();
        device.settle();
        device.tap("lion_floating_button");
    }

    @Test
    public void screenshotAsksForCaptureAndARefusalSaysSo() {
        loginAndOpenMenu();
        device.tap("lion_floating_screenshot");
        device.settle();
        // true means a capture request was waiting. Cancelling it must give the refusal toast.
        assertTrue(device.answerResult(Activity.RESULT_CANCELED));
        device.settle();

        assertEquals("截屏失败，请允许截取屏幕", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Native graphics so the JPEG written here, and read back by the taker, is a real image.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void capturedPictureIsSavedUnderItsNameAndNotified() throws Exception {
        // The taker picks up .tmp.jpg in this directory. The saved file is named Screenshot_
        // followed by 8 digits, an underscore and 6 digits.
        String dir = StorageDirs.getScreenshotDir();
        try (FileOutputStream out = new FileOutputStream(new File(dir, ".tmp.jpg"))) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ScreenshotTaker.create(game, new Handler(Looper.getMainLooper()), dir).takeScreenshot();
        device.until(() -> new File(dir).list((d, name) -> name.matches("Screenshot_\\d{8}_\\d{6}\\.jpg")).length == 1);
        device.settle();

        NotificationManager manager = (NotificationManager) game.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getNotification(2);
        assertEquals("截图已保存在：" + dir, shadowOf(notification).getContentTitle().toString());
        notification.contentIntent.send();
        device.settle();
        Intent open = device.unanswered.get(device.unanswered.size() - 1);
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        // The view intent opens the directory. The URI path's trailing slash is dropped to
        // compare.
        assertEquals(new File(dir).toURI().getPath().replaceAll("/$", ""), open.getData().getPath());

        // A capture that can't be read saves nothing and says so.
        try (FileOutputStream out = new FileOutputStream(new File(dir, ".tmp.jpg"))) {
            // Text that is not a JPEG must save nothing and give the failure toast.
            out.write("no picture".getBytes());
        }
        ScreenshotTaker.create(game, new Handler(Looper.getMainLooper()), dir).takeScreenshot();
        device.until(() -> "截屏失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void recordingChecksStorageAndARefusalFailsLeavingNoRecorderNorFile() {
        loginAndOpenMenu();
        // ShadowStatFs blocks are 4096 bytes, so 10 free blocks are about 40 KB, under 100 MB.
        // Below, 262144 blocks are 1 GiB.
        ShadowStatFs.registerStats("/sdcard", 100, 10, 10);
        device.tap("lion_floating_record");
        device.settle();
        assertEquals("存储空间不足100MB，无法录制", ShadowToast.getTextOfLatestToast());
        // The storage check refused before any capture request was made.
        assertTrue(!device.answerResult(Activity.RESULT_CANCELED));

        ShadowStatFs.registerStats("/sdcard", 262144, 262144, 262144);
        device.tap("lion_floating_button");
        device.tap("lion_floating_record");
        device.settle();
        assertTrue(device.answerResult(Activity.RESULT_CANCELED));
        device.settle();
        assertEquals("视频录制失败，请确认是否授予权限!", ShadowToast.getTextOfLatestToast());
        // After the refusal the button label is back to 录屏.
        assertEquals("录屏", ((android.widget.TextView) game.findViewById(com.garnorio.ccpay.R.id.lion_floating_record)).getText().toString());
        // Waits for the recorder thread to end, so the empty-directory check is not racing it.
        device.until(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> Arrays.toString(t.getStackTrace()).contains("RecorderThread")));
        assertEquals(0, new File(StorageDirs.getVideoDir()).list().length);
    }
}
