package com.nd.sdp.appraise.util;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

/**
 * Text cache of the appraise pages, one file per key in the app's cache folder. A value put with
 * a lifetime carries its date: "savedAtMillis-lifetimeSeconds " + value. Reading gives the stored
 * text as it is; isExpired tells whether its lifetime has passed and getClearDateInfo removes the
 * date, so a page can show stale data while it loads new.
 */
public class AppraiseACache {

    private static final String TAG = "AppraiseACache";
    private static final String DIR_NAME = "AppraiseACache";
    private static final char SEPARATOR = ' ';
    private static final Charset UTF8 = Charset.forName("UTF-8");
    /**
     * One instance per absolute folder path, so the synchronized writes of every caller on that
     * folder share one lock.
     */
    private static final Map<String, AppraiseACache> sInstances = new HashMap<>();

    private final File mDir;

    private AppraiseACache(File dir) {
        mDir = dir;
        // A failed mkdirs is only logged; later writes then fail and are logged in turn.
        if (!mDir.exists() && !mDir.mkdirs()) {
            Log.w(TAG, "cannot make " + mDir);
        }
    }

    /**
     * Synchronized because the instance map is a plain HashMap.
     */
    public static synchronized AppraiseACache get(Context context) {
        File dir = new File(context.getCacheDir(), DIR_NAME);
        AppraiseACache cache = sInstances.get(dir.getAbsolutePath());
        if (cache == null) {
            cache = new AppraiseACache(dir);
            sInstances.put(dir.getAbsolutePath(), cache);
        }
        return cache;
    }

    /**
     * Keeps the value with no lifetime.
     */
    public void put(String key, String value) {
        write(key, value);
    }

    /**
     * Keeps the value for saveTime seconds.
     */
    public void put(String key, String value, int saveTime) {
        // Example: put("k", "v", 60) at time 1000 ms stores "1000-60 v".
        write(key, System.currentTimeMillis() + "-" + saveTime + SEPARATOR + value);
    }

    /**
     * The stored text (with its date when it has a lifetime), or null.
     */
    public String getAsString(String key) {
        File file = file(key);
        if (!file.exists()) {
            return null;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            // Reads until the array is full or the stream ends, and decodes only the bytes
            // actually read.
            byte[] data = new byte[(int) file.length()];
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return new String(data, 0, read, UTF8);
        } catch (IOException e) {
            Log.w(TAG, "read " + key, e);
            return null;
        } finally {
            close(in);
        }
    }

    /**
     * Deletes only the files directly in the folder; a failed delete is logged and the rest still
     * go.
     */
    public synchronized void clear() {
        File[] files = mDir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (!file.delete()) {
                    Log.w(TAG, "cannot delete " + file);
                }
            }
        }
    }

    /**
     * Whether the text's lifetime has passed; text without a date never expires, no text counts
     * as expired.
     */
    public static boolean isExpired(String text) {
        if (text == null) {
            return true;
        }
        long[] date = dateOf(text);
        if (date == null) {
            return false;
        }
        // The lifetime is in seconds. Example: "1000-60 v" expires once the clock passes 61000 ms.
        return System.currentTimeMillis() > date[0] + date[1] * 1000L;
    }

    /**
     * The value without its date.
     */
    public static String getClearDateInfo(String text) {
        // Text without a valid date comes back unchanged.
        if (text == null || dateOf(text) == null) {
            return text;
        }
        return text.substring(text.indexOf(SEPARATOR) + 1);
    }

    private static long[] dateOf(String text) {
        int space = text.indexOf(SEPARATOR);
        // A missing space, or one at index 0, means the text has no date.
        if (space <= 0) {
            return null;
        }
        String head = text.substring(0, space);
        int dash = head.indexOf('-');
        // Digits are needed before the dash, so a head starting with '-' counts as no date.
        if (dash <= 0) {
            return null;
        }
        try {
            return new long[]{Long.parseLong(head.substring(0, dash)), Long.parseLong(head.substring(dash + 1))};
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private synchronized void write(String key, String text) {
        OutputStream out = null;
        try {
            // FileOutputStream truncates the file, so each put replaces the whole entry.
            out = new FileOutputStream(file(key));
            // A null value is stored as empty text and reads back as "", not null.
            out.write((text == null ? "" : text).getBytes(UTF8));
        } catch (IOException e) {
            Log.w(TAG, "write " + key, e);
        } finally {
            close(out);
        }
    }

    private File file(String key) {
        // The file is named by the key's hashCode in decimal; a null key throws here.
        return new File(mDir, String.valueOf(key.hashCode()));
    }

    private static void close(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
                // nothing to do
            }
        }
    }
}
