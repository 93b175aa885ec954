package com.nd.android.sdp.module_file_explorer.utils;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;

import com.nd.android.sdp.module_file_explorer.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;
import java.util.Locale;

/**
 * File icons by kind (document, picture, audio/video, archive, other), and pictures shown as
 * their own thumbnail.
 */
public enum FileIconManager {
    INSTANCE;

    /**
     * Extensions are listed lower case without the dot, the form getIconByExt reduces its input
     * to.
     */
    private static final String[] DOC = {"doc", "docx", "xls", "xlsx", "ppt", "pptx", "pdf", "txt", "rtf", "wps", "csv", "md", "htm", "html"};
    private static final String[] IMAGE = {"jpg", "jpeg", "png", "gif", "bmp", "webp"};
    private static final String[] MEDIA = {"mp3", "wav", "amr", "aac", "m4a", "ogg", "mp4", "3gp", "avi", "mkv", "mov", "wmv", "flv", "rmvb"};
    private static final String[] ARCHIVE = {"zip", "rar", "7z", "tar", "gz", "apk"};

    /** The icon for a file extension (with or without the dot). */
    public int getIconByExt(Context context, String ext) {
        // Null, "", or an extension in no list falls through to the generic file icon.
        String e = ext == null ? "" : ext.trim().toLowerCase(Locale.US);
        if (e.startsWith(".")) {
            e = e.substring(1);
        }
        if (contains(DOC, e)) {
            return R.drawable.file_explorer_icon_doc;
        } else if (contains(IMAGE, e)) {
            return R.drawable.file_explorer_icon_image;
        } else if (contains(MEDIA, e)) {
            return R.drawable.file_explorer_icon_media;
        } else if (contains(ARCHIVE, e)) {
            return R.drawable.file_explorer_icon_archive;
        }
        return R.drawable.file_explorer_file_icon;
    }

    /** The icon for a file name, by its extension. */
    public int getIconByFileName(Context context, String fileName) {
        return getIconByExt(context, extOf(fileName));
    }

    /**
     * Shows a file's icon; a picture that is on the device (local true) or at a web address is
     * shown as its thumbnail, with the picture icon while it loads or when it cannot.
     *
     * @param path     the file's local path or address
     * @param fileName the name to take the kind from; the path's last part when empty
     */
    public void setFileIcon(Context context, boolean local, String path, String fileName, ImageView view,
                            DisplayImageOptions options, ImageLoadingListener listener) {
        if (view == null) {
            return;
        }
        // Uri.parse then getLastPathSegment may give null; extOf turns that into no extension.
        String name = !TextUtils.isEmpty(fileName) ? fileName
                : (path == null ? "" : Uri.parse(path).getLastPathSegment());
        int icon = getIconByFileName(context, name);
        view.setImageResource(icon);
        // Only pictures get a thumbnail, and only through an initialised ImageLoader. Otherwise
        // the kind icon set above stays.
        if (icon != R.drawable.file_explorer_icon_image || TextUtils.isEmpty(path) || !ImageLoader.getInstance().isInited()) {
            return;
        }
        String uri;
        if (local) {
            // A local path that is not an existing regular file keeps the plain picture icon.
            if (!new File(path).isFile()) {
                return;
            }
            uri = Uri.fromFile(new File(path)).toString();
        } else if (path.startsWith("http://") || path.startsWith("https://")) {
            uri = path;
        } else {
            return;
        }
        // The kind icon stands in while loading, on failure and for an empty uri. Only remote
        // pictures are cached on disk, since a local one is already there.
        DisplayImageOptions display = options != null ? options : new DisplayImageOptions.Builder()
                .showImageOnLoading(icon).showImageOnFail(icon).showImageForEmptyUri(icon)
                .cacheInMemory(true).cacheOnDisk(!local).build();
        ImageLoader.getInstance().displayImage(uri, view, display, listener);
    }

    private static String extOf(String fileName) {
        if (fileName == null) {
            return "";
        }
        // Last dot wins: "a.tar.gz" gives "gz", ".nomedia" gives "nomedia", "README" gives "".
        int dot = fileName.lastIndexOf('.');
        return dot < 0 ? "" : fileName.substring(dot + 1);
    }

    private static boolean contains(String[] values, String value) {
        for (String v : values) {
            if (v.equals(value)) {
                return true;
            }
        }
        return false;
    }
}
