package com.garnorio.ccpay.util;

import com.garnorio.ccpay.sdk.SDK;

/**
 * Where the SDK's API lives and the keys its requests are signed with.
 */
public class ApiConfig {
    /**
     * Manifest meta-data that holds the API address: a format with two %s, the api name and the
     * request token.
     */
    public static final String META_API_URL = "ccpay_api_url";

    public static final String signKey = "ccpay_sign_key";
    public static final String apiKey = "ccpay_api_key";
    public static final String defaultKey = "ccpay_default_key";

    /**
     * Manifest meta-data that holds where pictures (id photos) are uploaded.
     */
    public static final String META_UPLOAD_URL = "ccpay_upload_url";

    /**
     * Both read the application's manifest on each call, through the application the SDK holds.
     */
    public static String getUploadUrl() {
        return DeviceInfo.getMetaData(SDK.getInstance().getApplication(), META_UPLOAD_URL);
    }

    public static String getUrlFormat() {
        return DeviceInfo.getMetaData(SDK.getInstance().getApplication(), META_API_URL);
    }
}
