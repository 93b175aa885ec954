/*
 * Supplies a bottom bar view for the reader, plus static helpers that find the plugin registered
 * as "@+id/reader_bottom" in a given app's reader. onCreateView inflates the entry's layout,
 * stores it through onBindView, then passes it to the subclass hook. getBottomView builds that
 * view outside the normal plugin flow and calls onCreated afterwards, so setup that relies on
 * findViewById sees the new view.
 */
package com.nd.sdp.ele.android.reader.plugins;

import android.view.LayoutInflater;
import android.view.View;

import com.nd.hy.android.plugin.frame.PluginApplication;
import com.nd.hy.android.plugin.frame.core.Plugin;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.PluginServices;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.reader.ReaderPlayer;

public abstract class BottomViewPlugin extends ReaderPlugin {

    public BottomViewPlugin(PluginContext pluginContext, PluginEntry layout) {
        super(pluginContext, layout);
    }

    @Override
    public View onCreateView(LayoutInflater inflater) {
        // Inflated with no parent; onBindView must run before the subclass hook so getView and
        // findViewById already point at this view.
        View bottomView = inflater.inflate(getPluginEntry().layout, null);
        onBindView(bottomView);
        onBindBottomView(bottomView);
        return bottomView;
    }

    protected abstract void onBindBottomView(View bottomView);

    public static class BottomViewHelper {

        public static boolean hasBottom(String appId) {
            boolean hasBottom = false;
            PluginApplication pluginApp = PluginServices.getInstance().getPluginApplication(appId);
            ReaderPlayer readerPlayer = pluginApp.<ReaderPlayer>getPluginContext().get();
            // The result is true only when the player has the bottom enabled and a plugin with
            // that id is registered.
            if (readerPlayer.isBottomEnabled()) {
                Plugin plugin = readerPlayer.getPluginManager().getPlugin("@+id/reader_bottom");
                if (plugin != null) {
                    hasBottom = true;
                }
            }
            return hasBottom;
        }

        public static View getBottomView(String appId) {
            PluginApplication pluginApp = PluginServices.getInstance().getPluginApplication(appId);
            ReaderPlayer readerPlayer = pluginApp.<ReaderPlayer>getPluginContext().get();
            // Precondition: a plugin is registered under this id, as hasBottom reports.
            Plugin bottomPlugin = readerPlayer.getPluginManager().getPlugin("@+id/reader_bottom");
            View bottomView = bottomPlugin.onCreateView(LayoutInflater.from(bottomPlugin.getPluginContext().getContext()));
            // onCreated comes after onCreateView because plugins resolve child views through the
            // view stored by onBindView.
            bottomPlugin.onCreated();
            return bottomView;
        }
    }

}
