/*
 * Holds fixed build values: a package name string, a disabled debug flag and the release build
 * type.
 */
package app.ui;

public final class AppConfig {
    public static final String PACKAGE_NAME = "com.sky.xposed.ui";
    public static final boolean DEBUG = false;
    public static final String BUILD_TYPE = "release";
}
