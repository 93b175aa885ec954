/*
 * A long-click item that opens the picture's web address with an ACTION_VIEW intent. isAvailable
 * decides whether the item is offered, and onClick checks it again, so a null or non-web url does
 * nothing. The file and bitmap are ignored.
 */
package com.nd.android.sdp.photoviewpager.longclick.pojo;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;

import com.nd.android.sdp.photoviewpager.R;
import com.nd.android.sdp.photoviewpager.longclick.ILongClickItem;

import java.io.File;

/**
 * Opens the picture's web address in the browser; offered only for pictures that have one.
 */
public class ViewInBrowseClickItem implements ILongClickItem {

    private static final String TAG = "ViewInBrowseClickItem";

    @Override
    public String getLabel(Context context) {
        return context.getString(R.string.photoviewpager_view_in_browser);
    }

    @Override
    public boolean isAvailable(Context context, String url, File file) {
        return url != null && (url.startsWith("http://") || url.startsWith("https://"));
    }

    @Override
    public void onClick(Context context, String url, File file, Bitmap bitmap) {
        // onClick can be called without a prior isAvailable check, so a null url must not reach
        // Uri.parse here.
        if (!isAvailable(context, url, file)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // When no app can open the link, the failure is only logged and the user gets no
            // message.
            Log.w(TAG, "no browser for " + url, e);
        }
    }
}
