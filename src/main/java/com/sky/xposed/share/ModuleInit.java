/*
 * Entry point called for each loaded package: it skips the module's own package and hooks
 * Instrumentation.callApplicationOnCreate in every other one. Once the host Application's onCreate
 * has run, the shared setup is initialised and five hook modules are built around one AppContext.
 * Each module is refreshed and then hooked in turn. A failure in one module is logged without
 * stopping the rest.
 */
package com.sky.xposed.share;

import android.app.Application;
import android.app.Instrumentation;

import app.plugin.AppContext;
import app.share.hook.ShareDialogHook;
import app.share.hook.ShareDialogHook2;
import app.share.hook.ShareIntentHook;
import app.share.hook.ShareMenuHook;
import app.share.hook.SharePanelHook;
import app.ui.common.ConfigHolder;
import hook.base.XposedModuleBase;

import de.robv.android.xposed.IXposedHookLoadPackage;
import de.robv.android.xposed.XC_MethodHook;
import de.robv.android.xposed.XposedBridge;
import de.robv.android.xposed.XposedHelpers;
import de.robv.android.xposed.callbacks.XC_LoadPackage;

/**
 * 模块入口（assets/xposed_init）：宿主的 Application 创建后加载各 Hook 模块
 */
public class ModuleInit implements IXposedHookLoadPackage {

    @Override
    public void handleLoadPackage(XC_LoadPackage.LoadPackageParam param) {
        // The module's own app is left unhooked; its MainActivity runs ModuleSetup.init itself.
        if (ModuleSetup.MODULE_PACKAGE.equals(param.packageName)) {
            return;
        }
        // Hooking after callApplicationOnCreate means the Application passed as args[0] exists and
        // its onCreate has finished before any module runs.
        XposedBridge.hookMethod(XposedHelpers.findMethodExact(Instrumentation.class,
                "callApplicationOnCreate", Application.class), new XC_MethodHook() {
            @Override
            protected void afterHookedMethod(MethodHookParam hookParam) {
                loadModules((Application) hookParam.args[0]);
            }
        });
    }

    private static void loadModules(Application application) {
        // Setup must come first, because ConfigHolder.getConfig() on the next line reads the
        // config that init has just set.
        ModuleSetup.init(application);
        AppContext context = new AppContext(application, ConfigHolder.getConfig());
        XposedModuleBase[] modules = {
                new ShareDialogHook(context),
                new ShareDialogHook2(context),
                new SharePanelHook(context),
                new ShareMenuHook(context),
                new ShareIntentHook(context)
        };
        for (XposedModuleBase module : modules) {
            String name = module.getClass().getSimpleName();
            // refresh runs before onHook, as the base class documents; catching Throwable keeps a
            // failed class or method lookup in one module from blocking the modules after it.
            try {
                module.refresh();
                module.onHook();
                XposedBridge.log(name + ": loaded");
            } catch (Throwable e) {
                XposedBridge.log(name + ": lookup failed: " + e);
            }
        }
    }
}
