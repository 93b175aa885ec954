package com.nd.sdp.ele.android.video.plugins;

import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.video.VideoPlugin;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Base of the note entry on the player; the component's subclass opens its note editor. The entry
 * is shown only in full screen.
 */
public class VideoNotePlugin extends VideoPlugin {

    /**
     * Adds nothing to VideoPlugin; subclasses provide the note behaviour.
     */
    public VideoNotePlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
