package com.nd.android.sdp.module_file_explorer.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.StatFs;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.util.Locale;

/**
 * File system helpers of the file explorer.
 */
public final class FileUtil {

    private static final FileUtil INSTANCE = new FileUtil();

    private FileUtil() {
    }

    public static FileUtil getInstance() {
        return INSTANCE;
    }

    /** Whether the storage of the file context has at least size bytes free. */
    public boolean checkStorage(AndroidFileContext fileContext, long size) {
        // getStorageDir falls back to internal storage, so this measures whichever folder the app
        // would write to.
        File dir = fileContext.getStorageDir();
        if (dir == null) {
            return false;
        }
        try {
            StatFs stat = new StatFs(dir.getAbsolutePath());
            // Available bytes count only what this app may use, not the whole free space.
            return stat.getAvailableBytes() >= size;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    /** An intent that views the file with an app for its type (by extension; any type when unknown). */
    public static Intent getOpenFileIntent(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        // Lower-cased because MimeTypeMap looks up extensions in lower case; "PHOTO.JPG" then maps
        // to image/jpeg.
        String ext = dot < 0 ? "" : name.substring(dot + 1).toLowerCase(Locale.US);
        String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Lets the intent be started from a non-activity context, as openFile allows.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.fromFile(file), mime == null ? "*/*" : mime);
        return intent;
    }

    /**
     * Opens the file with an app for its type.
     *
     * @throws ActivityNotFoundException when no app can open it
     */
    public static void openFile(Context context, File file) {
        context.startActivity(getOpenFileIntent(file));
    }

    /** The external storage root, or "/" when there is no mounted external storage. */
    public static String getSdCardPath() {
        // Only read-write mounted storage counts here; read-only mounted storage also gives "/".
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return Environment.getExternalStorageDirectory().getAbsolutePath();
        }
        return "/";
    }
}
