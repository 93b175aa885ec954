/*
 * Base for reader plugins whose layout serves as the reader's bottom bar, plus a static helper
 * that other code uses to find and build that bar. The plugin inflates its layout, binds it and
 * lets subclasses wire the bottom controls. The helper resolves the ReaderPlayer from an app id
 * and looks up the plugin registered as "@+id/reader_bottom".
 */
package com.nd.hy.android.reader.plugins;

import android.view.LayoutInflater;
import android.view.View;

import com.nd.hy.android.plugin.frame.PluginApplication;
import com.nd.hy.android.plugin.frame.core.Plugin;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.PluginServices;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.hy.android.reader.ReaderPlayer;
import com.nd.sdp.imapp.fix.Hack;

public abstract class BottomViewPlugin extends ReaderPlugin {

    public BottomViewPlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater) {
        // The layout is inflated without a parent. onBindView runs first because it stores the
        // view that findViewById relies on, so subclasses can look up children in
        // onBindBottomView.
        View view = inflater.inflate(getPluginEntry().layout, null);
        onBindView(view);
        onBindBottomView(view);
        return view;
    }

    protected abstract void onBindBottomView(View view);

    public static class BottomViewHelper {

        public BottomViewHelper() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * Returns true only when the player reports the bottom bar enabled and a plugin is
         * registered under the bottom id.
         */
        public static boolean hasBottom(String appId) {

            PluginApplication pluginApplication = PluginServices.getInstance().getPluginApplication(appId);

            ReaderPlayer player = (ReaderPlayer) pluginApplication.getPluginContext().get();

            if (player.isBottomEnabled()) {
                Plugin plugin = player.getPluginManager().getPlugin("@+id/reader_bottom");
                return plugin != null;
            }
            return false;
        }

        /**
         * The enabled flag is not checked and plugin is dereferenced without a null test, so
         * callers should check hasBottom first. onCreated is called after onCreateView because
         * plugin setup looks up views in the bound layout.
         */
        public static View getBottomView(String appId) {

            PluginApplication pluginApplication = PluginServices.getInstance().getPluginApplication(appId);

            ReaderPlayer player = (ReaderPlayer) pluginApplication.getPluginContext().get();

            Plugin plugin = player.getPluginManager().getPlugin("@+id/reader_bottom");
            LayoutInflater inflater = LayoutInflater.from(plugin.getPluginContext().getContext());

            View view = plugin.onCreateView(inflater);
            plugin.onCreated();
            return view;
        }
    }
}
