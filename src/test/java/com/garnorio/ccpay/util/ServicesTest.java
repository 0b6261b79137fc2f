package com.garnorio.ccpay.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.provider.Settings;
import android.widget.TextView;

import com.garnorio.ccpay.download.DownloadInfo;
import com.garnorio.ccpay.download.DownloadListener;
import com.garnorio.ccpay.download.DownloadManager;
import com.garnorio.ccpay.download.DownloadStore;
import com.garnorio.ccpay.protocol.PlayTimeUploadProtocol;
import com.garnorio.ccpay.protocol.RequestChain;
import com.garnorio.ccpay.queue.ApiCallback;
import com.garnorio.ccpay.sdk.SDK;
import com.garnorio.ccsdk.OnPermissionsListener;
import com.garnorio.stub.GameTestBase;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Random;

public class ServicesTest extends GameTestBase {

    private static byte[] bytes(int size) {
        // Seeded with the size, so two calls with the same size give equal arrays. The check on
        // the uploaded photo relies on this.
        byte[] data = new byte[size];
        new Random(size).nextBytes(data);
        return data;
    }

    /** Records what the downloads tell, by state. */
    static class Downloads implements DownloadListener {
        /**
         * Only start, complete and error are recorded. Start carries currentBytes so a resume
         * offset can be checked.
         */
        final List<String> events = new ArrayList<String>();

        public void onError(DownloadInfo info, String msg) {
            events.add("error " + info.apkName);
        }

        public void onStart(DownloadInfo info) {
            events.add("start " + info.apkName + " " + info.currentBytes);
        }

        public void onProgress(DownloadInfo info) {
        }

        public void onComplete(DownloadInfo info) {
            events.add("complete " + info.apkName);
        }

        public void onPause(DownloadInfo info) {
        }

        public void onReady(DownloadInfo info) {
        }

        public void onCancel(DownloadInfo info) {
        }
    }

    @Test
    public void downloadResumesFromWhatItHasASecondOneGetsItsOwnFileAndAFinishedOneRunsAgain() throws Exception {
        byte[] apk = bytes(100000);
        byte[] other = bytes(5000);
        server.services.files.put("game.apk", apk);
        server.services.files.put("other.apk", other);
        File first = new File(game.getFilesDir(), "game.apk");
        File second = new File(game.getFilesDir(), "other.apk");
        String url = "http://127.0.0.1:18765/files/game.apk";
        try (FileOutputStream out = new FileOutputStream(first)) {
            // Writes 40000 of 100000 bytes. The saved record for this URL and path lets the task
            // resume from there.
            out.write(apk, 0, 40000);
        }
        DownloadInfo stored = new DownloadInfo();
        stored.downloadUrl = url;
        stored.apkName = "game";
        stored.destinationPath = first.getPath();
        stored.state = 4;
        DownloadStore.save(stored);

        Downloads downloads = new Downloads();
        DownloadManager.getInstance().addListener(downloads);
        DownloadManager.getInstance().addTask("game", "net.game", url, "", first.getPath(), "test", apk.length);
        device.until(() -> downloads.events.contains("complete game"));
        DownloadManager.getInstance().addTask("other", "net.other", "http://127.0.0.1:18765/files/other.apk", "", second.getPath(), "test", other.length);
        device.until(() -> downloads.events.contains("complete other"));

        // The first download starts at the 40000 bytes already on disk. The second one, with no
        // file, starts at 0.
        assertTrue(downloads.events.contains("start game 40000"));
        assertTrue(downloads.events.contains("start other 0"));
        assertArrayEquals(apk, Files.readAllBytes(first.toPath()));
        assertArrayEquals(other, Files.readAllBytes(second.toPath()));

        // A task that already completed is run again. The wait below needs a second "complete
        // other" after the first.
        DownloadManager.getInstance().addTask("other", "net.other", "http://127.0.0.1:18765/files/other.apk", "", second.getPath(), "test", other.length);
        device.until(() -> downloads.events.lastIndexOf("complete other") > downloads.events.indexOf("complete other"));
        assertArrayEquals(other, Files.readAllBytes(second.toPath()));

        // A server that ignores the range sends the whole file: it is written from the start.
        HttpServer whole = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Answers 200 with the whole body whatever Range was asked. The file must end as exactly
        // the apk, not the 30000-byte prefix plus 100000 bytes.
        whole.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, apk.length);
            exchange.getResponseBody().write(apk);
            exchange.close();
        });
        whole.start();
        File third = new File(game.getFilesDir(), "whole.apk");
        Files.write(third.toPath(), Arrays.copyOf(apk, 30000));
        stored.downloadUrl = "http://127.0.0.1:" + whole.getAddress().getPort() + "/whole.apk";
        stored.apkName = "whole";
        stored.destinationPath = third.getPath();
        DownloadStore.save(stored);
        DownloadManager.getInstance().addTask("whole", "net.whole", stored.downloadUrl, "", third.getPath(), "test", apk.length);
        device.until(() -> downloads.events.contains("complete whole"));
        whole.stop(0);
        assertArrayEquals(apk, Files.readAllBytes(third.toPath()));
        // The manager is a singleton, so the listener is removed to keep it out of later tests.
        DownloadManager.getInstance().removeListener(downloads);
    }

    /** The crash reports (the saved file's content) the server got that tell of the text. */
    private long reports(String text) {
        // Counts the logs holding a stack trace that mention the text.
        return server.services.logs.stream().filter(log -> log.optString("log").contains("STACK_TRACE") && log.optString("log").contains(text)).count();
    }

    @Test
    public void eachCrashIsReportedOnceAndItsFileGoesWhenTheServerHasIt() {
        // the app was created before the device mounted its external storage
        File dir = game.getFilesDir();
        // Each crash must give exactly one report and leave no .ex file. After the second crash,
        // boom1 must still have been sent only once.
        for (String crash : new String[] {"boom1", "boom2"}) {
            CrashHandler.getInstance().uncaughtException(Thread.currentThread(), new IllegalStateException(crash));
            device.until(() -> reports(crash) == 1 && dir.list((d, name) -> name.endsWith(".ex")).length == 0);
        }
        assertEquals(1, reports("boom1"));
    }

    @Test
    public void dailyLimitWarnsThenEndsTheSessionAndANewDayStartsFromZero() throws Exception {
        final boolean[] ended = {false};
        DailyLoginLimiter limiter = DailyLoginLimiter.getInstance();
        limiter.initialize(game);
        // Starts from a saved count of 0. At 0, checkLimit is false, and once the timer has ended
        // it is true.
        new PreferenceHelper(game).saveInt("play", 0);
        assertTrue(!limiter.checkLimit("play", 7));
        limiter.startTimer("play", 7, 3, () -> ended[0] = true);
        device.until(() -> ended[0]);

        assertEquals("今日游戏时间已用完", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertTrue(limiter.checkLimit("play", 7));
        limiter.syncRecords();
        device.until(() -> !server.services.playRecords.isEmpty());
        // The uploaded record holds the 7 seconds played.
        assertEquals(7, server.services.playRecords.get(0).getInt("play_seconds"));

        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        limiter.startTimer("play", 7, 3, () -> ended[0] = true);
        // The date is year*10000 + month*100 + day. Calendar.MONTH counts from 0, hence the +1.
        limiter.lastDate = yesterday.get(Calendar.YEAR) * 10000 + (yesterday.get(Calendar.MONTH) + 1) * 100 + yesterday.get(Calendar.DAY_OF_MONTH);
        // Moving lastDate to yesterday makes the running timer restart the count. After cancel,
        // only one second of the new day is counted.
        device.until(() -> limiter.count < 7);
        limiter.cancel();
        assertEquals(1, limiter.count);
    }

    @Test
    public void aCountFromAnEarlierDayStartsFromZeroAfterARestart() {
        DailyLoginLimiter limiter = DailyLoginLimiter.getInstance();
        limiter.initialize(game);
        PreferenceHelper saved = new PreferenceHelper(game);
        saved.saveInt("play", 7);
        // A count saved under an earlier date does not count toward today's limit.
        saved.saveInt("play_date", limiter.getToday() - 1);

        assertTrue(!limiter.checkLimit("play", 7));
    }

    @Test
    public void playTimeIsSavedAndUploadedOnce() throws Exception {
        PlayTimeUploadProtocol.savePlayTime(game, 120);
        final List<String> result = new ArrayList<String>();
        new PlayTimeUploadProtocol(game, PlayTimeUploadProtocol.getPlayTime(game), new ApiCallback() {
            @Override
            public void onSuccess(Object r) {
                result.add("ok");
            }
        }).postRequest();
        device.until(() -> !result.isEmpty());

        assertEquals(120, server.services.playLogs.get(0).getInt("play_time"));
        // After a successful upload the saved play time is reset to 0.
        assertEquals(0, PlayTimeUploadProtocol.getPlayTime(game));
    }

    @Test
    public void realNameUploadsThePhotoAndSubmitsOrFailsOnTheUpload() throws Exception {
        String uid = server.accounts.create("player1", "secret1", "").uid;
        SDK.getInstance().setUserId(uid);
        File photo = new File(game.getFilesDir(), "card.jpg");
        Files.write(photo.toPath(), bytes(2000));
        final List<String> result = new ArrayList<String>();
        ApiCallback callback = new ApiCallback() {
            @Override
            public void onSuccess(Object r) {
                result.add("ok");
            }

            @Override
            public void onFailure(int code, String msg) {
                result.add(msg);
            }
        };
        RequestChain.submitAuth(game, "张三", "110101199001011234", photo, callback);
        device.until(() -> !result.isEmpty());
        assertEquals("[ok]", result.toString());
        JSONObject auth = server.services.auths.get(0);
        assertEquals("张三", auth.getString("real_name"));
        // The photo is uploaded first, and its URL goes into the auth request. The server holds
        // the same seeded bytes.
        assertArrayEquals(bytes(2000), server.services.uploads.get(auth.getString("id_photo_url")));

        result.clear();
        // A missing file fails at the upload step, so no second auth reaches the server.
        RequestChain.submitAuth(game, "张三", "11010119900101123X", new File(game.getFilesDir(), "missing.jpg"), callback);
        device.until(() -> !result.isEmpty());
        assertEquals("[文件不存在~]", result.toString());
        assertEquals(1, server.services.auths.size());
    }

    @Test
    public void refusedPermissionShowsTheTipWhichOpensTheSettings() {
        final List<String> told = new ArrayList<String>();
        OnPermissionsListener listener = new OnPermissionsListener() {
            public String getPermissionTip() {
                // A null tip makes the SDK build its own text, naming the camera as "拍照".
                return null;
            }

            public boolean onShowTipDialog() {
                return true;
            }

            public void onSuccess(int requestCode) {
                told.add("granted");
            }

            public void onFail(int requestCode) {
                told.add("refused");
            }

            public void onCancel() {
                told.add("cancelled");
            }
        };
        SDK.getInstance().requestPermission(new String[]{android.Manifest.permission.CAMERA}, 7, listener);
        device.settle();
        assertTrue(device.answerPermissions(false));
        device.settle();
        assertEquals("为了不影响您正常使用相关功能，请点击确定按钮进行“拍照”权限授权。",
                ((TextView) device.find("lion_dlg_notice_content")).getText().toString());
        device.tap("lion_dlg_sure");
        device.settle();

        // The refusal is reported once, and confirming the tip opens the app's details settings.
        assertEquals("[refused]", told.toString());
        Intent settings = org.robolectric.Shadows.shadowOf(game).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());

        // An interrupted request, answered with no results, grants nothing.
        SDK.getInstance().requestPermission(new String[]{android.Manifest.permission.CAMERA}, 8, listener);
        device.settle();
        // Empty result arrays count as a refusal, not a grant.
        device.top().onRequestPermissionsResult(8, new String[0], new int[0]);
        assertEquals("refused", told.get(told.size() - 1));
    }
}
