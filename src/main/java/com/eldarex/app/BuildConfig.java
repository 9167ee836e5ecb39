package com.eldarex.app;

import com.eldarex.app.data.network.NetworkModule;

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
    /**
     * Host of the appeal endpoint, without a trailing slash (callers append "/appeal"); the
     * eldarex.baseUrl setting replaces it too (see NetworkModule.serverUrl).
     */
    public static final String CLOUDBASE_HTTPS_URL =
            NetworkModule.INSTANCE.serverUrl("https://cloudbase.example").replaceAll("/+$", "");
}
