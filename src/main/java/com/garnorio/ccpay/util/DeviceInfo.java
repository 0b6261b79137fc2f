/*
 * Collects device and app facts once, when the process-wide instance is built from the application
 * context, and serialises them as URL-encoded JSON for the server. Fixed values from Build,
 * package info, display metrics and network type are read into public fields by initDeviceInfo and
 * loadDisplayInfo. The IMEI and Wi-Fi MAC values fall back, in order, to a value saved in
 * PreferenceHelper and then to a random UUID, and each result is saved back so it stays the same
 * on later runs. toJsonString mixes these cached fields with values it reads fresh, such as the
 * IMSI, resolution, channel and hardware flags. Static helpers give the version, meta-data, phone
 * number and device name without needing the instance.
 */
package com.garnorio.ccpay.util;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.LocationManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import java.io.UnsupportedEncodingException;
import java.net.NetworkInterface;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import org.json.JSONObject;

/**
 * 设备信息
 */
public class DeviceInfo {
    //上下文
    private Context mContext;

    /**
     * Keeps the "MAC" and "IMEI" values between runs; getMacAddress and getImei both read and
     * write it.
     */
    public PreferenceHelper store;
    private static DeviceInfo instance;
    /**
     * Per-instance caches. An empty string means not read yet, so getImsi reads the telephony
     * service again each time it got nothing before.
     */
    private String imeiCache = "";
    private String imsiCache = "";

    /**
     * These defaults are replaced in the constructor. nullIfEmpty turns any empty system value
     * into the text "null", not an empty field.
     */
    public String MANUFACTURER = "";
    public String MODEL = "";
    public String deviceCode = "";
    public int sdkVersion = 3;
    public int densityDpi = 160;
    public String networkType = "";
    public String ANDROID_ID = "";
    public String HARDWARE = "default";
    public String displayId = "unknown";
    public String osVersion;
    public String osRelease = "unknown";
    public String boardName = "unknown";
    public String RESOLUTION = "";
    public int versionCode = 0;
    public String versionName;
    public String wifiMac;

    public String cpuAbi = "";
    public boolean isArmDevice;

    /**
     * Gathering happens in the constructor, so values read here do not change for the life of the
     * instance.
     */
    private DeviceInfo(Context context) {
        mContext = context;
        store = new PreferenceHelper(mContext);
        initDeviceInfo();
    }

    /**
     * The application context is used so the singleton does not hold an Activity. The check is not
     * synchronised.
     */
    public static DeviceInfo getInstance(Context context) {
        if (instance == null) {
            Context ctx = context.getApplicationContext();
            instance = new DeviceInfo(ctx);
        }
        return instance;
    }

    /**
     * Returns 0 when the package cannot be found.
     */
    public static int getVersionCode(Context context) {
        PackageManager pm = context.getPackageManager();
        int versionCode = 0;
        try {
            PackageInfo pInfo = pm.getPackageInfo(context.getPackageName(), 0);
            versionCode = pInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return versionCode;
    }

    /**
     * Returns null when the app has no meta-data bundle, the key is absent, or the package is not
     * found. Otherwise it returns the value's toString, so an integer entry comes back as decimal
     * text.
     */
    public static String getMetaData(Context context, String metaKey) {
        PackageManager pm = context.getPackageManager();
        ApplicationInfo ai;
        try {
            ai = pm.getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            if (ai.metaData == null)
                return null;
            else {
                Object res = ai.metaData.get(metaKey);
                if (res != null)
                    return res.toString();
                else
                    return null;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static boolean hasGravitySensor(Context context) {
        SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        return sensorManager != null && sensorManager.getDefaultSensor(Sensor.TYPE_GRAVITY) != null;
    }

    private void initDeviceInfo() {
        ANDROID_ID = nullIfEmpty(readDeviceId());

        int nt = NetworkUtils.getNetworkType(mContext);
        // A type code of 1 is reported as "wifi"; every other code, including no connection, is
        // labelled "2g/3g".
        networkType = (nt == 1 ? "wifi" : "2g/3g");

        this.versionCode = getVersionCode(mContext);
        this.versionName = nullIfEmpty(getVersionName(mContext));

        this.cpuAbi = nullIfEmpty(Build.CPU_ABI);
        // An empty ABI has become "null" by this point, which does not contain "armeabi", so the
        // flag is false.
        this.isArmDevice = (this.cpuAbi.contains("armeabi"));

        // The resolution string is height first: a 1080-wide, 1920-high display gives "1920x1080".
        this.RESOLUTION = nullIfEmpty(getResolution());

        loadDisplayInfo();

        wifiMac = nullIfEmpty(getMacAddress());
    }

    private void loadDisplayInfo() {
        try {
            DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
            densityDpi = dm.densityDpi;
            // Any exception stops the remaining assignments, and the fields not yet set keep their
            // defaults.
            sdkVersion = Build.VERSION.SDK_INT;
            osVersion = Build.VERSION.RELEASE;
            nullIfEmpty(osVersion);
            MANUFACTURER = nullIfEmpty(Build.MANUFACTURER);
            MODEL = nullIfEmpty(Build.MODEL);
            deviceCode = nullIfEmpty(Build.DEVICE);
            HARDWARE = nullIfEmpty(Build.HARDWARE);
            displayId = nullIfEmpty(Build.DISPLAY);
            osRelease = nullIfEmpty(Build.VERSION.RELEASE);
            boardName = nullIfEmpty(nullIfEmpty(Build.BOARD));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Gives the literal four-letter text "null" for a null or empty value, so the fields always
     * hold a non-null string.
     */
    private String nullIfEmpty(String value) {
        if (TextUtils.isEmpty(value))
            return "null";
        return value;
    }

    /**
     * URL-encodes as UTF-8. If that charset is reported unsupported, it falls back to the
     * platform's default encoding.
     */
    private String encode(String value) {
        try {
            return URLEncoder.encode(value, "utf-8");
        } catch (UnsupportedEncodingException e) {
            return URLEncoder.encode(value);
        }
    }

    /**
     * When the model already starts with the manufacturer, as with "abc" and "abc X1", only
     * capitalize("abc X1") is returned. Otherwise the result is the capitalised manufacturer, a
     * space and the model.
     */
    public static String getDeviceName() {
        String manufacturer = android.os.Build.MANUFACTURER;
        String model = android.os.Build.MODEL;
        if (model.startsWith(manufacturer)) {
            return StringUtils.capitalize(model);
        }
        return StringUtils.capitalize(manufacturer) + " " + model;
    }

    private String getMacAddress() {
        String wifiMac = "";
        try {
            List<NetworkInterface> interfaces = Collections
                    .list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface iF : interfaces) {
                // Only the interface named wlan0, in any case, is used. The last match wins if
                // several have that name.
                if (iF.getName().equalsIgnoreCase("wlan0")) {
                    byte[] address = null;
                    if (Build.VERSION.SDK_INT >= 9) {
                        address = iF.getHardwareAddress();
                    }
                    if (address == null) {
                        wifiMac = "";
                    }

                    StringBuilder buf = new StringBuilder();
                    for (byte b : address)
                        buf.append(String.format("%02X:", b));
                    if (buf.length() > 0)
                        buf.deleteCharAt(buf.length() - 1);
                    wifiMac = buf.toString();
                }
            }
        } catch (Exception e) {

        }

        // The saved value is used when no address was read, and a random UUID is used when nothing
        // was saved. Saving the result keeps it stable across runs.
        if (TextUtils.isEmpty(wifiMac)) {
            wifiMac = store.getString("MAC", wifiMac);
        }

        if (TextUtils.isEmpty(wifiMac)) {
            wifiMac = UUID.randomUUID().toString();
        }
        store.saveString("MAC", wifiMac);

        return wifiMac;
    }

    /**
     * Throws if the telephony service is unavailable; toJsonString catches this and leaves
     * phone_type out.
     */
    private int getPhoneType() {
        TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        return tm.getPhoneType();
    }

    /**
     * Returns "" when the package cannot be found.
     */
    public static String getVersionName(Context context) {
        PackageManager pm = context.getPackageManager();
        String versionName = "";
        try {
            PackageInfo pInfo = pm.getPackageInfo(context.getPackageName(), 0);
            versionName = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {

        }
        return versionName;
    }

    private String readDeviceId() {
        return SystemUtils.getSerialNumber();
    }

    public static String getPhoneNumber(Context context) {
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String number = telephonyManager.getLine1Number();
            // Only the last 11 characters are kept, so a 14-character number with a country prefix
            // loses its first 3. Any failure, including a null number, returns "".
            if (number.length() > 11) {
                number = number.substring(number.length() - 11);
            }
            return number;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    private String getResolution() {
        DisplayMetrics dm = new DisplayMetrics();

        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        display.getMetrics(dm);

        return dm.heightPixels + "x" + dm.widthPixels;
    }

    /**
     * 获取imei
     *
     * @return
     */
    public String getImei() {
        // A value found once is returned from the cache without asking the system again.
        if (!TextUtils.isEmpty(imeiCache)) {
            return imeiCache;
        }

        TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        String imei = "";

        try {
            // Falls back to the SIM serial when the device id is empty. A SecurityException or any
            // other error is swallowed, and the next fallbacks apply.
            imei = tm.getDeviceId();
            if (TextUtils.isEmpty(imei))
                imei = tm.getSimSerialNumber();
        } catch (Exception e) {
        }

        if (TextUtils.isEmpty(imei))
            imei = store.getString("IMEI", imei);
        if (TextUtils.isEmpty(imei))
            imei = UUID.randomUUID().toString();

        // The value is saved on every first read, so a random UUID chosen once is reused on later
        // runs.
        store.saveString("IMEI", imei);

        imeiCache = imei;

        return imei;
    }

    /**
     * 获取IMSI
     *
     * @return
     */
    public String getImsi() {
        if (!TextUtils.isEmpty(imsiCache)) {
            return imsiCache;
        }

        TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        String imsi = "";
        try {
            imsi = tm.getSubscriberId();
        } catch (Exception e) {
        }

        // A null subscriber id becomes "", which leaves the cache empty so the next call asks
        // again.
        if (TextUtils.isEmpty(imsi))
            imsi = "";

        imsiCache = imsi;

        return imsi;
    }


    /**
     * JSON格式
     *
     * @return
     */
    public String toJsonString() {
        JSONObject obj = new JSONObject();
        try {
            // Most string values pass through encode. Numbers and booleans are put as they are.
            obj.put("imei", encode(this.getImei()));// imei 标识
            obj.put("version_name", encode(this.versionName));// 版本代号
            obj.put("platform", encode(this.cpuAbi));// armeabi-v7a 系统预装架构
            obj.put("os_version", encode(this.osVersion));// 操作系统版本
            obj.put("model_name", encode(this.MODEL));// 手机型号
            obj.put("version_code", this.versionCode);// 版本信息
            obj.put("wifi_mac", encode(this.wifiMac));// WIFI MAC 地址
            obj.put("imsi", encode(this.getImsi()));// IMSI 卡标识
            obj.put("manufacturer", encode(Build.MANUFACTURER));// 制造商
            obj.put("module_name", encode(Build.PRODUCT));// 设备模型
            obj.put("language", encode(Locale.getDefault().getLanguage()));// 语言
            obj.put("package_name", encode(this.mContext.getPackageName()));// 包名
            // The channel is read fresh on each call through ChannelInfo, not cached here.
            obj.put("channel_name", encode(ChannelInfo.getInstance(mContext).getChannel())); //渠道名
            obj.put("is_mobiledevice", true);//是否移动设备

            try {
                obj.put("phone_type", this.getPhoneType());
            } catch (Exception e) {
                e.printStackTrace();
            }
            obj.put("resolution", encode(getResolution())); //分辨率
            obj.put("have_wifi", NetworkUtils.hasWifi(mContext)); //是否有wifi

            try {
                LocationManager locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
                // True when the location service has a GPS provider.
                obj.put("have_gps", locationManager != null && locationManager.getAllProviders().contains(LocationManager.GPS_PROVIDER));
            } catch (Exception e) {
            }
            obj.put("device_name", encode(this.getDeviceName()));

            try {
                // True exactly when a default Bluetooth adapter exists.
                obj.put("have_bt", !TextUtils.isEmpty(BluetoothAdapter
                        .getDefaultAdapter() != null ? "1" : null));
            } catch (Exception e) {
            }

            try {
                obj.put("have_gravity", hasGravitySensor(mContext));
            } catch (Exception e) {
            }
            // The cell entry is always the fixed text "{}", stored as a string.
            obj.put("cell", "{}");// [基站信息]

        } catch (Exception e) {
            e.printStackTrace();
        }

        // A failure in one of the unguarded puts ends filling early, and the JSON built so far is
        // still returned.
        return obj.toString();
    }
}
