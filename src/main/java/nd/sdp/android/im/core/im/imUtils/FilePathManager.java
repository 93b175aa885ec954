package nd.sdp.android.im.core.im.imUtils;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;

import nd.sdp.android.im.core.utils.SdCardUtils;
import nd.sdp.android.im.sdk.exception.IMException;

/**
 * Where the IM files go. Each kind (file, image, audio, video) has a folder on the SD card (under
 * the folder set by setSDCardDir, else under the app's external cache) and one in the app's own
 * cache. A file is put on the SD card when it is mounted or when sdCardOnly is true, else in the
 * app's cache.
 */
public final class FilePathManager {
    private static final String FILE = "file";
    private static final String IMAGE = "image";
    private static final String AUDIO = "audio";
    private static final String VIDEO = "video";
    private static final String CACHE = "cache";

    /**
     * Null or empty means sdCard falls back to the app's external cache, then to the app's own
     * cache.
     */
    private static String sSDCardDir;

    private FilePathManager() {
    }

    /** The base folder of the IM files on the SD card; empty: the app's external cache. */
    public static void setSDCardDir(String dir) {
        sSDCardDir = dir;
    }

    // ---------------------------------------------------------------- files

    public static File getDownloadFile(Context context, String name, boolean sdCardOnly) {
        // A null name gives a File for the folder itself.
        return file(pick(context, FILE, sdCardOnly), name);
    }

    public static File getImageFile(Context context, String name, boolean sdCardOnly) {
        return file(pick(context, IMAGE, sdCardOnly), name);
    }

    public static File getImageCacheFile(Context context, String name, boolean sdCardOnly) {
        // The folder is "<base>/image/cache", beside the image folder, not in the app's cache
        // unless pick falls back.
        return file(pick(context, IMAGE + File.separator + CACHE, sdCardOnly), name);
    }

    public static File getAudioCacheFile(Context context, String name, boolean sdCardOnly) {
        return file(pick(context, AUDIO + File.separator + CACHE, sdCardOnly), name);
    }

    public static File getVideoFile(Context context, String name, boolean sdCardOnly) {
        return file(pick(context, VIDEO, sdCardOnly), name);
    }

    public static File getVideoCacheFile(Context context, String name, boolean sdCardOnly) {
        return file(pick(context, VIDEO + File.separator + CACHE, sdCardOnly), name);
    }

    // ---------------------------------------------------------------- folders

    public static String getFileParentPathInSDCardCache(Context context) {
        return sdCard(context, FILE);
    }

    public static String getFileParentPathInSysCache(Context context) {
        return sys(context, FILE);
    }

    public static String getImageParentPathInSDCardCache(Context context) {
        return sdCard(context, IMAGE);
    }

    public static String getImageFileParentPathInSysCache(Context context) {
        return sys(context, IMAGE);
    }

    /** The audio folder on the SD card; with a user id, that user's own folder in it. */
    public static String getAudioParentPathInSDCardCache(Context context, String uid) throws IMException {
        // With uid "42" the folder is "<base>/audio/42", made if missing.
        String dir = sdCard(context, AUDIO);
        if (!TextUtils.isEmpty(uid)) {
            dir = dir + File.separator + uid;
        }
        mkdirs(dir);
        return dir;
    }

    public static String getAudioParentPathInSysCache(Context context) {
        return sys(context, AUDIO);
    }

    public static String getVideoParentPathInSDCardCache(Context context) {
        return sdCard(context, VIDEO);
    }

    public static String getVideoParentPathInSysCache(Context context) {
        return sys(context, VIDEO);
    }

    // ---------------------------------------------------------------- helpers

    private static String pick(Context context, String kind, boolean sdCardOnly) {
        boolean mounted = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
        // sdCardOnly takes the SD card branch even when the card is not mounted.
        if (sdCardOnly || mounted) {
            String dir = sdCard(context, kind);
            if (!TextUtils.isEmpty(dir)) {
                return dir;
            }
        }
        return sys(context, kind);
    }

    private static String sdCard(Context context, String kind) {
        String base = sSDCardDir;
        // Fallbacks in order: setSDCardDir, external cache, app cache. Base "/x/" with kind
        // "image" gives "/x/image".
        if (TextUtils.isEmpty(base)) {
            base = SdCardUtils.getSDCardCacheDir(context);
        }
        if (TextUtils.isEmpty(base)) {
            base = context.getCacheDir().getAbsolutePath();
        }
        String dir = join(base, kind);
        mkdirs(dir);
        return dir;
    }

    private static String sys(Context context, String kind) {
        // App cache folders sit under "im": the audio cache is "<cacheDir>/im/audio/cache".
        String dir = join(context.getCacheDir().getAbsolutePath() + File.separator + "im", kind);
        mkdirs(dir);
        return dir;
    }

    private static String join(String base, String kind) {
        // Avoids a doubled separator: "/a/" and "/a" both give "/a/file".
        return base.endsWith(File.separator) ? base + kind : base + File.separator + kind;
    }

    private static File file(String dir, String name) {
        mkdirs(dir);
        // A null name gives a File for the folder itself.
        return new File(dir, name == null ? "" : name);
    }

    /**
     * The mkdirs result is not checked; the path is returned even when the folder could not be
     * made.
     */
    private static void mkdirs(String dir) {
        File f = new File(dir);
        if (!f.exists()) {
            f.mkdirs();
        }
    }
}
