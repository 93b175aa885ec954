/*
 * Reader plugin that passes its context and entry to ReaderPlugin and keeps every base no-op
 * callback.
 */
package com.nd.sdp.ele.android.reader.plugins;

import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;

/**
 * 添加并管理Reader的批注管理
 */
public class ReaderNotePlugin extends ReaderPlugin {

    public ReaderNotePlugin(PluginContext pluginContext, PluginEntry layout) {
        super(pluginContext, layout);
    }

}
