package com.garnorio.ccpay.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;

/**
 * Main-thread handler of a dialog or fragment: hands each message to its owner's protected
 * handleMessage(Message), as long as the owner is alive.
 */
public class DialogHandler extends Handler {

    /**
     * Weak, so a pending message does not keep a closed dialog or fragment alive.
     */
    private final WeakReference<Object> owner;

    public DialogHandler(Object owner) {
        super(Looper.getMainLooper());
        this.owner = new WeakReference<Object>(owner);
    }

    @Override
    public void handleMessage(Message msg) {
        // Once the owner has been collected, the message is dropped.
        Object target = owner.get();
        if (target == null) {
            return;
        }
        // Walks up from the owner's class, so a handleMessage declared in a base class is found.
        // The nearest one wins.
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Method method = c.getDeclaredMethod("handleMessage", Message.class);
                // getDeclaredMethod also finds protected and private methods; this lets them be
                // called.
                method.setAccessible(true);
                method.invoke(target, msg);
                return;
            } catch (NoSuchMethodException e) {
                // look in the superclass
            } catch (Exception e) {
                // An error thrown inside the owner's handler is printed, and no superclass is
                // tried after it.
                e.printStackTrace();
                return;
            }
        }
    }
}
