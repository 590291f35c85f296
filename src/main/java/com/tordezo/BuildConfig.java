package com.tordezo;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.tordezo.members";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 700000222;
  public static final String VERSION_NAME = "7.2.22";
}
