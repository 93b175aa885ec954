/*
 * Upgrades the stored SDK version to 0.6, and wipes all stored config first when no version was
 * ever recorded.
 */
package com.nd.cloudatlas.utils;

import com.nd.cloudatlas.storage.ConfigStore;

public class ConfigVersionUpgrader {

    public static void upgradeConfigVersion(ConfigStore configStorage) {
        String oldVersion = configStorage.getSdkVersion();
        if (!"0.6".equals(oldVersion)) {
            // After the wipe, a missing version is treated as 0.3.
            if (oldVersion == null) {
                configStorage.clearAll();
                oldVersion = "0.3";
            }
            if ("0.3".equals(oldVersion)) {
                // Nothing to migrate from 0.3.
            }
            configStorage.setSdkVersion("0.6");
        }
    }
}
