package com.nd.android.sdp.module_file_explorer.helper;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * The file path behind a uri that a picker returned.
 */
public final class ContentUriUtil {

    private ContentUriUtil() {
    }

    /** The path for a file:// uri or a content:// uri with a data column; null otherwise. */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        // The scheme compare ignores case. A uri with no scheme matches neither branch and gives
        // null.
        if (ContentResolver.SCHEME_FILE.equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        if (ContentResolver.SCHEME_CONTENT.equalsIgnoreCase(uri.getScheme())) {
            Cursor cursor = null;
            try {
                // Only the DATA column is asked for, and only the first row is read.
                cursor = context.getContentResolver().query(uri,
                        new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                    // The provider may not offer a DATA column; then the result is null.
                    if (index >= 0) {
                        return cursor.getString(index);
                    }
                }
            } catch (RuntimeException e) {
                return null;
            } finally {
                // Runs on the return paths too, so the cursor is closed however the method ends.
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return null;
    }
}
