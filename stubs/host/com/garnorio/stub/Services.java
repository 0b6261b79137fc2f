/*
 * The server stand-in's other services (part of ApiServer): logs and crash reports, play time and
 * play records, real-name auth with the id photo's upload, and files to download (with Range).
 */
package com.garnorio.stub;

import com.sun.net.httpserver.HttpExchange;

import org.json.JSONObject;

import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Services {
    public final List<JSONObject> logs = new ArrayList<JSONObject>();
    public final List<JSONObject> playLogs = new ArrayList<JSONObject>();
    public final List<JSONObject> playRecords = new ArrayList<JSONObject>();
    public final List<JSONObject> auths = new ArrayList<JSONObject>();
    /** The uploaded files (id photos) by key. */
    public final Map<String, byte[]> uploads = new HashMap<String, byte[]>();
    /** The files to download by name, served at /files/name. */
    public final Map<String, byte[]> files = new HashMap<String, byte[]>();
    /** The upload token the server hands out. */
    private String uploadToken = "";

    Services(ApiServer server) {
        server.register("reportLog.developGame.uploadLog", call -> {
            logs.add(call.params);
            return "";
        });
        server.register("reportLog.developGame.uploadUserPlayLog", call -> {
            playLogs.add(call.params);
            return "";
        });
        server.register("v3.sdk.syncPlayRecord", call -> {
            playRecords.add(call.params);
            return "";
        });
        server.register("v3.cdn.getImageUploadToken", call -> {
            uploadToken = "up" + System.nanoTime();
            return new JSONObject().put("uploadToken", uploadToken).put("keyPrefix", "auth/" + call.get("user_id") + "/");
        });
        server.register("v3.sdkUser.addAuth", call -> {
            if (call.get("real_name").isEmpty() || !uploads.containsKey(call.get("id_photo_url"))) {
                throw new ApiServer.Failure(-1, "请上传身份证照片");
            }
            auths.add(call.params);
            call.msg = "提交成功";
            return "";
        });
    }

    /** The id photo upload: a multipart form of key, token and file. */
    void upload(HttpExchange exchange, Map<String, String> form, Map<String, byte[]> parts) throws Exception {
        boolean ok = uploadToken.equals(form.get("token")) && parts.containsKey("file");
        if (ok) {
            uploads.put(form.get("key"), parts.get("file"));
        }
        byte[] body = new JSONObject().put("key", form.get("key")).toString().getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(ok ? 200 : 401, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** A file to download, from the Range's first byte when it has one. */
    void download(HttpExchange exchange, String name) throws Exception {
        byte[] file = files.get(name);
        if (file == null) {
            exchange.sendResponseHeaders(404, -1);
            return;
        }
        int from = 0;
        String range = exchange.getRequestHeaders().getFirst("Range");
        if (range != null && range.startsWith("bytes=")) {
            from = Math.min(file.length, Integer.parseInt(range.substring(6, range.indexOf('-'))));
        }
        exchange.sendResponseHeaders(from > 0 ? 206 : 200, file.length - from);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(file, from, file.length - from);
        }
    }
}
