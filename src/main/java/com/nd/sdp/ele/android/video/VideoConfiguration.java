/*
 * Immutable settings for a VideoPlayer, made only through the nested Builder because the
 * constructor is protected; they hold the plugin configuration path that VideoPlayer hands to its
 * PluginApplication.
 */
package com.nd.sdp.ele.android.video;

import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * Settings of a VideoPlayer; holds the plugin configuration path the plugin frame reads.
 */
public class VideoConfiguration implements Serializable {

    private final String mPluginPath;

    protected VideoConfiguration(Builder builder) {
        // Copied once when the configuration is built, so later changes to the Builder do not
        // reach it.
        mPluginPath = builder.mPluginPath;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getPluginPath() {
        return mPluginPath;
    }

    public static class Builder {

        /**
         * This default is kept unless setPluginPath is called; the setter stores whatever it is
         * given, including null.
         */
        private String mPluginPath = "plt_vd_configuration.xml";

        public Builder() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * Replaces the default plugin configuration "plt_vd_configuration.xml".
         */
        public Builder setPluginPath(String pluginPath) {
            mPluginPath = pluginPath;
            return this;
        }

        public VideoConfiguration build() {
            return new VideoConfiguration(this);
        }
    }
}
