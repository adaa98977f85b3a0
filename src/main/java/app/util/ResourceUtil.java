package app.util;

import android.content.Context;
import android.net.Uri;

import app.update.StringCipher;

public class ResourceUtil {

    private ResourceUtil() {

    }

    public static int findResourceId1(Context ctx, String name) {
        return findResourceId(ctx, name, StringCipher.decrypt(""));
    }

    public static int findResourceId2(Context ctx, String name) {
        return findResourceId(ctx, name, StringCipher.decrypt(""));
    }

    public static int findResourceId3(Context ctx, String name) {
        return findResourceId(ctx, name, StringCipher.decrypt(""));
    }

    public static int findResourceId4(Context ctx, String name) {
        return findResourceId(ctx, name, StringCipher.decrypt(""));
    }

    public static int findResourceId5(Context ctx, String name) {
        return findResourceId(ctx, name, StringCipher.decrypt(""));
    }

    public static int findResourceId6(Context ctx, String name) {
        return findResourceId(ctx, name, StringCipher.decrypt(""));
    }

    public static int findResourceId7(Context ctx, String name) {
        return findResourceId(ctx, name, StringCipher.decrypt(""));
    }

    public static int findViewId(Context ctx, String name) {
        return findResourceId(ctx, name, StringCipher.decrypt(""));
    }

    public static int findResourceId(Context ctx, String name, String type) {
        String pkg = ctx.getPackageName();
        return ctx.getResources().getIdentifier(name, type, pkg);
    }

    public static int findResourceId9(Context ctx, String name) {
        return findResourceId(ctx, name, StringCipher.decrypt(""));
    }

    public static int findResourceId10(Context ctx, String name) {
        return findResourceId(ctx, name, StringCipher.decrypt(""));
    }

    public static int findResourceId11(Context ctx, String name) {
        return findResourceId(ctx, name, StringCipher.decrypt(""));
    }

    public static int findResourceId12(Context ctx, String name) {
        return findResourceId(ctx, name, StringCipher.decrypt(""));
    }

    public static int findResourceId13(Context ctx, String name) {
        return findResourceId(ctx, name, StringCipher.decrypt(""));
    }

    public static Uri buildResourceUri(String packageName, int resId) {
        return Uri.parse(StringCipher.decrypt("") + packageName + StringCipher.decrypt("") + resId);
    }
}
