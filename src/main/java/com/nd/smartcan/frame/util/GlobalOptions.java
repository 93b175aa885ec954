package com.nd.smartcan.frame.util;

import android.content.Context;

import com.nd.smartcan.commons.util.logger.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Switches of the framework, read from the app's assets/maf.properties (e.g.
 * enable_dns_converter=true).
 */
public final class GlobalOptions {
    private static final String TAG = "GlobalOptions";
    static final String CONFIG_FILE = "maf.properties";

    /**
     * Guarded by its own monitor so that a reload and concurrent reads never see a half-filled
     * table.
     */
    private static final Properties sConfig = new Properties();

    private GlobalOptions() {
    }

    /**
     * Reads assets/maf.properties; a missing file leaves no options set.
     */
    public static void loadGlobalConfig() {
        // Read outside the lock so that file I/O never blocks readers. Before AppContextUtils.init
        // the context is null and the options end up empty.
        Properties properties = readConfig(AppContextUtils.getContext());
        synchronized (sConfig) {
            // Cleared first so that options removed from the file do not survive a reload.
            sConfig.clear();
            sConfig.putAll(properties);
        }
    }

    /**
     * The option's value, or null when it is not set.
     */
    public static String getConfig(String key) {
        synchronized (sConfig) {
            // Properties rejects null keys, so null is answered here.
            return key == null ? null : sConfig.getProperty(key);
        }
    }

    /**
     * The properties of assets/maf.properties; empty when there is no such file.
     */
    public static Properties readConfig(Context context) {
        Properties properties = new Properties();
        if (context == null) {
            return properties;
        }
        InputStream in = null;
        try {
            in = context.getAssets().open(CONFIG_FILE);
            properties.load(in);
        } catch (IOException e) {
            // A missing or unreadable file is only logged. Keys read before a failure inside load
            // stay in the result.
            Logger.i(TAG, CONFIG_FILE + " not loaded: " + e.getMessage());
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
        return properties;
    }
}
