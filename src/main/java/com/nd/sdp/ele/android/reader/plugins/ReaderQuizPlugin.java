/*
 * Reader plugin with no behavior of its own; every listener callback keeps the ReaderPlugin no-op.
 */
package com.nd.sdp.ele.android.reader.plugins;

import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;

public class ReaderQuizPlugin extends ReaderPlugin {

    /**
     * @param pluginContext   插件上下文
     * @param pluginEntry layout : 插件的布局资源
     */
    public ReaderQuizPlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
    }


}
