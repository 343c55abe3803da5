package com.evdelix.channel_base;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String LIBRARY_PACKAGE_NAME = "com.evdelix.channel_base";
  // Field from build type: debug
  public static final String BUILD_TYPE = "debug";
  // Field from default config.
  @Deprecated
  public static final String APPLICATION_ID = "com.evdelix.channel_base";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
  // Fields from product flavor: xiaomiNotMemberOnline
  public static final String FLAVOR = "xiaomiNotMemberOnline";
  public static final String FLAVOR_channel = "xiaomi";
  public static final String FLAVOR_env = "online";
  public static final String FLAVOR_isMember = "notMember";
}
