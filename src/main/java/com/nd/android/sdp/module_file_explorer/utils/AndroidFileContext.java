package com.nd.android.sdp.module_file_explorer.utils;

import android.content.Context;

import java.io.File;

/**
 * The app's place for files on this device: external files folder when there is one, otherwise
 * its internal files folder.
 */
public class AndroidFileContext {

    private final Context mContext;

    public AndroidFileContext(Context context) {
        // Keeps the application context when there is one, so a long-lived holder does not keep an
        // activity alive.
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public Context getContext() {
        return mContext;
    }

    public File getStorageDir() {
        // getExternalFilesDir gives null when shared storage is not available.
        File dir = mContext.getExternalFilesDir(null);
        return dir != null ? dir : mContext.getFilesDir();
    }
}
