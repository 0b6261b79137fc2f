package net.dalmetro.game.poison;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "net.dice.game.posion.cc";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "chongchongBugEmptyUmengChuanshanjiaAdEffectEmpty";
  public static final int VERSION_CODE = 80000;
  public static final String VERSION_NAME = "0.8.0";
  // Field from product flavor: chongchong
  public static final String FLAVOR_channel = "chongchong";
  // Field from product flavor: bugEmpty
  public static final String FLAVOR_bug = "bugEmpty";
  // Field from product flavor: umeng
  public static final String FLAVOR_analytics = "umeng";
  // Field from product flavor: chuanshanjia
  public static final String FLAVOR_ad = "chuanshanjia";
  // Field from product flavor: adEffectEmpty
  public static final String FLAVOR_adEffect = "adEffectEmpty";
}
