package com.nd.smartcan.datalayer.interfaces;

/**
 * Reads a plug-in's configuration value, for ${plugin.key} placeholders in data source URLs.
 */
public interface IConfigReader {
    String getConfig(String pluginName, String key, String defaultValue);
}
