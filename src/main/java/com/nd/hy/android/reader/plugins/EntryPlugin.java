/*
 * Reader plugin that adds no behaviour to ReaderPlugin's defaults. It only exposes a public TAG
 * constant naming the class.
 */
package com.nd.hy.android.reader.plugins;

import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.imapp.fix.Hack;

public class EntryPlugin extends ReaderPlugin {

    public static final String TAG = "EntryPlugin";

    public EntryPlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
