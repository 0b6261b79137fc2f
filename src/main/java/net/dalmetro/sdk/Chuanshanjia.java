/*
 * Wraps rewarded-video ads from TTAdSdk and reports their events to JS. Calls are meant to run in
 * this order: onApplicationCreate reads the ids from manifest meta-data and initialises the SDK,
 * onCreate creates the loader, preload fetches an ad and keeps it, and show plays it. Each event
 * is sent by evaluating "AdWrapper.<method>(<param>);" on the GL thread.
 */
package net.dalmetro.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import org.cocos2dx.javascript.Utils;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

/**
 * 穿山甲广告平台
 */

public class Chuanshanjia {
    /**
     * Created in onCreate. preload dereferences it, so onCreate must have run first.
     */
    private static TTAdNative sTTAdNative;
    /**
     * Holds the most recently loaded ad. Each successful preload replaces it, and it is not
     * cleared after showing.
     */
    private static TTRewardVideoAd sttRewardVideoAd;

    /**
     * Both ids are overwritten in onApplicationCreate from meta-data before the SDK is
     * initialised.
     */
    private static String APP_ID = "YOUR_APP_ID";
    private static String SLOT_ID = "YOUR_SLOT_ID";

    private static void callback(final String method, final String param) {
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                // For example, callback("onPreload", "1") evaluates "AdWrapper.onPreload(1);" and
                // an empty param gives "AdWrapper.onShow();". param is inserted raw, so a string
                // argument would need its own quotes.
                final String format = String.format("AdWrapper.%s(%s);", method, param);
                Cocos2dxJavascriptJavaBridge.evalString(format);
            }
        });
    }

    private static String getApplicationName(Context context) {
        PackageManager packageManager = null;
        ApplicationInfo applicationInfo = null;
        try {
            packageManager = context.getPackageManager();
            applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 0);
        } catch (final PackageManager.NameNotFoundException e) {
            applicationInfo = null;
        }
        // Returns the label PackageManager gives for this app's own package, used as the app name
        // in the SDK config.
        return (String) packageManager.getApplicationLabel(applicationInfo);
    }

    public static void onApplicationCreate(final Context applicationContext) {
        // The meta-data is read as an int and turned into its decimal string, e.g. 5001234 becomes
        // "5001234", so the ids must be numeric in the manifest.
        APP_ID = "" + Utils.getMetaDataInt(applicationContext, "chuanshanjia_app_id");
        SLOT_ID = "" + Utils.getMetaDataInt(applicationContext, "chuanshanjia_slot_id");

        TTAdSdk.init(applicationContext,
                new TTAdConfig.Builder()
                        .appId(APP_ID)
                        .useTextureView(false) //使用TextureView控件播放视频,默认为false，使用SurfaceView播放视频
                        .appName(getApplicationName(applicationContext))
                        .titleBarTheme(1)
                        .allowShowNotify(true) //是否允许sdk展示通知栏提示
                        .allowShowPageWhenScreenLock(true) //是否在锁屏场景支持展示广告落地页
                        .debug(false) //测试阶段打开，可以通过日志排查问题，上线时去除该调用
                        .directDownloadNetworkType(4, 3) //允许直接下载的网络状态集合
                        .supportMultiProcess(false)//是否支持多进程，true支持
                        .build());
    }

    public static void onCreate(final Activity activity) {
        // 为了及早申请权限，在创建activity时执行
        TTAdSdk.getAdManager().requestPermissionIfNecessary(activity);
        // 创建tt_adnative工具
        sTTAdNative = TTAdSdk.getAdManager().createAdNative(activity);
    }

    public static void preload() {
        // Requests a rewarded video for SLOT_ID, with the reward name and amount given as extra
        // data for the slot.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(SLOT_ID)
                .setImageAcceptedSize(640, 320)
                .setSupportDeepLink(true)
                .setAdCount(2)
                .setRewardName("钻石") //奖励的名称
                .setRewardAmount(3) //奖励的数量
                .setUserID("") //用户id
                .setOrientation(1) //设置期望视频播放的方向
                .setMediaExtra("media_extra") //用户自定义扩展数据，只能是字符串类型
                .build();
        //请求广告
        sTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            // A load error reports onPreload(0) to JS.
            @Override
            public void onError(int code, String message) {
                System.out.println("onError " + message);
                callback("onPreload", "0");
            }

            @Override
            //视频广告加载后，视频资源缓存到本地的回调，在此回调后，播放本地视频，流畅不阻塞。
            public void onRewardVideoCached() {
                // No JS event is sent here. Preload success is reported at load time, not once
                // caching is done.
                System.out.println("onRewardVideoCached");
            }

            @Override
            //视频广告的素材加载完毕，比如视频url等，在此回调后，可以播放在线视频，网络不好可能出现加载缓冲，影响体验。
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                System.out.println("onRewardVideoAdLoad");
                // The ad is stored and its listener attached before onPreload(1) is sent, so JS
                // may call show as soon as it gets that event.
                sttRewardVideoAd = ad;
                sttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        System.out.println("onAdShow");
                        // Only show, close and video completion reach JS, as onShow(), onClose()
                        // and onFinish(1). Bar clicks, video errors and reward verification are
                        // only logged or ignored.
                        callback("onShow", "");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        System.out.println("onAdVideoBarClick");
                    }

                    @Override
                    public void onAdClose() {
                        System.out.println("onAdClose");
                        callback("onClose", "");
                    }

                    //视频播放完成回调
                    @Override
                    public void onVideoComplete() {
                        System.out.println("onVideoComplete");
                        callback("onFinish", "1");
                    }

                    @Override
                    public void onVideoError() {
                        System.out.println("onVideoError");
                    }

                    //视频播放完成后，奖励验证回调，rewardVerify：是否有效，rewardAmount：奖励数量，rewardName：奖励名称
                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                    }
                });
                callback("onPreload", "1");
            }
        });
    }

    public static void show() {
        // If no ad has loaded yet, show does nothing and sends no JS event.
        if (sttRewardVideoAd != null) {
            Cocos2dxHelper.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Playback runs on the UI thread of the current Cocos activity.
                    sttRewardVideoAd.showRewardVideoAd(Cocos2dxHelper.getActivity());
                }
            });
        }
    }
}
