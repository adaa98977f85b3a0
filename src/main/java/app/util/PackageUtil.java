package app.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import app.update.StringCipher;

public class PackageUtil {

    private static final String TAG = StringCipher.decrypt("");

    private PackageUtil() {

    }

    public static PackageInfo getPackageInfo(Context context, String packageName, int flags) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return null;
        }

        try {
            PackageManager pm = context.getPackageManager();
            return pm.getPackageInfo(packageName, flags);

        } catch (PackageManager.NameNotFoundException e) {
            Logger.errorTagThrowable(TAG, StringCipher.decrypt(""), e);
        }
        return null;
    }

    /**
     * 获取应用签名的SerialNumber
     */
    public static String getSignatureSerial(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return null;
        }

        try {
            PackageInfo pi = getPackageInfo(context, packageName, PackageManager.GET_SIGNATURES);
            if (pi == null) {
                return null;
            }

            Signature signature = pi.signatures[0];
            CertificateFactory cf = CertificateFactory.getInstance(StringCipher.decrypt(""));
            InputStream in = new ByteArrayInputStream(signature.toByteArray());
            X509Certificate cert = (X509Certificate) cf.generateCertificate(in);
            return cert.getSerialNumber().toString();

        } catch (Exception e) {
            Logger.errorTagThrowable(TAG, StringCipher.decrypt(""), e);
        }
        return null;
    }

    public static VersionInfo getVersionInfo(Context context, String packageName) {
        PackageInfo pi = getPackageInfo(context, packageName, 0);
        if (pi != null) {
            return new VersionInfo(packageName, pi.versionName, pi.versionCode);
        }
        return null;
    }

    public static int getVersionCode(Context context) {
        return getVersionCodeOf(context, context != null ? context.getPackageName() : null);
    }

    public static int getVersionCodeOf(Context context, String packageName) {
        PackageInfo pi = getPackageInfo(context, packageName, 0);
        return pi != null ? pi.versionCode : 0;
    }

    public static String getVersionName(Context context) {
        return getVersionNameOf(context, context != null ? context.getPackageName() : null);
    }

    public static String getVersionNameOf(Context context, String packageName) {
        PackageInfo pi = getPackageInfo(context, packageName, 0);
        return pi != null ? pi.versionName : null;
    }

    public static boolean isInstalled(Context context, String packageName) {
        return getPackageInfo(context, packageName, 0) != null;
    }

    public static class VersionInfo {
        private String packageName;
        private String versionName;
        private int versionCode;

        public VersionInfo(String packageName, String versionName, int versionCode) {
            this.packageName = packageName;
            this.versionName = versionName;
            this.versionCode = versionCode;
        }

        public String getPackageName() {
            return packageName;
        }

        public int getVersionCode() {
            return versionCode;
        }

        public String getVersionName() {
            return versionName;
        }

        public void setPackageName(String packageName) {
            this.packageName = packageName;
        }

        public void setVersionCode(int versionCode) {
            this.versionCode = versionCode;
        }

        public void setVersionName(String versionName) {
            this.versionName = versionName;
        }
    }
}
