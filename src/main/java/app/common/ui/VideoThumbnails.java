/*
 * Writes a JPEG thumbnail for a video file. saveVideoThumbnail clears the target, gets a frame
 * from extractVideoFrame, compresses it at quality 90 and recycles the bitmap. A missing video or
 * an unextractable frame leaves no output, and errors are logged, not thrown.
 */
package app.common.ui;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import java.io.File;
import java.io.FileOutputStream;

import app.update.StringCipher;
import app.util.Logger;

/**
 * 视频缩略图提取
 */
public final class VideoThumbnails {

    /**
     * 提取视频帧，先取默认帧，失败再取 1000 微秒处最接近的帧。
     */
    private static Bitmap extractVideoFrame(File videoFile) {
        if (videoFile != null && videoFile.isFile()) {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(videoFile.getPath());
                Bitmap frame = retriever.getFrameAtTime();
                // getFrameAtTime() with no argument picks a representative frame; only if that is
                // null is the frame closest to 1000 microseconds requested.
                return frame != null ? frame : retriever.getFrameAtTime(1000L, MediaMetadataRetriever.OPTION_CLOSEST);
            } catch (Exception e) {
                Logger.errorThrowable(StringCipher.decrypt(""), e);
                return null;
            } finally {
                // The retriever is released after a return or an exception alike; release errors
                // are swallowed.
                try {
                    retriever.release();
                } catch (Exception ignored) {
                }
            }
        } else {
            return null;
        }
    }

    /**
     * 提取视频帧并存为 JPG：已存在时先删除再写，完成后回收 Bitmap。
     */
    public static void saveVideoThumbnail(File videoFile, File targetFile) {
        if (videoFile != null && targetFile != null && videoFile.isFile()) {
            // The old thumbnail is removed first, so a failed extraction leaves no stale file
            // behind.
            if (targetFile.exists()) {
                targetFile.delete();
            }

            Bitmap videoFrame = extractVideoFrame(videoFile);
            if (videoFrame == null) {
                return;
            }

            FileOutputStream out = null;
            try {
                out = new FileOutputStream(targetFile);
                videoFrame.compress(Bitmap.CompressFormat.JPEG, 90, out);
                out.flush();
                out.close();
            } catch (Exception e) {
                Logger.errorThrowable(StringCipher.decrypt(""), e);
            } finally {
                FileUtils.closeQuietly(out);
                // The frame is recycled whether or not writing succeeded; the isRecycled check
                // avoids recycling it twice.
                if (!videoFrame.isRecycled()) {
                    videoFrame.recycle();
                }
            }
        }
    }
}
