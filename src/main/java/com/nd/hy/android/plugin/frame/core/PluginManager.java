/*
 * Holds one stage's plugins keyed by id, in the order they were added.
 */
package com.nd.hy.android.plugin.frame.core;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 一个插件应用中的插件，按配置顺序
 */
public class PluginManager {

    private final Map<String, Plugin> mPlugins = new LinkedHashMap<>();

    void add(Plugin plugin) {
        // A duplicate id replaces the earlier plugin but keeps the original insertion position, so
        // the replaced plugin drops out of getPluginList.
        mPlugins.put(plugin.getId(), plugin);
    }

    void clear() {
        mPlugins.clear();
    }

    public Plugin getPlugin(String id) {
        return mPlugins.get(id);
    }

    public List<Plugin> getPluginList() {
        // Returns a snapshot copy, so callers can keep iterating while add or clear change the
        // map.
        return Collections.unmodifiableList(new ArrayList<>(mPlugins.values()));
    }
}
