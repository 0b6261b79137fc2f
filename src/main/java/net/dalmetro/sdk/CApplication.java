/*
 * Forwards the application's lifecycle events (base context attach, configuration change, create
 * and terminate) to the CCPaySdk singleton, each after the matching superclass call.
 */
package net.dalmetro.sdk;

import android.content.Context;
import android.content.res.Configuration;
import android.support.multidex.MultiDexApplication;

import com.garnorio.ccpay.sdk.CCPaySdk;

import org.cocos2dx.javascript.SDKManager;

public class CApplication extends MultiDexApplication {

    /**
     * 在应用启动时调用
     */
    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs after super so the application's base context is already attached when the pay SDK
        // receives it.
        CCPaySdk.getInstance().attachBaseContext(this, base);
    }

    /**
     * 配置变化（如横竖屏切换）时调用
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        CCPaySdk.getInstance().onConfigurationChanged(this, newConfig);
    }

    /**
     * 在应用第一次创建时调用
     */
    @Override
    public void onCreate() {
        super.onCreate();
        // SDK classes are set up with the application context before the pay SDK's onCreate runs.
        SDKManager.initSDKClasses(getApplicationContext());

        CCPaySdk.getInstance().onCreate(this);
    }

    /**
     * 应用销毁时调用
     */
    @Override
    public void onTerminate() {
        super.onTerminate();
        CCPaySdk.getInstance().onTerminate();
    }
}
