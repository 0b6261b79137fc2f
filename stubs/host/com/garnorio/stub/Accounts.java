/*
 * The server stand-in's accounts (part of ApiServer): login, registration by phone code, by SMS
 * (one tap) and fast, and the password reset; sessions end when their password changes.
 */
package com.garnorio.stub;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class Accounts {
    public static class Account {
        public final String uid;
        public final String name;
        public String password;
        public String phone;

        Account(String uid, String name, String password, String phone) {
            this.uid = uid;
            this.name = name;
            this.password = password;
            this.phone = phone;
        }
    }

    /** The number the one-tap registration SMS goes to. */
    public static final String SMS_NUMBER = "10690000000000";

    private final ApiServer server;
    private final Random random = new Random();
    private int nextUid = 100001;
    public final Map<String, Account> byName = new HashMap<String, Account>();
    /** Session token to the uid it belongs to. */
    public final Map<String, String> sessions = new HashMap<String, String>();
    /** The SMS texts that reached SMS_NUMBER, and the account each created. */
    public final Map<String, Account> smsRegistered = new HashMap<String, Account>();
    public final List<String> smsReceived = new ArrayList<String>();

    Accounts(ApiServer server) {
        this.server = server;
        server.register("v3.user.login", call -> {
            Account account = find(call.get("account"));
            if (account == null) {
                throw new ApiServer.Failure(-1, "账号不存在");
            }
            if (!account.password.equals(call.get("password"))) {
                throw new ApiServer.Failure(-1, "账号或密码错误");
            }
            call.msg = "登录成功";
            return session(account, false);
        });
        server.register("v3.user.registerInfo", call -> new JSONObject()
                .put("registerType", "normal").put("smsType", "send_sms").put("retryTimes", 30)
                .put("smsPhone", SMS_NUMBER).put("smsContent", "R" + digits(6)).put("sendSms", true));
        server.register("v3.user.smsRegister", call -> {
            String text = call.get("sms_content");
            Account account = smsRegistered.get(text);
            if (account == null && smsReceived.contains(text)) {
                account = create("cc" + digits(8), letters(8), call.get("phone"));
                smsRegistered.put(text, account);
            }
            if (account == null) {
                throw new ApiServer.Failure(-1, "等待短信");
            }
            return session(account, true);
        });
        server.register("v3.user.phoneRegister", call -> {
            String phone = call.get("phone");
            checkCode(phone, call.get("verify_code"));
            if (find(phone) != null) {
                throw new ApiServer.Failure(-1, "该手机号已注册");
            }
            server.smsCodes.remove(phone);
            call.msg = "注册成功";
            return session(create(phone, call.get("password"), phone), false);
        });
        server.register("v3.user.fastRegister", call -> {
            String name = call.get("account");
            String password = call.get("password");
            if (name.isEmpty()) {
                name = "cc" + digits(8);
                password = letters(8);
            } else if (find(name) != null) {
                throw new ApiServer.Failure(-1, "账号已存在");
            }
            call.msg = "注册成功";
            return session(create(name, password, ""), true);
        });
        server.register("v3.user.resetPassword", call -> {
            String phone = call.get("phone");
            checkCode(phone, call.get("verify_code"));
            Account account = find(phone);
            if (account == null) {
                throw new ApiServer.Failure(-1, "该手机号未注册");
            }
            account.password = call.get("new_password");
            server.smsCodes.remove(phone);
            for (Map.Entry<String, String> session : sessions.entrySet()) {
                if (session.getValue().equals(account.uid)) {
                    server.revokedSessions.add(session.getKey());
                }
            }
            call.msg = "密码已重置";
            return "";
        });
    }

    /** The account with that name or phone. */
    public Account find(String nameOrPhone) {
        Account account = byName.get(nameOrPhone);
        if (account == null && !nameOrPhone.isEmpty()) {
            for (Account a : byName.values()) {
                if (nameOrPhone.equals(a.phone)) {
                    return a;
                }
            }
        }
        return account;
    }

    /** The name of the account with the uid. */
    public String nameOf(String uid) throws ApiServer.Failure {
        for (Account a : byName.values()) {
            if (a.uid.equals(uid)) {
                return a.name;
            }
        }
        throw new ApiServer.Failure(-1, "请先登录");
    }

    public Account create(String name, String password, String phone) {
        Account account = new Account(String.valueOf(nextUid++), name, password, phone);
        byName.put(name, account);
        return account;
    }

    /** An SMS from a device: one to SMS_NUMBER registers. */
    public synchronized void receiveSms(String to, String text) {
        System.out.println("server: sms to " + to + ": " + text);
        if (SMS_NUMBER.equals(to)) {
            smsReceived.add(text);
        }
    }

    private void checkCode(String phone, String code) throws ApiServer.Failure {
        if (code.isEmpty() || !code.equals(server.smsCodes.get(phone))) {
            throw new ApiServer.Failure(-1, "验证码错误");
        }
    }

    private JSONObject session(Account account, boolean withPassword) throws Exception {
        String token = letters(32);
        sessions.put(token, account.uid);
        JSONObject results = new JSONObject().put("uid", account.uid).put("token", token).put("account", account.name);
        return withPassword ? results.put("pwd", account.password) : results;
    }

    private String digits(int n) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < n; i++) {
            s.append(random.nextInt(10));
        }
        return s.toString();
    }

    private String letters(int n) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < n; i++) {
            s.append((char) ('a' + random.nextInt(26)));
        }
        return s.toString();
    }
}
