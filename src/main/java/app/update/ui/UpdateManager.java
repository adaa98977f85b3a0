/*
 * Downloads each item of a ShareInfo to the external storage directory on TaskExecutors'
 * single-thread executor while a LoadingDialog shows. It then posts back to the main looper to
 * dismiss the dialog and start an activity chosen by the action code. startUpdate creates and
 * shows the dialog on the calling thread; the worker touches no views and reaches them only
 * through mainHandler. One failed download aborts the whole batch with a toast and starts nothing.
 */
package app.update.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import app.common.ui.FileUtils;
import app.common.ui.IntentUtils;
import app.common.ui.StorageDirs;
import app.common.ui.TaskExecutors;
import app.ui.list.LoadingDialog;
import app.update.StringCipher;
import app.util.CollectionUtil;
import app.util.Logger;
import app.util.Toaster;
import share.model.ShareInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * 分享的交接：下载分享项到本地，再交给系统分享或目标应用
 */
public class UpdateManager {

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public UpdateManager(Context context) {
        this.context = context;
    }

    /**
     * @param action 1: 好友, 2: 朋友圈, 4: 系统分享
     * @param info   分享信息，读取失败时为 null
     */
    public void startUpdate(int action, ShareInfo info) {
        // Null info or an empty item list stops here, before any dialog or download.
        if (info == null || CollectionUtil.isEmpty(info.getItems())) {
            Toaster.showText("Nothing to share");
            return;
        }
        LoadingDialog dialog = new LoadingDialog(context);
        dialog.show();
        TaskExecutors.executeSingleThread(() -> {
            List<File> files = new ArrayList<>();
            try {
                // Items download in order, so files matches getItems; the first IOException ends
                // the loop and leaves earlier files on disk.
                for (String url : info.getItems()) {
                    files.add(download(url));
                }
            } catch (IOException e) {
                Logger.errorThrowable(StringCipher.decrypt(""), e);
                mainHandler.post(() -> {
                    dialog.dismiss();
                    Toaster.showText("Download failed");
                });
                return;
            }
            mainHandler.post(() -> {
                dialog.dismiss();
                handOn(action, info.getText(), files);
            });
        });
    }

    private File download(String url) throws IOException {
        // The name is the URL's hashCode in hex, then "_" and the last path segment, e.g.
        // <hex>_photo.jpg for .../photo.jpg. The same URL always maps to the same file, which a
        // new download overwrites.
        String segment = Uri.parse(url).getLastPathSegment();
        File file = new File(StorageDirs.getExternalDir(),
                Integer.toHexString(url.hashCode()) + (segment == null ? "" : "_" + segment));
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } catch (IOException e) {
            // The partial file is deleted before the exception is rethrown.
            FileUtils.deleteFile(file);
            throw e;
        } finally {
            connection.disconnect();
        }
        FileUtils.sendFileBroadcast(context, file);
        return file;
    }

    private void handOn(int action, String text, List<File> files) {
        Intent intent;
        // Only action 4 uses the system chooser; any other value, 1 and 2 included, opens the
        // target app's screen.
        if (4 == action) {
            ArrayList<Uri> uris = new ArrayList<>();
            for (File file : files) {
                uris.add(Uri.fromFile(file));
            }
            // One file yields ACTION_SEND with a single EXTRA_STREAM Uri, and more than one yields
            // ACTION_SEND_MULTIPLE with a Uri list.
            Intent send = new Intent(uris.size() == 1 ? Intent.ACTION_SEND : Intent.ACTION_SEND_MULTIPLE);
            send.setType("*/*");
            send.putExtra(Intent.EXTRA_TEXT, text);
            if (uris.size() == 1) {
                send.putExtra(Intent.EXTRA_STREAM, uris.get(0));
            } else {
                send.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
            }
            intent = Intent.createChooser(send, null);
        } else {
            // 目标应用的启动界面，附带 ShareIntentHook.handleLaunchIntent 读取的三项
            intent = new Intent();
            // The component and the extra keys come from StringCipher.decrypt, and only the first
            // file's path is passed on.
            intent.setClassName(StringCipher.decrypt(""), StringCipher.decrypt(""));
            intent.putExtra(StringCipher.decrypt(""), action);
            intent.putExtra(StringCipher.decrypt(""), text);
            intent.putExtra(StringCipher.decrypt(""), files.get(0).getPath());
        }
        // NEW_TASK lets the start work when context is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        IntentUtils.startActivitySafely(context, intent);
    }
}
