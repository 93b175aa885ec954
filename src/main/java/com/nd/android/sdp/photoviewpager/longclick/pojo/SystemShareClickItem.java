/*
 * A long-click menu item that shares the shown picture through the system chooser. onClick first
 * copies the picture into MediaStore and then sends the content URI it gets back in an ACTION_SEND
 * intent. The copy comes from the local file when there is one, or else from the bitmap. The item
 * is offered only when a local file exists. A failed copy shows a toast, while a missing share
 * target is only logged.
 */
package com.nd.android.sdp.photoviewpager.longclick.pojo;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.nd.android.sdp.photoviewpager.R;
import com.nd.android.sdp.photoviewpager.longclick.ILongClickItem;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Shares the picture with another app through the system's share list. The picture is handed over
 * through the gallery (MediaStore), so the receiving app can read it.
 */
public class SystemShareClickItem implements ILongClickItem {

    private static final String TAG = "SystemShareClickItem";

    @Override
    public String getLabel(Context context) {
        return context.getString(R.string.photoviewpager_share);
    }

    @Override
    public boolean isAvailable(Context context, String url, File file) {
        // Only a local file makes the item appear, even though onClick can also share a bitmap
        // when it is given no file.
        return file != null && file.isFile();
    }

    @Override
    public void onClick(Context context, String url, File file, Bitmap bitmap) {
        String shared = null;
        try {
            if (file != null && file.isFile()) {
                // insertImage returns the new gallery entry's URI as a string, or null when the
                // insert fails; a null or empty result ends at the toast below.
                shared = MediaStore.Images.Media.insertImage(context.getContentResolver(),
                        file.getAbsolutePath(), file.getName(), null);
            } else if (bitmap != null) {
                // A bitmap has no file name, so the current time in milliseconds is used as the
                // gallery title.
                shared = MediaStore.Images.Media.insertImage(context.getContentResolver(),
                        bitmap, String.valueOf(System.currentTimeMillis()), null);
            }
        } catch (FileNotFoundException e) {
            Log.w(TAG, "share failed", e);
        }
        if (TextUtils.isEmpty(shared)) {
            Toast.makeText(context, R.string.photoviewpager_share_failed, Toast.LENGTH_SHORT).show();
            return;
        }
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("image/*");
        send.putExtra(Intent.EXTRA_STREAM, Uri.parse(shared));
        // Lets the receiving app read the content URI without holding its own storage permission.
        send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Intent chooser = Intent.createChooser(send, getLabel(context));
        // NEW_TASK is required because the context may not be an Activity, and starting an
        // activity from any other context without it throws.
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(chooser);
        } catch (ActivityNotFoundException e) {
            Log.w(TAG, "no app to share with", e);
        }
    }
}
