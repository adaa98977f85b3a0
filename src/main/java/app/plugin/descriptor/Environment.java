/*
 * Creates one Handler on the main looper per instance, for posting work to the UI thread.
 */
package app.plugin.descriptor;

import android.os.Handler;
import android.os.Looper;

/**
 * 插件运行环境：主线程 Handler
 */
public class Environment {

    private final Handler handler = new Handler(Looper.getMainLooper());

    public Handler getHandler() {
        return handler;
    }
}
