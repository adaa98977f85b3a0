/*
 * Prepares process-wide helpers from a Context: dimensions, the toaster, the plugin config under
 * the module's package name, and a Picasso singleton. Both the host process and the module's own
 * activity call it.
 */
package com.sky.xposed.share;

import android.content.Context;

import app.plugin.PluginContext;
import app.ui.common.ConfigHolder;
import app.ui.common.Dimens;
import app.util.Toaster;

import com.squareup.picasso.Picasso;

/**
 * 每个入口在使用共享工具之前调用：尺寸、Toast、插件配置与 Picasso
 */
public final class ModuleSetup {

    public static final String MODULE_PACKAGE = "com.sky.xposed.share";

    private ModuleSetup() {
    }

    public static void init(Context context) {
        Dimens.initDimens(context);
        Toaster.getInstance().withContext(context);
        ConfigHolder.setConfig(new PluginContext(context, MODULE_PACKAGE));
        // Picasso lets its singleton be set only once, so a repeat call keeps the first instance.
        try {
            Picasso.setSingletonInstance(new Picasso.Builder(context).build());
        } catch (IllegalStateException alreadySet) {
            // 同一进程中已有实例
        }
    }
}
