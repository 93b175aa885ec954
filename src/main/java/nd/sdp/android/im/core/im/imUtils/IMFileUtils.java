package nd.sdp.android.im.core.im.imUtils;

import android.media.MediaMetadataRetriever;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;

import nd.sdp.android.im.core.IMSDKGlobalVariable;
import nd.sdp.android.im.core.im.fileImpl.SDPFileImpl;
import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;
import nd.sdp.android.im.core.im.messageImpl.TextMessageImpl;
import nd.sdp.android.im.core.utils.MD5ArithmeticUtils;
import nd.sdp.android.im.core.utils.SdCardUtils;
import nd.sdp.android.im.sdk.exception.IMException;
import nd.sdp.android.im.sdk.exception.IMExceptionCode;

/**
 * Files of file, picture, audio and video messages.
 */
public final class IMFileUtils {
    private static final String TAG = "IMFileUtils";
    /** A text message with exactly this text copies the IM database out instead of being sent. */
    public static final String COPY_DB_COMMAND = "/copydb";

    private IMFileUtils() {
    }

    /** The file at path; IMException when the path is empty, the file missing or empty. */
    public static File fileCheck(String path) throws IMException {
        // Checked in order: empty path, missing or not a plain file, zero length; each throws its
        // own IMExceptionCode.
        if (TextUtils.isEmpty(path)) {
            throw new IMException(IMExceptionCode.EMPTY_PATH, "file path is empty");
        }
        File file = new File(path);
        if (!file.exists() || !file.isFile()) {
            throw new IMException(IMExceptionCode.FILE_NOT_EXIST, "file not exist:" + path);
        }
        if (file.length() == 0) {
            throw new IMException(IMExceptionCode.FILE_LENGH_0, "file is empty:" + path);
        }
        return file;
    }

    /** Fills name, path, size, mime type (the extension) and md5 of target from the local file. */
    public static void initIMFileData(SDPFileImpl target, File file) {
        if (target == null || file == null) {
            return;
        }
        target.setName(file.getName());
        target.setPath(file.getAbsolutePath());
        target.setFilesize(file.length());
        // The mime type gets the bare extension, e.g. "jpg".
        target.setMimeType(getExtensionName(file.getName()));
        try {
            // If md5 fails it stays unset; the other fields are already filled.
            target.setMd5(MD5ArithmeticUtils.getFileEncryptString(file));
        } catch (Exception e) {
            Log.w(TAG, "md5 of " + file + " failed: " + e);
        }
    }

    /** The lower-case extension of a file name ("a/b.JPG" gives "jpg"); "" when there is none. */
    public static String getExtensionName(String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            return "";
        }
        String name = fileName;
        // The folder part is cut first, so a dot in a folder name does not count: "a.b/c" gives
        // "".
        int slash = Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\'));
        if (slash >= 0) {
            name = name.substring(slash + 1);
        }
        int dot = name.lastIndexOf('.');
        // A name ending in a dot, "a.", gives "".
        if (dot < 0 || dot == name.length() - 1) {
            return "";
        }
        // Locale.US keeps lower-casing the same on devices with other locales.
        return name.substring(dot + 1).toLowerCase(Locale.US);
    }

    /**
     * {duration in seconds, width, height} of an audio or video file (width and height 0 for
     * audio); null when the file can't be read as media.
     */
    public static int[] getMediaInfo(String path) {
        if (TextUtils.isEmpty(path) || !new File(path).isFile()) {
            return null;
        }
        // Released in finally, on success and on failure alike.
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            // Missing or non-numeric metadata reads as 0; audio has no width or height, so both
            // stay 0.
            long durationMs = parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            int width = (int) parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            int height = (int) parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            int rotation = (int) parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));
            // Width and height as shown on screen: 1920x1080 with rotation 90 gives 1080x1920.
            if (rotation == 90 || rotation == 270) {
                int t = width;
                width = height;
                height = t;
            }
            // Rounded up to whole seconds: 1001 ms gives 2, 1000 gives 1, 0 gives 0.
            int seconds = (int) ((durationMs + 999) / 1000);
            return new int[]{seconds, width, height};
        } catch (RuntimeException e) {
            Log.w(TAG, "media info of " + path + " failed: " + e);
            return null;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
                // already released
            }
        }
    }

    /** Whether the file starts with a GIF signature. */
    public static boolean isGifFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        byte[] head = new byte[6];
        InputStream in = null;
        try {
            in = new FileInputStream(path);
            // Fewer than 6 bytes read, or a file shorter than 6 bytes, means not a GIF.
            if (in.read(head) != head.length) {
                return false;
            }
            String sig = new String(head, "US-ASCII");
            return "GIF87a".equals(sig) || "GIF89a".equals(sig);
        } catch (IOException e) {
            return false;
        } finally {
            close(in);
        }
    }

    /** Copies src to dest (made anew); false when that fails. */
    public static boolean copyFile(String src, String dest) {
        if (TextUtils.isEmpty(src) || TextUtils.isEmpty(dest)) {
            return false;
        }
        File out = new File(dest);
        File parent = out.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        InputStream in = null;
        OutputStream os = null;
        try {
            in = new FileInputStream(src);
            // FileOutputStream truncates a dest that already exists.
            os = new FileOutputStream(out);
            byte[] buf = new byte[8192];
            int n;
            // read returns -1 at the end of the file, which ends the loop.
            while ((n = in.read(buf)) > 0) {
                os.write(buf, 0, n);
            }
            os.flush();
            return true;
        } catch (IOException e) {
            Log.w(TAG, "copy " + src + " failed: " + e);
            return false;
        } finally {
            close(in);
            close(os);
        }
    }

    /**
     * Support aid: a text message whose whole text is COPY_DB_COMMAND copies the current user's IM
     * database file to the app's external cache folder ("im_db/") and is not sent. Returns true for
     * that message, false for every other one.
     */
    public static boolean copyDb(SDPMessageImpl message) {
        if (!(message instanceof TextMessageImpl)) {
            return false;
        }
        String text = message.getRawMessage();
        // Trimmed and case-insensitive: " /CopyDB " matches.
        if (text == null || !COPY_DB_COMMAND.equalsIgnoreCase(text.trim())) {
            return false;
        }
        String dbName = IMSDKGlobalVariable.getDefaultDbName();
        File db = IMSDKGlobalVariable.getContext().getDatabasePath(dbName);
        String dir = SdCardUtils.getSDCardCacheDir(IMSDKGlobalVariable.getContext());
        if (TextUtils.isEmpty(dir) || !db.exists()) {
            Log.w(TAG, "copyDb: no database or no external cache folder");
            // True even when nothing was copied, so the command text is still not sent.
            return true;
        }
        boolean copied = copyFile(db.getAbsolutePath(), dir + "im_db" + File.separator + db.getName());
        Log.i(TAG, "copyDb " + db + (copied ? " copied" : " not copied"));
        return true;
    }

    /**
     * Null, empty or non-numeric text gives 0.
     */
    private static long parseLong(String s) {
        if (TextUtils.isEmpty(s)) {
            return 0;
        }
        try {
            return Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static void close(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
                // nothing left to do
            }
        }
    }
}
