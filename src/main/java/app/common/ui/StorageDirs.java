/*
 * Resolves directory paths under the app's internal files dir or the external storage root,
 * creating them on demand before returning the path string.
 */
package app.common.ui;

import android.content.Context;
import android.os.Environment;

import java.io.File;

import app.update.StringCipher;

/**
 * 应用文件目录统一入口
 */
public final class StorageDirs {

    private StorageDirs() {
        // 禁止外部实例化
    }

    /**
     * 返回应用 files 目录下的子目录；不存在即自动创建，并返回其路径。
     */
    public static String getFilesSubdir(Context context, String name) {
        File path = new File(context.getFilesDir(), name);
        // name may contain separators; mkdirs creates every missing level.
        if (!path.exists()) {
            path.mkdirs();
        }
        return path.getPath();
    }

    /**
     * 返回外部存储下的固定子目录路径，若不存在则创建。
     */
    public static String getExternalDir() {
        // The subdirectory name is fixed; only the external storage root varies by device.
        File path = new File(Environment.getExternalStorageDirectory(), StringCipher.decrypt("HQE9KCUg"));
        if (!path.exists()) {
            path.mkdirs();
        }
        return path.getPath();
    }
}
