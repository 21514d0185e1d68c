package com.selbero.austincitylimits;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.selbero.austincitylimits";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "global";
  public static final int VERSION_CODE = 42;
  public static final String VERSION_NAME = "3.0";
}
