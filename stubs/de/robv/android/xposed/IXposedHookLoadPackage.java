/*
 * Stand-in for the Xposed framework API, which no registry serves here: the members this
 * project calls, for running it off-device. The real API comes from the framework at run time.
 */
package de.robv.android.xposed;

import de.robv.android.xposed.callbacks.XC_LoadPackage;

/**
 * Stand-in: the callback the framework calls when a package is loaded.
 */
public interface IXposedHookLoadPackage {

    void handleLoadPackage(XC_LoadPackage.LoadPackageParam param) throws Throwable;
}
