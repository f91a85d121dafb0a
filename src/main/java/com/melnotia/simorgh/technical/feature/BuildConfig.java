package com.melnotia.simorgh.technical.feature;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.melnotia.simorgh.technical.feature";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "store";
  public static final String API_URL = "https://api.service.example/";
}
