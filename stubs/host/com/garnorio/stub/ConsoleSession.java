/*
 * The console (the start of the program here): runs the real app under Robolectric with the
 * server stand-in, and reads lines from standard input:
 *   Class.method args...        calls a static method of net.dalmetro.sdk.<Class>, as the script would
 *   type <view-id> [n] <text>   types into a view of the top window (the n-th with that id)
 *   tap <view-id> [n]           taps the view (the n-th with that id, or else with that text),
 *                               or else the link with that text in a view's text
 *   scroll [view-id]            scrolls the top window's list (that one, or the first) to its end
 *   back                        presses Back
 *   wait <seconds>              lets that much more time pass, as a player who waits
 *   screen                      prints the top window's texts with their view ids
 *   sms                         prints the SMS codes the server sent
 *   allow | deny                answers the app's permission request, or a system screen's
 *                               request (screen capture consent)
 * After each line it runs the app until it is quiet, its clock moving 2 s at most (so a wait the
 * player may answer within runs out only by `wait`); evalString prints each answer to the script.
 * The run ends with its input.
 */
package com.garnorio.stub;

import android.content.Context;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
// Real pixels, so that a screen capture saves what the screen shows.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ConsoleSession {

    public static void main(String[] args) {
        System.exit(JUnitCore.runClasses(ConsoleSession.class).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        ApiServer server = new ApiServer().start();
        seed(server);
        try {
            Device device = new Device(server);
            device.startGame();
            for (int i = 0; i < 3; i++) {
                // The device's own pictures, to reply with.
                android.provider.MediaStore.Images.Media.insertImage(RuntimeEnvironment.getApplication().getContentResolver(),
                        android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888), "", "");
            }
            device.settle();
            System.out.println("ready");
            BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
            String line;
            while ((line = in.readLine()) != null) {
                line = line.trim();
                if (line.isEmpty() || line.startsWith("#")) {
                    continue;
                }
                System.out.println("> " + line);
                try {
                    execute(device, words(line));
                } catch (Exception e) {
                    Throwable cause = e.getCause() != null ? e.getCause() : e;
                    System.out.println("error: " + cause);
                }
                if (!line.equals("screen") && !line.equals("sms")) {
                    // A line lets 2 s pass at most; reading the screen lets none pass.
                    device.settle(0, 2000);
                }
                for (String toast : device.newToasts()) {
                    System.out.println("toast: " + toast);
                }
            }
        } finally {
            server.stop();
        }
    }

    /** The console's data: an account, help, coupons, a change log, messages, a notice and posts (one paged, one video). */
    private static void seed(ApiServer server) throws Exception {
        server.accounts.create("player1", "secret1", "13800000001");
        server.centre.addHelp("如何充值", "", "打开个人中心，选择充值。");
        server.centre.addHelp("忘记密码怎么办", "", "在登录框点“忘记密码”，用绑定的手机找回。");
        long now = System.currentTimeMillis();
        long day = 24 * 3600 * 1000L;
        for (int i = 0; i < 12; i++) {
            server.centre.unusedCoupons.add(new JSONObject().put("code", "C" + i).put("couponName", String.valueOf(5 + i))
                    .put("amount", 5 + i).put("packageTitle", "毒药").put("limitAmount", "30").put("rate", "30")
                    .put("time", now + (i + 1) * day).put("validTime", "2027-01-31").put("status", i < 2 ? 1 : 0));
            boolean recharge = i % 3 == 0;
            server.centre.changeLog.add(new JSONObject().put("title", recharge ? "充值" : "购买道具").put("type", recharge ? "recharge" : "expense")
                    .put("amount", recharge ? "+30.00" : "-6.00").put("balance", "24.00").put("orderCode", "O" + i).put("time", now - i * 2 * day));
        }
        server.centre.overdueCoupons.add(new JSONObject().put("code", "X1").put("couponName", "10").put("packageTitle", "毒药")
                .put("rate", "50").put("time", now - day).put("status", 2));
        server.centre.messages.add(new JSONObject().put("title", "欢迎").put("content", "欢迎来到毒药！").put("time", now));
        for (int i = 1; i <= 12; i++) {
            server.forum.addPost("10086", "S" + i, i % 2 == 0 ? "阿毒" : "小药", "攻略第" + i + "篇", "第" + i + "篇攻略，见<subject_id=S1>第一篇</subject_id>。");
        }
        server.forum.addComment("S12", "C1", "阿毒", "写得好", now - day);
        server.forum.addComment("S12", "C2", "小药", "收藏了", now);
        server.forum.addReply("C1", "小药", "同意");
        for (int i = 1; i <= 11; i++) {
            server.forum.addComment("S11", "C" + (i + 2), "小药", "c" + i, now - (12 - i) * 60000L);
        }
        server.forum.addPost("10086", "S13", "阿毒", "视频攻略", "看视频。").put("videoUrl", "http://127.0.0.1:" + ApiServer.PORT + "/video.mp4");
        server.centre.notice = new JSONObject().put("title", "新版本").put("content", "新版本上线，登录领取礼包。").put("openDefaultPage", true);
    }

    private static List<String> words(String line) {
        List<String> words = new ArrayList<String>();
        Matcher m = Pattern.compile("\"([^\"]*)\"|(\\S+)").matcher(line);
        while (m.find()) {
            words.add(m.group(1) != null ? m.group(1) : m.group(2));
        }
        return words;
    }

    private static void execute(Device device, List<String> words) throws Exception {
        String command = words.get(0);
        switch (command) {
            case "screen":
                for (String text : device.screen()) {
                    System.out.println("  " + text);
                }
                return;
            case "tap":
                device.tap(words.get(1), words.size() > 2 ? Integer.parseInt(words.get(2)) : 0);
                return;
            case "type":
                int at = words.size() > 3 && words.get(2).matches("\\d+") ? 3 : 2;
                device.type(words.get(1), at == 3 ? Integer.parseInt(words.get(2)) : 0, String.join(" ", words.subList(at, words.size())));
                return;
            case "scroll":
                device.scroll(words.size() > 1 ? words.get(1) : null);
                return;
            case "back":
                device.back();
                return;
            case "wait":
                long waited = (long) (Double.parseDouble(words.get(1)) * 1000);
                device.settle(waited, waited);
                return;
            case "allow":
            case "deny":
                boolean allow = "allow".equals(command);
                if (!device.answerPermissions(allow) && !device.answerResult(allow ? -1 : 0)) {
                    System.out.println("  nothing asked");
                }
                return;
            case "sms":
                System.out.println("  " + device.server.smsCodes);
                return;
            default:
                call(command, words.subList(1, words.size()));
        }
    }

    /** Calls net.dalmetro.sdk.<Class>.<method> with the words as its arguments. */
    private static void call(String command, List<String> args) throws Exception {
        int dot = command.indexOf('.');
        if (dot < 0) {
            throw new IllegalArgumentException("unknown command " + command);
        }
        Class<?> type = Class.forName("net.dalmetro.sdk." + command.substring(0, dot));
        String name = command.substring(dot + 1);
        for (Method method : type.getMethods()) {
            Class<?>[] types = method.getParameterTypes();
            int contexts = 0;
            for (Class<?> parameter : types) {
                contexts += parameter == Context.class ? 1 : 0;
            }
            if (method.getName().equals(name) && types.length - contexts == args.size()) {
                // A Context parameter gets the application; the words fill the others.
                Object[] values = new Object[types.length];
                for (int i = 0, word = 0; i < types.length; i++) {
                    values[i] = types[i] == Context.class ? RuntimeEnvironment.getApplication() : convert(types[i], args.get(word++));
                }
                Object result = method.invoke(null, values);
                if (method.getReturnType() != void.class) {
                    System.out.println("  = " + (result instanceof Object[] ? java.util.Arrays.toString((Object[]) result) : result));
                }
                return;
            }
        }
        throw new IllegalArgumentException("no " + command + " with " + args.size() + " arguments");
    }

    private static Object convert(Class<?> type, String word) {
        if (type == int.class) {
            return Integer.parseInt(word);
        }
        if (type == float.class) {
            return Float.parseFloat(word);
        }
        if (type == long.class) {
            return Long.parseLong(word);
        }
        if (type == boolean.class) {
            return Boolean.parseBoolean(word);
        }
        return word;
    }
}
