package com.jalvetro;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.example.newsportal";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "huaweiNewsPortal";
  public static final int VERSION_CODE = 5732;
  public static final String VERSION_NAME = "5.7.2";
  public static final String APP = "newsportal";
  public static final String MOBILE_ADS_IOS_KEY = "YOUR_ADMOB_IOS_APP_ID";
  public static final String MOBILE_ADS_ANDROID_KEY = "YOUR_ADMOB_ANDROID_APP_ID";
  public static final String PORTAL = "NewsPortal";
  public static final boolean IS_NEW_ARCHITECTURE_ENABLED = true;
  public static final String APP_ID = "com.example.newsportal";
  public static final String IDENTIFIER = "com.example.newsportal";
  public static final String ONE_TRUST_IOS_KEY = "YOUR_ONETRUST_IOS_KEY";
  public static final String ONE_TRUST_ANDROID_KEY = "YOUR_ONETRUST_ANDROID_KEY";
  public static final String MULTI_TENANT = "true";
  public static final boolean IS_HERMES_ENABLED = true;
}
