/*
 * Static file helpers: hashing a file in fixed-size chunks, copying, deleting a file or one level
 * of directory children, saving a bitmap as PNG, and broadcasting a file Uri. Streams are closed
 * on both success and failure, with closeQuietly used where close errors must not escape. Failures
 * come back as null or false, or only as log entries. The hash routine is the exception: it
 * rethrows throwables that are not Exceptions.
 */
package app.common.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;

import app.update.StringCipher;
import app.util.Logger;

/**
 * 文件 / 流的基础工具集合
 */
public final class FileUtils {

    private FileUtils() {
        // 禁止外部实例化
    }

    /**
     * 计算文件的十六进制摘要，失败时返回 null。
     */
    public static String computeHexDigest(File file, int bufferSize) {
        InputStream inputStream = null;
        String hex = null;
        // A null file or a non-positive buffer size skips all work and returns null.
        if (file != null && bufferSize > 0) {
            try {
                inputStream = new FileInputStream(file);
                MessageDigest digest = MessageDigest.getInstance(StringCipher.decrypt(""));
                // This is only the initial capacity; the builder grows if the digest is longer
                // than 16 bytes.
                StringBuilder sb = new StringBuilder(32);
                byte[] buffer = new byte[bufferSize];

                int read;
                // read returns -1 at end of stream; only the bytes actually read reach the digest,
                // so a short final chunk is handled.
                while ((read = inputStream.read(buffer)) != -1) {
                    digest.update(buffer, 0, read);
                }

                byte[] bytes = digest.digest();
                for (byte b : bytes) {
                    // Masking maps a signed byte to 0..255; adding 256 forces three hex digits,
                    // and dropping the first keeps exactly two with any leading zero. For example,
                    // 0x0A becomes 266, then "10a", then "0a".
                    int temp = b & 255;
                    sb.append(Integer.toString(temp + 256, 16).substring(1));
                }

                hex = sb.toString();
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                    }
                }
            } catch (Exception e) {
                // Any Exception, including an unavailable digest algorithm, closes the stream and
                // leaves hex null.
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException io) {
                    }
                }
            } catch (Throwable t) {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                    }
                }
                // Throwables that are not Exceptions propagate after the stream is closed.
                throw t;
            }
        }
        return hex;
    }

    /**
     * 删除文件夹内所有子项，不删除文件夹本身。
     */
    public static void deleteDirectoryContents(File dir) {
        // Each direct child is passed to deleteFile, and the directory itself is kept.
        if (dir != null && dir.exists()) {
            File[] files = dir.listFiles();
            // listFiles returns null when the path is not a readable directory, and then nothing
            // is deleted.
            if (files == null) {
                return;
            }
            for (File file : files) {
                deleteFile(file);
            }
        }
    }

    /**
     * 关闭 Closeable 对象，异常静默处理。
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * 复制文件。
     */
    public static boolean copyFile(File src, File dest) {
        boolean result = false;
        // A missing source or a null destination returns false without touching the disk.
        if (src != null && src.exists() && dest != null) {
            File destFileParent = dest.getParentFile();
            // Missing parent directories are created first; a destination with no parent path
            // skips this step.
            if (destFileParent != null && !destFileParent.isDirectory()) {
                destFileParent.mkdirs();
            }

            FileInputStream in = null;
            FileOutputStream out = null;
            try {
                // Copies in 2 KB chunks, writing only the byte count that each read returned.
                byte[] buffer = new byte[2048];
                int len;
                in = new FileInputStream(src);
                out = new FileOutputStream(dest);
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
                out.flush();
                // result turns true only after the whole copy and flush succeed; any earlier
                // exception leaves it false.
                result = true;
            } catch (Exception e) {
                Logger.errorThrowable(StringCipher.decrypt(""), e);
            } finally {
                // Output is closed before input; closeQuietly tolerates streams left null when
                // opening failed.
                closeQuietly(out);
                closeQuietly(in);
            }
        }
        return result;
    }

    /**
     * 按路径复制。
     */
    public static boolean copyFileByPath(String srcPath, String destPath) {
        // A null path throws from the File constructor before copyFile's own checks run.
        return copyFile(new File(srcPath), new File(destPath));
    }

    /**
     * 删除文件。
     */
    public static void deleteFile(File file) {
        // File.delete reports failure through its boolean result rather than an exception, so the
        // catch only logs thrown errors such as a SecurityException.
        if (file != null && file.exists()) {
            try {
                file.delete();
            } catch (Exception e) {
                Logger.errorTag(StringCipher.decrypt(""), StringCipher.decrypt(""));
            }
        }
    }

    /**
     * 删除文件夹内的子项及文件夹本身（子项不递归）。
     */
    public static void deleteRecursively(File file) {
        // Direct children are deleted first, then the directory itself; grandchildren are not
        // visited.
        if (file != null && file.exists()) {
            File[] files = file.listFiles();
            if (files == null) {
                return;
            }
            for (File child : files) {
                deleteFile(child);
            }
            deleteFile(file);
        }
    }

    /**
     * 计算文件的十六进制摘要。
     */
    public static String computeFileHash(File file) {
        // Reads the file in 1024-byte chunks; returns null for a null file or on read failure.
        return computeHexDigest(file, 1024);
    }

    /**
     * 把位图保存为 PNG；文件已存在则直接返回成功（幂等）。
     */
    public static boolean saveBitmapAsPng(Bitmap bitmap, File target) {
        // An existing target counts as success whatever it holds; target must not be null.
        if (target.exists()) {
            return true;
        }
        FileOutputStream out = null;
        try {
            File dir = target.getParentFile();
            if (dir != null && !dir.exists()) {
                dir.mkdirs();
            }
            out = new FileOutputStream(target);
            // PNG is lossless, so Android ignores the quality value of 100.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            // The explicit close lets a close failure be caught as IOException and return false;
            // the second close in finally does nothing.
            out.close();
            return true;
        } catch (IOException e) {
            Logger.errorThrowable(StringCipher.decrypt(""), e);
            return false;
        } finally {
            closeQuietly(out);
        }
    }

    /**
     * 发送携带文件 Uri 的广播。
     */
    public static void sendFileBroadcast(Context context, File file) {
        // Wraps the file as a file Uri in an intent with a fixed action and broadcasts it through
        // the given context.
        context.sendBroadcast(new Intent(StringCipher.decrypt(""),
                Uri.fromFile(file)));
    }
}
