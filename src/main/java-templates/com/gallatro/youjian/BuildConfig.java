package com.gallatro.youjian;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.gallatro.youjian";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "huawei";
  public static final int VERSION_CODE = 30500;
  public static final String VERSION_NAME = "3.5.0";
  // Field from default config.
  public static final String BUCKET_NAME = "example-bucket";
  // Field from default config.
  public static final String OSS_ENDPOINT = "${oss.endpoint}";
  // Field from default config.
  public static final String STS_SERVER_URL = "${sts.server.url}";
}
