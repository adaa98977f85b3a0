/*
 * Stand-in for the Xposed framework API, which no registry serves here: the members this
 * project calls, for running it off-device. The real API comes from the framework at run time.
 */
package de.robv.android.xposed.callbacks;

/**
 * Stand-in: holds the load-package parameter.
 */
public final class XC_LoadPackage {

    private XC_LoadPackage() {
    }

    /** What the framework hands to a load-package callback. */
    public static class LoadPackageParam {
        /** The package being loaded. */
        public String packageName;
        /** Its class loader. */
        public ClassLoader classLoader;
    }
}
