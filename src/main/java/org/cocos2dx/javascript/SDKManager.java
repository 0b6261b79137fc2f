package org.cocos2dx.javascript;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import net.dalmetro.game.poison.BuildConfig;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Finds the flavour classes that BuildConfig names (net.dalmetro.sdk.Chongchong, Umeng,
 * Chuanshanjia ...) and hands each the application and activity calls that it has a static method for.
 */
public class SDKManager {
    private static final String SDK_PACKAGE = "net.dalmetro.sdk.";
    private static final List<Class<?>> sdkClasses = new ArrayList<Class<?>>();

    public static void initSDKClasses(Context context) {
        // Cleared so a second init does not list, and call, each class twice.
        sdkClasses.clear();
        String[] flavors = {BuildConfig.FLAVOR_channel, BuildConfig.FLAVOR_bug, BuildConfig.FLAVOR_analytics,
                BuildConfig.FLAVOR_ad, BuildConfig.FLAVOR_adEffect};
        for (String flavor : flavors) {
            // Each flavour must be non-empty: "foo" looks up net.dalmetro.sdk.Foo. Classes are
            // called in this array's order; a name given by two flavours is listed twice.
            String name = SDK_PACKAGE + Character.toUpperCase(flavor.charAt(0)) + flavor.substring(1);
            try {
                sdkClasses.add(Class.forName(name));
            } catch (ClassNotFoundException e) {
                // this flavour has no class
            }
        }
        // Only the classes found above receive this.
        call("onApplicationCreate", new Class<?>[]{Context.class}, context);
    }

    private static void call(String methodName, Class<?>[] types, Object... args) {
        for (Class<?> sdkClass : sdkClasses) {
            Method method;
            try {
                // getMethod sees public methods only; a class without a matching one is skipped.
                method = sdkClass.getMethod(methodName, types);
            } catch (NoSuchMethodException e) {
                continue;
            }
            try {
                // Null receiver, so the method must be static. Any failure, the method's own
                // exception included, is printed and the remaining classes are still called.
                method.invoke(null, args);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private static void call(String methodName, Activity activity) {
        call(methodName, new Class<?>[]{Activity.class}, activity);
    }

    public static void onCreate(Activity activity) {
        call("onCreate", activity);
    }

    public static void onStart(Activity activity) {
        call("onStart", activity);
    }

    public static void onRestart(Activity activity) {
        call("onRestart", activity);
    }

    public static void onResume(Activity activity) {
        call("onResume", activity);
    }

    public static void onPause(Activity activity) {
        call("onPause", activity);
    }

    public static void onStop(Activity activity) {
        call("onStop", activity);
    }

    public static void onDestroy(Activity activity) {
        call("onDestroy", activity);
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        call("onActivityResult", new Class<?>[]{Activity.class, int.class, int.class, Intent.class},
                activity, requestCode, resultCode, data);
    }

    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        call("onRequestPermissionsResult", new Class<?>[]{Activity.class, int.class, String[].class, int[].class},
                activity, requestCode, permissions, grantResults);
    }

    public static void onNewIntent(Activity activity, Intent intent) {
        call("onNewIntent", new Class<?>[]{Activity.class, Intent.class}, activity, intent);
    }
}
