package com.garnorio.ccpay.sdk;

import android.app.Activity;
import android.app.Application;

import com.garnorio.ccpay.util.DeviceInfo;
import com.garnorio.ccpay.util.PermissionHelper;
import com.garnorio.ccsdk.OnPermissionsListener;

/**
 * The SDK's state: the application, the game's keys from the manifest's meta-data and the
 * logged-in user.
 */
public class SDK {
    public static final String SDK_PACKAGE = "com.garnorio.ccpay";
    /**
     * Reported through the two getters below.
     */
    public static final int SDK_VERSION_CODE = 300;

    private static SDK instance;
    private Application application;
    private Activity activity;
    /**
     * Never null. setUserId turns null into the empty string, and empty means no one is logged in.
     */
    private String userId = "";
    private final PermissionHelper permissionHelper = new PermissionHelper();

    public static synchronized SDK getInstance() {
        if (instance == null) {
            instance = new SDK();
        }
        return instance;
    }

    public void setApplication(Application application) {
        this.application = application;
    }

    public Application getApplication() {
        return application;
    }

    /**
     * The game's activity, where the SDK's dialogs and permission requests show.
     */
    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void requestPermission(String[] permissions, int requestCode, OnPermissionsListener listener) {
        // Requests go through the current activity, which is null until one has been set.
        permissionHelper.requestPermissions(activity, permissions, requestCode, listener);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        permissionHelper.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
    }

    public String getDeveloper_key() {
        // Read from the manifest each call, so the application must be set first.
        return DeviceInfo.getMetaData(application, "developer_key");
    }

    public String getAppId() {
        return DeviceInfo.getMetaData(application, "app_id");
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId == null ? "" : userId;
    }

    public String getSdkVersionPkg() {
        return SDK_PACKAGE;
    }

    public int getSdkVersionCode() {
        return SDK_VERSION_CODE;
    }
}
