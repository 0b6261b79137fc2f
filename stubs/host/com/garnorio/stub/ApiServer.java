/*
 * Stand-in for the SDK's sign-in, billing and community server (it can't be had here): a small
 * HTTP server on 127.0.0.1 that answers the envelope ApiRequest builds. Each request's token is
 * checked the way ApiRequest signs it; state (accounts, SMS codes, reports ...) lives in memory,
 * so every answer is computed from what was sent. Handlers for each area are registered by name.
 */
package com.garnorio.stub;

import com.garnorio.ccpay.util.ApiConfig;
import com.garnorio.ccpay.util.Md5Utils;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicInteger;

public class ApiServer {
    /** The port of the manifest's ccpay_api_url. */
    public static final int PORT = 18765;

    /** One API: computes the answer's results from the request's params, or throws Failure. */
    public interface Api {
        Object answer(Call call) throws Exception;
    }

    /** A refused request: its code and message go into the answer. */
    public static class Failure extends Exception {
        final int code;

        public Failure(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** One api of a request: its params and the session that sent it. */
    public static class Call {
        public final String apiName;
        public final JSONObject params;
        public final String session;
        public final Map<String, byte[]> files;
        /** The answer's msg; a handler may change it. */
        public String msg = "操作成功";

        Call(String apiName, JSONObject params, String session, Map<String, byte[]> files) {
            this.apiName = apiName;
            this.params = params;
            this.session = session;
            this.files = files;
        }

        public String get(String name) {
            return params.optString(name, "");
        }
    }

    private final Map<String, Api> apis = new HashMap<String, Api>();
    private final AtomicInteger inFlight = new AtomicInteger();
    private final Random random = new Random();
    private HttpServer server;

    /** Sessions that ended (password changed): their requests get code 1010. */
    public final Set<String> revokedSessions = new HashSet<String>();
    /** The SMS codes sent, by phone. */
    public final Map<String, String> smsCodes = new HashMap<String, String>();
    /** The role reports received (submitExtraData), oldest first. */
    public final List<JSONObject> roleReports = new ArrayList<JSONObject>();
    public final Accounts accounts;
    public final Centre centre;
    public final Billing billing;
    public final Forum forum;
    public final Services services;

    public ApiServer() {
        accounts = new Accounts(this);
        centre = new Centre(this);
        billing = new Billing(this);
        forum = new Forum(this);
        services = new Services(this);
        Api sendSms = new Api() {
            @Override
            public Object answer(Call call) throws Exception {
                String phone = call.get(call.params.has("new_phone") ? "new_phone" : "phone");
                if (!phone.matches("1\\d{10}")) {
                    throw new Failure(-1, "手机号格式错误");
                }
                String code = String.format("%06d", random.nextInt(1000000));
                smsCodes.put(phone, code);
                System.out.println("server: sms code " + code + " to " + phone);
                call.msg = "验证码已发送";
                return "";
            }
        };
        register("v3.user.sendRegisterSms", sendSms);
        register("v3.user.sendResetPasswordSms", sendSms);
        register("v3.user.sendUpdatePhoneSms", sendSms);
        register("v3.sdk.submitExtraData", new Api() {
            @Override
            public Object answer(Call call) {
                roleReports.add(call.params);
                call.msg = "上报成功";
                return "";
            }
        });
    }

    public void register(String apiName, Api api) {
        apis.put(apiName, api);
    }

    public ApiServer start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        server.createContext("/", exchange -> {
            inFlight.incrementAndGet();
            try {
                handle(exchange);
            } catch (Exception e) {
                e.printStackTrace();
                exchange.sendResponseHeaders(500, -1);
            } finally {
                exchange.close();
                inFlight.decrementAndGet();
            }
        });
        server.start();
        return this;
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** True while a request is being answered. */
    public boolean isBusy() {
        return inFlight.get() > 0;
    }

    /** The token ApiRequest computes for one api's params. */
    static String sign(String apiName, JSONObject params) {
        TreeMap<String, Object> sorted = new TreeMap<String, Object>();
        for (Iterator<String> it = params.keys(); it.hasNext(); ) {
            String key = it.next();
            if (!"token".equals(key)) {
                sorted.put(key, params.opt(key));
            }
        }
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, Object> entry : sorted.entrySet()) {
            String value = String.valueOf(entry.getValue());
            if (!"".equals(value) && !"null".equals(value)) {
                builder.append(entry.getKey()).append("=").append(value).append("&");
            }
        }
        return Md5Utils.md5String(builder.append(apiName).append("&").append(ApiConfig.signKey).toString());
    }

    private void handle(HttpExchange exchange) throws Exception {
        String path = exchange.getRequestURI().getPath();
        if (path.startsWith("/files/")) {
            services.download(exchange, path.substring("/files/".length()));
            return;
        }
        if (path.startsWith("/upload/")) {
            Map<String, byte[]> parts = new HashMap<String, byte[]>();
            services.upload(exchange, readBody(exchange, parts), parts);
            return;
        }
        if (!path.startsWith("/api/")) {
            exchange.sendResponseHeaders(404, -1);
            return;
        }
        String[] names = path.substring("/api/".length()).split(",");
        Map<String, String> query = parseForm(exchange.getRequestURI().getRawQuery());
        Map<String, byte[]> files = new HashMap<String, byte[]>();
        Map<String, String> form = readBody(exchange, files);
        JSONObject data = new JSONObject(form.getOrDefault("data", "{}"));
        String session = "";
        String user = exchange.getRequestHeaders().getFirst("X-Client-User");
        if (user != null) {
            session = new JSONObject(user).optString("authorization_token", "");
        }

        JSONObject answer = new JSONObject();
        StringBuilder tokens = new StringBuilder();
        boolean signed = true;
        for (String name : names) {
            JSONObject params = data.optJSONObject(name);
            if (params == null) {
                params = new JSONObject();
            }
            String token = params.optString("token");
            signed &= token.equals(sign(name, params));
            tokens.append(tokens.length() > 0 ? "&" : "").append(token);
        }
        String expected = names.length > 1 ? Md5Utils.md5String(tokens.toString()) : tokens.toString();
        signed &= expected.equals(query.get("token"));

        for (String name : names) {
            JSONObject params = data.optJSONObject(name);
            Call call = new Call(name, params == null ? new JSONObject() : params, session, files);
            JSONObject one = new JSONObject();
            Api api = apis.get(name);
            try {
                if (!signed) {
                    throw new Failure(403, "签名错误");
                }
                if (revokedSessions.contains(session)) {
                    throw new Failure(1010, "密码已修改，请重新登录");
                }
                if (api == null) {
                    throw new Failure(404, "接口不存在：" + name);
                }
                Object results;
                synchronized (this) {
                    results = api.answer(call);
                }
                one.put("code", 200).put("isSuccess", true).put("msg", call.msg).put("results", results);
            } catch (Failure failure) {
                one.put("code", failure.code).put("isSuccess", false).put("msg", failure.getMessage());
            } catch (Exception e) {
                one.put("code", 500).put("isSuccess", false).put("msg", String.valueOf(e));
            }
            answer.put(name, one);
            System.out.println("server: " + name + " " + one.getInt("code") + " " + one.optString("msg"));
        }
        byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> parseForm(String raw) {
        Map<String, String> form = new HashMap<String, String>();
        if (raw == null || raw.isEmpty()) {
            return form;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            form.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return form;
    }

    /** Reads a url-encoded or multipart form; the multipart's file parts go into files. */
    private static Map<String, String> readBody(HttpExchange exchange, Map<String, byte[]> files) throws IOException {
        byte[] body = readAll(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type == null || !type.startsWith("multipart/form-data")) {
            return parseForm(new String(body, StandardCharsets.UTF_8));
        }
        Map<String, String> form = new HashMap<String, String>();
        String boundary = "--" + type.substring(type.indexOf("boundary=") + "boundary=".length());
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd < 0) {
                continue;
            }
            String headers = part.substring(0, headerEnd);
            String content = part.substring(headerEnd + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            int nameAt = headers.indexOf("name=\"");
            if (nameAt < 0) {
                continue;
            }
            String name = headers.substring(nameAt + 6, headers.indexOf('"', nameAt + 6));
            if (headers.contains("filename=")) {
                files.put(name, content.getBytes(StandardCharsets.ISO_8859_1));
            } else {
                form.put(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

}
