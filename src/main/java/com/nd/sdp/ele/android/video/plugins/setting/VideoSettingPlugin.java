/*
 * Toggles the quality, rate and scale panels together from one settings button. It also tells the
 * notification service of this app id when the panels open or close, using the start and end tool
 * bar actions.
 */
package com.nd.sdp.ele.android.video.plugins.setting;

import android.view.View;

import com.nd.hy.android.plugin.frame.core.Plugin;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.PluginManager;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.video.R;
import com.nd.sdp.ele.android.video.VideoPlugin;
import com.nd.sdp.ele.android.video.core.NotificationService;
import com.nd.sdp.imapp.fix.Hack;

/**
 * The settings button of the player: it opens and closes the setting panels (quality, rate,
 * scale). While they are open the tool bars stay.
 */
public class VideoSettingPlugin extends VideoPlugin implements View.OnClickListener {

    /**
     * Open state is tracked locally and flipped on each click. It does not read the panels' actual
     * visibility.
     */
    private boolean mPanelsOpen;

    public VideoSettingPlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCreated() {
        super.onCreated();
        View button = findViewById(R.id.btn_setting);
        if (button == null) {
            // Falls back to the plugin's whole view when the layout has no dedicated settings
            // button, so a tap anywhere on it toggles the panels.
            button = getView();
        }
        if (button != null) {
            button.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        setPanelsOpen(!mPanelsOpen);
    }

    protected void setPanelsOpen(boolean open) {
        mPanelsOpen = open;
        PluginManager manager = getPluginContext().getPluginManager();
        if (manager != null && manager.getPluginList() != null) {
            for (Plugin plugin : manager.getPluginList()) {
                // Every plugin in the manager that is one of the three panel classes, or a
                // subclass of one, is shown or hidden, so several instances all follow.
                if (plugin instanceof VideoQualityPlugin || plugin instanceof VideoRatePlugin
                        || plugin instanceof VideoScalePlugin) {
                    if (open) {
                        plugin.show();
                    } else {
                        plugin.hide();
                    }
                }
            }
        }
        // Start is sent on open and End on close. Calling setPanelsOpen(true) twice in a row sends
        // Start twice.
        NotificationService service = NotificationService.get(getAppId());
        if (service != null) {
            if (open) {
                service.onToolBarActionStart();
            } else {
                service.onToolBarActionEnd();
            }
        }
    }
}
