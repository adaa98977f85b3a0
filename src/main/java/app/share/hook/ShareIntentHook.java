/*
 * Installs three hooks on host classes and methods named by decrypted strings. The first reads
 * share type, chosen target and path from an activity's launch intent, then starts either a video
 * share (type 2), which first writes a thumbnail and a copy of the video into cacheDir, or a file
 * share (type 1). The second rewrites a JSON string result when a size captured by a regex exceeds
 * 15000. The third makes sure a URL extra exists before a Bundle-taking activity method and,
 * afterwards, hands that URL to a field's object when the intent's source extra is 14, the value
 * the video share puts in. refresh sets cacheDir, which a type 2 share needs.
 */
package app.share.hook;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import app.util.ParseUtil;
import app.util.ReflectUtil;
import app.xposed.core.handler.callback.HookCallback;
import app.plugin.AppContext;
import hook.base.XposedModuleBase;
import app.update.StringCipher;
import app.common.ui.FileUtils;
import app.common.ui.IntentUtils;
import app.common.ui.StorageDirs;
import app.common.ui.VideoThumbnails;

import de.robv.android.xposed.XC_MethodHook;
import de.robv.android.xposed.XposedHelpers;

import java.io.File;
import java.lang.reflect.Field;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ShareIntentHook extends XposedModuleBase {
    /**
     * Null until refresh runs; set there on each refresh call under the external storage
     * directory.
     */
    private File cacheDir;

    public ShareIntentHook(AppContext context) {
        super(context);
    }

    private void hookShareMethod(HookCallback callback) {
        // From version code 1780 on the method takes an extra boolean parameter
        var hook = getHostInfo().getVersionCode() >= 1780 ?
                hookMethodByName(StringCipher.decrypt(""),
                        StringCipher.decrypt(""), String.class, boolean.class) :
                hookMethodByName(StringCipher.decrypt(""),
                        StringCipher.decrypt(""), String.class);
        hook.after(callback);
    }

    /**
     * The share-type extra is reset to 0 before launching, so a later call with the same intent
     * finds shareType <= 0 and launchShare returns at once.
     */
    private void handleLaunchIntent(XC_MethodHook.MethodHookParam param) throws Throwable {
        Activity activity = (Activity) param.thisObject;
        Intent intent = activity.getIntent();
        int shareType = intent.getIntExtra(StringCipher.decrypt(""), 0);
        String shareChoose = intent.getStringExtra(StringCipher.decrypt(""));
        String path = intent.getStringExtra(StringCipher.decrypt(""));
        intent.putExtra(StringCipher.decrypt(""), 0);
        launchShare(activity, shareType, shareChoose, path);
    }

    /**
     * Does nothing for a non-positive type or an empty path; types other than 1 and 2 also fall
     * through with no effect.
     */
    private void launchShare(Activity activity, int shareType, String shareChoose, String path) {
        if (shareType <= 0 || TextUtils.isEmpty(path)) {
            return;
        }
        if (2 == shareType) {
            File videoFile = new File(path);
            File coverImg = new File(cacheDir, StringCipher.decrypt(""));
            File coverRealImg = new File(cacheDir, StringCipher.decrypt(""));
            // Removes the copy left by a previous share before this video is copied to the same
            // file.
            if (coverRealImg.exists()) {
                coverRealImg.delete();
            }
            VideoThumbnails.saveVideoThumbnail(videoFile, coverImg);
            FileUtils.copyFile(videoFile, coverRealImg);
            Intent intent = new Intent();
            intent.setClassName(StringCipher.decrypt(""),
                    StringCipher.decrypt(""));
            intent.putExtra(StringCipher.decrypt(""), shareChoose);
            // 14 is the source value that the Bundle hook in onHook checks for before forwarding
            // the URL.
            intent.putExtra(StringCipher.decrypt(""), 14);
            intent.putExtra(StringCipher.decrypt(""), FileUtils.computeFileHash(videoFile));
            intent.putExtra(StringCipher.decrypt(""), coverRealImg.getPath());
            intent.putExtra(StringCipher.decrypt(""), coverImg.getPath());
            // Seconds since the epoch by integer division, e.g. 1700000000123 ms / 1000 =
            // 1700000000.
            intent.putExtra(StringCipher.decrypt(""), System.currentTimeMillis() / 1000);
            IntentUtils.startActivitySafely(activity, intent);
        } else if (1 == shareType) {
            Intent intent = new Intent();
            intent.setClassName(StringCipher.decrypt(""),
                    StringCipher.decrypt(""));
            intent.setData(Uri.fromFile(new File(path)));
            intent.putExtra(StringCipher.decrypt(""), 1);
            intent.putExtra(StringCipher.decrypt(""), 1);
            intent.putExtra(StringCipher.decrypt(""), path);
            intent.putExtra(StringCipher.decrypt(""), true);
            IntentUtils.startActivitySafely(activity, intent);
        }
    }

    @Override
    public void onHook() {
        hookMethodByName(StringCipher.decrypt(""), StringCipher.decrypt(""))
                .after(param -> handleLaunchIntent(param));

        // After the host method returns JSON, group 2 of the decrypted pattern is parsed as a
        // float and truncated to int. For example, "15000.9" becomes 15000, which is not > 15000,
        // so nothing changes, while "15001" triggers the rewrite. Group 1 is passed to
        // replaceFirst as a regular expression, so only its first match is replaced, and any regex
        // metacharacters in it are interpreted.
        hookShareMethod(param -> {
            String json = (String) param.getResult();
            if (TextUtils.isEmpty(json)) {
                return;
            }
            Pattern pattern = Pattern.compile(StringCipher.decrypt(""));
            Matcher matcher = pattern.matcher(json);
            if (matcher.find()) {
                int fileSize = (int) ParseUtil.parseFloat(matcher.group(2));
                if (fileSize > 15000) {
                    String replace = json.replaceFirst(matcher.group(1), StringCipher.decrypt(""));
                    param.setResult(replace);
                }
            }
        });

        // The before-callback stores an empty URL extra when none is present. The after-callback
        // acts only when the source extra is 14 and the URL is non-empty. It finds a field whose
        // type's simple name matches either of two decrypted names and calls a decrypted method on
        // that field's value with the URL.
        hookMethodByName(StringCipher.decrypt(""),
                StringCipher.decrypt(""), Bundle.class)
                .beforeAndAfter(param -> {
                    Activity activity = (Activity) param.thisObject;
                    Intent intent = activity.getIntent();
                    String url = intent.getStringExtra(StringCipher.decrypt(""));
                    if (TextUtils.isEmpty(url)) {
                        intent.putExtra(StringCipher.decrypt(""), "");
                    }
                }, param -> {
                    Activity activity = (Activity) param.thisObject;
                    Intent intent = activity.getIntent();
                    int shareSource = intent.getIntExtra(StringCipher.decrypt(""), -1);
                    String url = intent.getStringExtra(StringCipher.decrypt(""));
                    if (shareSource == 14 && !TextUtils.isEmpty(url)) {
                        Field field = ReflectUtil.findFieldByType(activity.getClass(), type -> {
                            String className = type.getSimpleName();
                            return StringCipher.decrypt("").equals(className)
                                    || StringCipher.decrypt("").equals(className);
                        });
                        if (field != null) {
                            XposedHelpers.callMethod(ReflectUtil.getFieldValue(activity, field), StringCipher.decrypt(""), url);
                        }
                    }
                });
    }

    @Override
    public void refresh() {
        super.refresh();
        // Recomputed on each refresh; the directory tree is created when it does not exist yet.
        cacheDir = new File(StorageDirs.getExternalDir(), StringCipher.decrypt(""));
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
    }
}
