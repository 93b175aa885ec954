/*
 * Builds plugins from configuration entries by reflection and places their views as FrameLayout
 * children sized by each entry, either on the stage or on the dialog layer. It then sends
 * lifecycle, back-press and mode callbacks to every plugin in configuration order. load must run
 * first: it records the starting mode, fills the PluginManager and runs the creation hooks. The
 * dispatch methods iterate snapshot lists from the manager. updateLayout and recreateView re-place
 * a single plugin's view after its entry or layout changed, and unload tears everything down and
 * empties the manager.
 */
package com.nd.hy.android.plugin.frame.core;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.nd.hy.android.plugin.frame.core.model.Mode;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;

import java.lang.reflect.Constructor;
import java.util.List;

/**
 * 插件的舞台：按配置创建插件，把它们的视图放进应用区域（普通插件）或对话层（模态或不相对应用区域的插件），
 * 并分发生命周期与显示模式变化。
 */
public final class PluginStage {

    private static final String TAG = "PluginStage";

    private final PluginContext mPluginContext;
    private final FrameLayout mStage;
    private final FrameLayout mDialogLayer;
    private final PluginManager mPluginManager = new PluginManager();
    /**
     * The mode most recently dispatched; dispatchModeChanged compares the current mode against it.
     */
    private Mode mMode;

    public PluginStage(PluginContext pluginContext, FrameLayout stage, FrameLayout dialogLayer) {
        mPluginContext = pluginContext;
        mStage = stage;
        // Without a dialog layer the stage doubles as it, and unload's identity check then keeps
        // the stage attached.
        mDialogLayer = dialogLayer == null ? stage : dialogLayer;
    }

    public PluginManager getPluginManager() {
        return mPluginManager;
    }

    public FrameLayout getStageView() {
        return mStage;
    }

    /**
     * 创建并加载全部插件
     */
    public void load(List<PluginEntry> entries) {
        // Recording the mode here means a later unforced dispatchModeChanged fires only if the
        // mode changed since load.
        mMode = currentMode();
        // Every plugin is created and registered before any onLoad runs, so the manager holds the
        // full set during the hooks. Classes that fail to load are skipped.
        for (PluginEntry entry : entries) {
            Plugin plugin = newPlugin(entry);
            if (plugin != null) {
                mPluginManager.add(plugin);
            }
        }
        LayoutInflater inflater = LayoutInflater.from(mStage.getContext());
        for (Plugin plugin : mPluginManager.getPluginList()) {
            plugin.onLoad();
            // For each plugin the order is onLoad, onCreateView, adding the view to its layer,
            // onAttach, onBindView, and then applying the visibility flag. Plugins without a view
            // skip the middle steps.
            View view = plugin.onCreateView(inflater);
            if (view != null) {
                addView(plugin, view);
                plugin.onAttach();
                plugin.onBindView(view);
                view.setVisibility(plugin.isVisible() ? View.VISIBLE : View.GONE);
            }
            // A plugin is marked active and gets onCreated even when it has no view.
            plugin.setActive(true);
            plugin.onCreated();
        }
    }

    private Plugin newPlugin(PluginEntry entry) {
        try {
            Class<?> clazz = Class.forName(entry.className);
            // getConstructor finds only a public (PluginContext, PluginEntry) constructor. Any
            // failure is logged and the entry is skipped.
            Constructor<?> constructor = clazz.getConstructor(PluginContext.class, PluginEntry.class);
            return (Plugin) constructor.newInstance(mPluginContext, entry);
        } catch (Exception e) {
            Log.e(TAG, "can not create plugin " + entry, e);
            return null;
        }
    }

    private ViewGroup layerOf(Plugin plugin) {
        PluginEntry entry = plugin.getPluginEntry();
        // A modal plugin, or one not relative to the app area, goes to the dialog layer. For
        // example, modal false with relativeToContext true stays on the stage.
        return entry.modal || !entry.relativeToContext ? mDialogLayer : mStage;
    }

    private void addView(Plugin plugin, View view) {
        layerOf(plugin).addView(view, layoutParams(plugin.getPluginEntry()));
    }

    private static FrameLayout.LayoutParams layoutParams(PluginEntry entry) {
        // Width, height and gravity come from the entry, and left and top become margins, so
        // offsets count from the gravity edge.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(entry.width, entry.height, entry.gravity);
        params.leftMargin = entry.left;
        params.topMargin = entry.top;
        return params;
    }

    /**
     * 按插件配置项当前的位置与大小重新布局其视图
     */
    public void updateLayout(Plugin plugin) {
        View view = plugin.getView();
        if (view == null) {
            return;
        }
        ViewGroup target = layerOf(plugin);
        // The view has a different parent when, for example, the entry's modal flag changed at
        // runtime; it is then moved to the new layer, otherwise only its params are replaced.
        if (view.getParent() != target) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            target.addView(view, layoutParams(plugin.getPluginEntry()));
        } else {
            view.setLayoutParams(layoutParams(plugin.getPluginEntry()));
        }
    }

    /**
     * 以插件当前的布局重新创建视图
     */
    public void recreateView(Plugin plugin) {
        View old = plugin.getView();
        // The index stays -1 when there was no old parent, and addView with -1 appends at the end.
        int index = -1;
        if (old != null && old.getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) old.getParent();
            index = parent.indexOfChild(old);
            parent.removeView(old);
        }
        View view = plugin.onCreateView(LayoutInflater.from(mStage.getContext()));
        if (view == null) {
            // With no layout, null is bound so that getView no longer returns the removed view.
            plugin.onBindView(null);
            return;
        }
        // Reinserting at the old index keeps the view's stacking order among its siblings.
        layerOf(plugin).addView(view, index, layoutParams(plugin.getPluginEntry()));
        plugin.onBindView(view);
        view.setVisibility(plugin.isVisible() ? View.VISIBLE : View.GONE);
    }

    public void dispatchAppStart() {
        for (Plugin plugin : mPluginManager.getPluginList()) {
            plugin.onAppStart();
        }
    }

    public void dispatchResume() {
        for (Plugin plugin : mPluginManager.getPluginList()) {
            plugin.onResume();
        }
    }

    public void dispatchPause() {
        for (Plugin plugin : mPluginManager.getPluginList()) {
            plugin.onPause();
        }
    }

    public void dispatchBackPressed() {
        for (Plugin plugin : mPluginManager.getPluginList()) {
            // Every visible plugin receives the event; none of them can stop it from reaching the
            // others.
            if (plugin.isVisible()) {
                plugin.onBackPressed();
            }
        }
    }

    /**
     * 应用区域大小或全屏状态变化后调用；模式变化时通知全部插件
     */
    public void dispatchModeChanged(boolean force) {
        Mode mode = currentMode();
        // An unforced call with an unchanged mode does nothing. force resends the current mode,
        // for example after a size change that keeps the same mode.
        if (!force && mode == mMode) {
            return;
        }
        mMode = mode;
        for (Plugin plugin : mPluginManager.getPluginList()) {
            plugin.onModeChanged(mode);
        }
    }

    private Mode currentMode() {
        return mPluginContext.isFullScreen() ? Mode.FULL_SCREEN : Mode.WINDOW;
    }

    /**
     * 卸载全部插件并移除其视图
     */
    public void unload() {
        // The snapshot is taken before clear, so both passes see the same plugins, and every
        // onAppDestroy runs before any onUnLoad.
        List<Plugin> plugins = mPluginManager.getPluginList();
        for (Plugin plugin : plugins) {
            plugin.onAppDestroy();
        }
        for (Plugin plugin : plugins) {
            plugin.onUnLoad();
            plugin.setActive(false);
            View view = plugin.getView();
            if (view != null && view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            plugin.onDestroy();
        }
        mPluginManager.clear();
        // The dialog layer is detached only when it is a separate view from the stage.
        if (mDialogLayer != mStage && mDialogLayer.getParent() instanceof ViewGroup) {
            ((ViewGroup) mDialogLayer.getParent()).removeView(mDialogLayer);
        }
    }
}
