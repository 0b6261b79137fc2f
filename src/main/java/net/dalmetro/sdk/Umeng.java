/*
 * Reports analytics to Umeng. At application start it sets the app key, the channel from meta-data
 * and automatic page collection, and turns off logging. Activity create, resume and pause are
 * passed to UMGameAgent, and resume and pause also to MobclickAgent. Game events become a sign-in,
 * a player level or a currency exchange.
 */
package net.dalmetro.sdk;

import android.app.Activity;
import android.content.Context;

import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.statistics.common.DeviceConfig;

import org.cocos2dx.javascript.Utils;

/**
 * 友盟统计平台
 */

public class Umeng {

    private static final String APP_KEY = "YOUR_UMENG_APP_KEY";

    public static String[] getTestDeviceInfo(Context context) {
        // Holds [device id, MAC]. An entry stays null if the context is null or the lookup throws.
        String[] result = new String[2];
        if (context != null) {
            try {
                result[0] = DeviceConfig.getDeviceIdForGeneral(context);
                result[1] = DeviceConfig.getMac(context);
            } catch (Exception e) {
            }
        }

        return result;
    }

    public static void onApplicationCreate(final Context applicationContext) {
        // The channel comes from the "channel" meta-data string, and the device type is fixed to
        // phone.
        UMConfigure.init(applicationContext, APP_KEY, Utils.getMetaDataString(applicationContext, "channel"), UMConfigure.DEVICE_TYPE_PHONE, "");

        //页面采集使用自动模式
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);

        // 禁用日志打印
        UMConfigure.setLogEnabled(false);
    }

    public static void onCreate(final Activity activity) {
        //在activity中的onCreate函数中调用初始化UMGameAgent的函数
        UMGameAgent.init(activity);
    }

    public static void onResume(final Activity activity) {
        MobclickAgent.onResume(activity);
        UMGameAgent.onResume(activity);
    }

    public static void onPause(final Activity activity) {
        MobclickAgent.onPause(activity);
        UMGameAgent.onPause(activity);
    }

    public static void loginEvent(String userId, String zoneId, String serverId, String productId, int currencyAmount) {
        // Only userId is sent, as the signed-in profile.
        MobclickAgent.onProfileSignIn(userId);
    }

    //统计玩家角色信息，创建角色时等级为1
    public static void createRoleEvent(String characterId, String name) {
        // A new role is always recorded at level 1, whatever characterId or name is passed.
        UMGameAgent.setPlayerLevel(1);
    }

    //统计玩家升级，包括角色升级的等级
    public static void levelUpEvent(String characterId, int level) {
        UMGameAgent.setPlayerLevel(level);
    }

    //统计玩家支付/虚拟币兑换，包括货币类型，货币单价，货币数量，是否支付成功
    public static void purchaseEvent(String productId, String productName, String productDesc, String currencyUnit, String currencyType, int currencyAmount, boolean success) {
        // Only successful purchases are recorded. The price of 1.0 and the 10 virtual units are
        // fixed, so currencyAmount 6 sends exchange(6, currencyType, 1.0, 10, productId).
        if (success) {
            double currencyPrice = 1D; //货币和虚拟币的进制
            int virtualCurrencyAmount = 10; //虚拟货币数量
            UMGameAgent.exchange(currencyAmount, currencyType, currencyPrice, virtualCurrencyAmount, productId);
        }
    }
}
