package com.nd.android.sdp.photoviewpager.longclick.pojo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import com.nd.android.sdp.photoviewpager.R;
import com.nd.android.sdp.photoviewpager.longclick.ILongClickItem;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Saves the picture (or video) to the phone's Pictures folder, where the gallery finds it.
 */
public class SaveClickItem implements ILongClickItem {

    private static final String TAG = "SaveClickItem";

    @Override
    public String getLabel(Context context) {
        return context.getString(R.string.photoviewpager_save);
    }

    @Override
    public boolean isAvailable(Context context, String url, File file) {
        // Offered only when there is a local file to copy; the bitmap is never saved.
        return file != null && file.isFile();
    }

    @Override
    public void onClick(Context context, String url, File file, Bitmap bitmap) {
        // Checked again because the file can go away between listing and the tap. An empty file is
        // refused too.
        if (file == null || !file.isFile() || file.length() <= 0) {
            Toast.makeText(context, R.string.photoviewpager_save_failed, Toast.LENGTH_SHORT).show();
            return;
        }
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // Named by the current time in milliseconds plus the extension, so a cached file with no
        // suffix holding a PNG becomes <millis>.png.
        File target = new File(dir, System.currentTimeMillis() + extension(file));
        try {
            // The Pictures folder may not exist yet. Failing to create it is reported like a
            // failed copy.
            if (!dir.isDirectory() && !dir.mkdirs()) {
                throw new IOException("cannot make " + dir);
            }
            copy(file, target);
        } catch (IOException e) {
            Log.w(TAG, "save failed", e);
            Toast.makeText(context, R.string.photoviewpager_save_failed, Toast.LENGTH_SHORT).show();
            return;
        }
        // The media scanner is told about the new file so the gallery shows it. The application
        // context keeps the scan from holding this screen.
        MediaScannerConnection.scanFile(context.getApplicationContext(),
                new String[]{target.getAbsolutePath()}, null, null);
        Toast.makeText(context, context.getString(R.string.photoviewpager_save_success, target.getAbsolutePath()),
                Toast.LENGTH_SHORT).show();
    }

    /** The file's own extension; for a cached file without one, the kind of picture it holds. */
    private static String extension(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        // dot > 0 skips names that only start with a dot. The suffix may be at most five
        // characters including the dot, so "a.jpeg" keeps ".jpeg" while a longer suffix falls
        // through to reading the header.
        if (dot > 0 && name.length() - dot <= 5) {
            return name.substring(dot);
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Reads only the header, so the pixels are not loaded.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        String mime = options.outMimeType;
        // The decoder does not recognise the file as a picture, so it is taken to be a video.
        if (mime == null) {
            return ".mp4";
        } else if (mime.endsWith("png")) {
            return ".png";
        } else if (mime.endsWith("gif")) {
            return ".gif";
        } else if (mime.endsWith("webp")) {
            return ".webp";
        }
        // Every other picture type is saved as .jpg.
        return ".jpg";
    }

    private static void copy(File from, File to) throws IOException {
        InputStream in = new FileInputStream(from);
        // Nested so the input is closed even when the output cannot be opened.
        try {
            OutputStream out = new FileOutputStream(to);
            try {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
    }
}
