/*
 * Checks PackageUtil against Robolectric's package manager. An installed package gives back its
 * version name and code. A package that is absent, or an empty name, gives null or false rather
 * than an error.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.pm.PackageInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PackageUtilTest {

    @Test
    public void versionOfAnInstalledPackageAndOfAMissingOne() {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = new PackageInfo();
        info.packageName = "com.example.host";
        info.versionName = "2.0";
        info.versionCode = 1780;
        // The shadow package manager only knows packages registered this way, so this is what
        // makes the lookup below succeed.
        shadowOf(app.getPackageManager()).installPackage(info);

        PackageUtil.VersionInfo version = PackageUtil.getVersionInfo(app, "com.example.host");
        assertEquals("2.0", version.getVersionName());
        assertEquals(1780, version.getVersionCode());

        // An unknown package yields null instead of an exception, and isInstalled agrees with
        // that.
        assertNull(PackageUtil.getVersionInfo(app, "com.example.missing"));
        assertFalse(PackageUtil.isInstalled(app, "com.example.missing"));
        assertNull(PackageUtil.getVersionInfo(app, ""));
    }
}
