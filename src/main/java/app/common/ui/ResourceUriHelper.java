package app.common.ui;

import android.net.Uri;

import app.update.StringCipher;
import app.util.ResourceUtil;

/**
 * 资源 Uri 快速获取
 */
public class ResourceUriHelper {

    /**
     * 按资源 id 构造访问 URI。
     */
    public static Uri getResourceUri(int resId) {
        return ResourceUtil.buildResourceUri(StringCipher.decrypt(""), resId);
    }
}
