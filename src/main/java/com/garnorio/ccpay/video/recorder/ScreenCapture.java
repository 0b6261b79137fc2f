/*
 * Holds process-wide static state for a screen capture request: the projection manager, the last
 * projection, a single listener and a lock counter. requestProjection turns a result code and an
 * intent into a MediaProjection through reflection and tells the listener whether that worked.
 * lock and tryUnlock keep a count that never drops below zero.
 */
package com.garnorio.ccpay.video.recorder;

import android.content.Context;
import android.content.Intent;

import com.garnorio.ccpay.util.ReflectUtil;

import java.lang.reflect.Method;

// 通过反射获取MediaProjection并通知监听者，另有一个计数锁
public class ScreenCapture {
    public interface CaptureListener {
        //已获取到projection
        public void onCaptureStarted(Object projection);

        public void onCaptureFailed();
    }

    private static Object projectionManager;
    private static Object projection;
    private static CaptureListener listener;
    private static int lockCount;

    /**
     * Only one listener is kept, so each call replaces the previous one; for example, every
     * MediaProjectionRecorder.startRecord installs a new ScreenCaptureCallback.
     */
    public static void setListener(CaptureListener l) {
        listener = l;
    }
    //通过MEDIA_PROJECTION_SERVICE获取projection，并通知监听者
    public static boolean requestProjection(Context context, int resultCode, Intent data) {
        boolean succeed = false;

        try {
            // The service is looked up by its constant name, and getMediaProjection(resultCode,
            // data) is then invoked on it reflectively.
            projectionManager = ReflectUtil.getSystemServiceByName(context, "MEDIA_PROJECTION_SERVICE");

            Method getMediaProjection = projectionManager.getClass().getMethod("getMediaProjection", int.class, Intent.class);

            projection = getMediaProjection.invoke(projectionManager, resultCode, data);

            // A null projection leads to onCaptureFailed. An exception, such as one from a null
            // service, leads there too through notifyFailed. The method returns true only when a
            // projection was obtained.
            if (projection != null) {
                succeed = true;
            }

            if (listener != null) {
                if (succeed) {
                    listener.onCaptureStarted(projection);
                } else {
                    listener.onCaptureFailed();
                }
            }

        } catch (Exception e) {
            notifyFailed();
        }

        return succeed;
    }

    public static void notifyFailed() {
        if (listener != null) {
            listener.onCaptureFailed();

        }
    }

    public static void lock() {
        synchronized (ScreenCapture.class) {
            ++lockCount;
        }
    }

    /**
     * Decrements the count and returns true when it is positive; at zero it returns false and
     * leaves the count alone. For example, after one lock the first tryUnlock returns true and the
     * second returns false.
     */
    public static boolean tryUnlock() {
        boolean unlocked = true;
        synchronized (ScreenCapture.class) {
            if (lockCount == 0) {
                unlocked = false;
            } else {
                --lockCount;
            }
        }

        return unlocked;
    }

}
