/*
 * Plugin with no behaviour of its own: it keeps every AbsCsPlugin default, including closing the
 * course page on back press.
 */
package com.nd.hy.android.platform.course.core.expand.plugins;

import com.nd.hy.android.platform.course.core.expand.plugins.base.AbsCsPlugin;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;

public class CsEntryPlugin extends AbsCsPlugin {
    public CsEntryPlugin(PluginContext context, PluginEntry entry) {
        super(context, entry);
    }
}
