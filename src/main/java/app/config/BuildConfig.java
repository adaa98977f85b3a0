package app.config;

public final class BuildConfig {

    public static final boolean DEBUG = false;

    public static final String PACKAGE_NAME = "com.sky.xposed.common";

    public static final String BUILD_TYPE = "release";
}
