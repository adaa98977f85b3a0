/*
 * Keeps one plugin package name and turns each resource id into a Uri for that package via
 * ResourceUtil.buildResourceUri.
 */
package app.plugin;

import android.net.Uri;

import app.util.ResourceUtil;

/**
 * 插件资源 Uri 提供者
 */
public class ResourceProvider {

    private final String packageName;

    public ResourceProvider(String packageName) {
        this.packageName = packageName;
    }

    public Uri getUri(int resId) {
        return ResourceUtil.buildResourceUri(packageName, resId);
    }
}
