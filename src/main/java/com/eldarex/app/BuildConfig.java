package com.eldarex.app;

/**
 * Auto-generated build configuration
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.eldarex.app";
    public static final String BUILD_TYPE = "release";
    public static final int VERSION_CODE = 6;
    public static final String VERSION_NAME = "1.0.4";
    public static final String BASE_URL = "https://backend.example/";
}
