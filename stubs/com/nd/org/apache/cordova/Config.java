// Stand-in for Apache Cordova (repackaged as com.nd.org.apache.cordova), not the original library.
package com.nd.org.apache.cordova;

import android.app.Activity;

import java.util.ArrayList;

/**
 * The configuration of the application's web container (config.xml), read once.
 */
public final class Config {

    public static ConfigXmlParser parser;

    private Config() {
    }

    public static synchronized void init(Activity activity) {
        parser = new ConfigXmlParser();
        parser.parse(activity);
    }

    /**
     * Gives about:blank before init; Cordova gives www/index.html.
     */
    public static String getStartUrl() {
        return parser == null ? "about:blank" : parser.getLaunchUrl();
    }

    public static CordovaPreferences getPreferences() {
        return parser == null ? new CordovaPreferences() : parser.getPreferences();
    }

    public static ArrayList<PluginEntry> getPluginEntries() {
        return parser == null ? new ArrayList<PluginEntry>() : parser.getPluginEntries();
    }
}
