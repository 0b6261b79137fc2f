package com.garnorio.ccpay.queue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.garnorio.ccpay.callback2.ActivityStackManager;
import com.garnorio.ccpay.protocol.SendPhoneSmsProtocol;
import com.garnorio.stub.GameTestBase;

import org.json.JSONObject;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class ApiRequestTest extends GameTestBase {

    /** Records the calls it gets, and whether each came on the main thread. */
    static class Recorder extends ApiCallback {
        final List<String> events = new ArrayList<String>();
        Object result;
        /**
         * Starts true and is only ANDed, so one callback off the main thread makes it false for
         * good.
         */
        boolean mainThread = true;

        private void record(String event) {
            mainThread &= Looper.myLooper() == Looper.getMainLooper();
            events.add(event);
        }

        @Override
        public void onStart() {
            record("start");
        }

        @Override
        public void onSuccess(Object result) {
            this.result = result;
            record("success");
        }

        @Override
        public void onFailure(int code, String msg) {
            record("failure " + code + " " + msg);
        }

        @Override
        public void onFinish() {
            record("finish");
        }
    }

    private Recorder send(ApiRequest request, Recorder recorder) {
        // The request runs asynchronously; finish is the last callback, so it marks the end.
        request.postRequest();
        device.until(() -> recorder.events.contains("finish"));
        return recorder;
    }

    @Test
    public void signedRequestReachesTheServerAndComesBackParsed() {
        Recorder recorder = new Recorder();
        send(new SendPhoneSmsProtocol(game, "v3.user.sendRegisterSms", "13800138000", recorder), recorder);

        assertEquals("[start, success, finish]", recorder.events.toString());
        assertTrue(recorder.mainThread);
        // The parsed result is a Pair of the answer's code and its message.
        Pair<?, ?> pair = (Pair<?, ?>) recorder.result;
        assertEquals(200, pair.first);
        assertEquals("验证码已发送", pair.second);
        assertTrue(server.smsCodes.containsKey("13800138000"));
    }

    @Test
    public void serverRefusalKeepsItsMessage() {
        Recorder recorder = new Recorder();
        send(new SendPhoneSmsProtocol(game, "v3.user.sendRegisterSms", "123", recorder), recorder);

        // A refusal gives code -1 with the server's own message, and finish still follows.
        assertEquals("[start, failure -1 手机号格式错误, finish]", recorder.events.toString());
    }

    @Test
    public void code1010EndsTheSession() {
        final boolean[] pagesClosed = {false};
        ActivityStackManager.getInstance().addListener(() -> pagesClosed[0] = true);
        HttpManager.getInstance().setToken("old-session");
        // The revoked token makes the server answer with 1010.
        server.revokedSessions.add("old-session");

        Recorder recorder = new Recorder();
        send(new SendPhoneSmsProtocol(game, "v3.user.sendRegisterSms", "13800138000", recorder), recorder);
        // Settling after finish lets the page closing and the logout notice that follow it happen.
        device.settle();

        assertTrue(recorder.events.contains("failure 1010 您的账号已被修改密码，请重新登录！"));
        assertTrue(pagesClosed[0]);
        assertEquals(1, scripts("notifyLogout").size());
    }

    /** The register SMS and the given second part as one request, merged as "index:answer". */
    private CompositeRequest<List<Object>> both(Recorder recorder, ApiRequest second) {
        return new CompositeRequest<List<Object>>(game, recorder) {
            {
                // The parts get no callback of their own; only the composite reports to the
                // recorder.
                addRequests(new SendPhoneSmsProtocol(mContext, "v3.user.sendRegisterSms", "13800138000", null), second);
            }

            @Override
            protected List<Object> createResultHolder() {
                return new ArrayList<Object>();
            }

            @Override
            protected void fillBean(int i, List<Object> merged, Object data) {
                // i is the part's position in addRequests order, so the merged list keeps that
                // order.
                merged.add(i + ":" + data);
            }
        };
    }

    @Test
    public void compositeRequestMergesTheAnswers() {
        Recorder recorder = new Recorder();
        send(both(recorder, new SendPhoneSmsProtocol(game, "v3.user.sendResetPasswordSms", "13900139000", null)), recorder);

        assertEquals("[start, success, finish]", recorder.events.toString());
        assertEquals("[0:验证码已发送, 1:验证码已发送]", String.valueOf(((Pair<?, ?>) recorder.result).second));
        // Two stored codes show both parts reached the server.
        assertEquals(2, server.smsCodes.size());

        // A part whose answer can't be read fails the whole.
        Recorder failed = new Recorder();
        send(both(failed, new SendPhoneSmsProtocol(game, "v3.user.sendResetPasswordSms", "13900139000", null) {
            @Override
            public Object parseData(JSONObject json) {
                return null;
            }
        }), failed);
        // One unreadable part fails the whole with -1 "Error".
        assertEquals("[start, failure -1 Error, finish]", failed.events.toString());
    }

    @Test
    public void networkFailureGivesTheCodesOwnMessage() {
        // With the server stopped, the failure carries code 0 and the client's own message.
        server.stop();
        Recorder recorder = new Recorder();
        send(new SendPhoneSmsProtocol(game, "v3.user.sendRegisterSms", "13800138000", recorder), recorder);

        assertEquals("[start, failure 0 网络请求错误, finish]", recorder.events.toString());
    }
}
