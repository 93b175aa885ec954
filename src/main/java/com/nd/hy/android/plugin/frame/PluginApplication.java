/*
 * Binds an IPluginApplication to a hosting Fragment and a PluginStage. start registers the app
 * with PluginServices under its id and places a HostFragment in the container. Once the fragment's
 * view exists, HostFragment looks the app up by id and calls onStageCreated, which builds the
 * stage from the parsed plugin config, may add a dialog layer, and dispatches app start. Fragment
 * resume, pause and view destruction are forwarded to the stage; stop unloads it, removes the
 * fragment and unregisters. The stage-dependent methods do nothing, or return 0 or null, while
 * mStage is null.
 */
package com.nd.hy.android.plugin.frame;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.nd.hy.android.plugin.frame.core.Plugin;
import com.nd.hy.android.plugin.frame.core.PluginConfigParser;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.PluginManager;
import com.nd.hy.android.plugin.frame.core.PluginServices;
import com.nd.hy.android.plugin.frame.core.PluginStage;

/**
 * 运行一个插件应用：start 时在容器中放入承载插件的 Fragment，按配置文件（assets 中的路径）
 * 创建插件；stop 时卸载插件并移除 Fragment。
 *
 * @param <App> 插件应用
 */
public class PluginApplication<App extends IPluginApplication> {

    /**
     * Prefix plus app id gives each app its own fragment tag, which lets stop find the fragment
     * again.
     */
    private static final String FRAGMENT_TAG_PREFIX = "plugin_application_";

    private final App mApp;
    private final String mPluginPath;
    private final PluginContext mPluginContext;
    private OnApplicationListener<App> mListener;
    private PluginStage mStage;
    private int mDialogContainerId;
    private boolean mIsReady;

    public PluginApplication(App app, String pluginPath) {
        mApp = app;
        mPluginPath = pluginPath;
        // Created once and passed to every stage this object builds.
        mPluginContext = new PluginContext(app, this);
        // Registered at construction so lookups by id succeed before start is called.
        PluginServices.getInstance().register(app.getAppId(), this);
    }

    public interface OnApplicationListener<T> {
        void onApplicationStart(T application);

        void onApplicationStop(T application);
    }

    public void setOnApplicationListener(OnApplicationListener<App> listener) {
        mListener = listener;
    }

    public void start(int containerId) {
        start(containerId, 0);
    }

    /**
     * @param containerId       应用区域的容器
     * @param dialogContainerId 对话层的容器（模态插件放在这里），0 表示与应用区域相同
     */
    public void start(int containerId, int dialogContainerId) {
        mDialogContainerId = dialogContainerId;
        // Registered again because stop unregisters, which lets a stopped application start again.
        PluginServices.getInstance().register(mApp.getAppId(), this);
        FragmentManager fm = mApp.getFragmentManager();
        // replace removes any fragment already in the container. The commit runs later, so the
        // stage appears only when HostFragment reaches onViewCreated. Allowing state loss lets
        // start run after the host's state has been saved.
        fm.beginTransaction()
                .replace(containerId, HostFragment.newInstance(mApp.getAppId()), FRAGMENT_TAG_PREFIX + mApp.getAppId())
                .commitAllowingStateLoss();
    }

    /**
     * The stage is unloaded first, while its views still exist. mStage is then null, so the
     * fragment's later onDestroyView finds nothing to unload.
     */
    public void stop() {
        unloadStage();
        FragmentManager fm = mApp.getFragmentManager();
        Fragment fragment = fm == null ? null : fm.findFragmentByTag(FRAGMENT_TAG_PREFIX + mApp.getAppId());
        // Committing on a destroyed manager would fail, so removal is skipped then; fm may also be
        // null.
        if (fragment != null && !fm.isDestroyed()) {
            fm.beginTransaction().remove(fragment).commitAllowingStateLoss();
        }
        PluginServices.getInstance().unregister(mApp.getAppId(), this);
    }

    private void unloadStage() {
        if (mStage == null) {
            return;
        }
        // Fields are cleared before stage.unload, so calls made during unloading see no stage,
        // getPluginManager returns null, and a re-entrant unloadStage returns early.
        PluginStage stage = mStage;
        mStage = null;
        mIsReady = false;
        stage.unload();
        // Reached only when a stage existed, so each onApplicationStop follows an earlier
        // onApplicationStart.
        if (mListener != null) {
            mListener.onApplicationStop(mApp);
        }
    }

    /**
     * 插件是否已全部创建
     */
    public boolean isIsReady() {
        // True from the end of onStageCreated's setup until unloadStage, so it is false before the
        // fragment view exists and after stop.
        return mIsReady;
    }

    public PluginContext getPluginContext() {
        return mPluginContext;
    }

    /**
     * @return 插件管理，插件加载前为 null
     */
    public PluginManager getPluginManager() {
        return mStage == null ? null : mStage.getPluginManager();
    }

    public int getWidth() {
        // 0 before the stage exists; the same holds for getHeight.
        return mStage == null ? 0 : mStage.getStageView().getWidth();
    }

    public int getHeight() {
        return mStage == null ? 0 : mStage.getStageView().getHeight();
    }

    public int[] getLocationOnScreen() {
        int[] location = new int[2];
        if (mStage != null) {
            mStage.getStageView().getLocationOnScreen(location);
        }
        // Stays {0, 0} when there is no stage.
        return location;
    }

    public void updateLayout(Plugin plugin) {
        if (mStage != null) {
            mStage.updateLayout(plugin);
        }
    }

    public void recreateView(Plugin plugin) {
        if (mStage != null) {
            mStage.recreateView(plugin);
        }
    }

    /**
     * 全屏状态变化后通知插件
     */
    public void notifyModeChanged() {
        if (mStage != null) {
            // Passes false, while the layout-size listener passes true.
            mStage.dispatchModeChanged(false);
        }
    }

    public void onBackPressed() {
        if (mStage != null) {
            mStage.dispatchBackPressed();
        }
    }

    void onStageCreated(FrameLayout stageView) {
        // A recreated fragment view calls this again, so the previous stage is unloaded before the
        // new one replaces it.
        unloadStage();
        FrameLayout dialogLayer = null;
        // A dialog layer is added only when an id was given, an Activity is found, the view is a
        // ViewGroup, and it is not the container holding the stage view. Otherwise dialogLayer
        // stays null, and that null is what PluginStage receives.
        if (mDialogContainerId != 0) {
            Activity activity = activityOf(stageView.getContext());
            View container = activity == null ? null : activity.findViewById(mDialogContainerId);
            if (container instanceof ViewGroup && container != stageView.getParent()) {
                dialogLayer = new FrameLayout(stageView.getContext());
                ((ViewGroup) container).addView(dialogLayer, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }
        mStage = new PluginStage(mPluginContext, stageView, dialogLayer);
        mStage.load(PluginConfigParser.parse(stageView.getContext(), mPluginPath, mApp.getAppId()));
        // Captured so the listener can compare it with the current mStage. After an unload or a
        // new stage, the old listener stays attached but does nothing.
        final PluginStage stage = mStage;
        stageView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Fires only on size changes: 1080x600 to 1080x1920 dispatches, while a shift of
                // position at the same size does not.
                if (stage == mStage && (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop)) {
                    stage.dispatchModeChanged(true);
                }
            }
        });
        // Set before dispatchAppStart, so plugins and the listener already see the application as
        // ready.
        mIsReady = true;
        mStage.dispatchAppStart();
        if (mListener != null) {
            mListener.onApplicationStart(mApp);
        }
    }

    void onStageResume() {
        if (mStage != null) {
            mStage.dispatchResume();
        }
    }

    void onStagePause() {
        if (mStage != null) {
            mStage.dispatchPause();
        }
    }

    void onStageDestroyed() {
        unloadStage();
    }

    private static Activity activityOf(Context context) {
        // Walks down the chain of base contexts until it reaches an Activity. It returns null when
        // the chain ends without one, as with an application context.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * 承载插件视图的 Fragment，按应用标识找到所属的 PluginApplication
     */
    public static class HostFragment extends Fragment {

        private static final String ARG_APP_ID = "plugin_app_id";

        public static HostFragment newInstance(String appId) {
            HostFragment fragment = new HostFragment();
            Bundle args = new Bundle();
            args.putString(ARG_APP_ID, appId);
            fragment.setArguments(args);
            return fragment;
        }

        private PluginApplication application() {
            // The application is looked up by id on every callback instead of being held. A
            // fragment that the framework recreates from its arguments therefore finds whichever
            // instance is registered, or gets null and skips the callback.
            String appId = getArguments() == null ? null : getArguments().getString(ARG_APP_ID);
            return PluginServices.getInstance().getPluginApplication(appId);
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // A plain FrameLayout becomes the stage view that onStageCreated fills.
            return new FrameLayout(inflater.getContext());
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            PluginApplication application = application();
            if (application != null) {
                application.onStageCreated((FrameLayout) view);
            }
        }

        @Override
        public void onResume() {
            // Forwarded after super.onResume, so the fragment is resumed before plugins are told.
            super.onResume();
            PluginApplication application = application();
            if (application != null) {
                application.onStageResume();
            }
        }

        @Override
        public void onPause() {
            // Forwarded before super.onPause, so plugins pause while the fragment is still
            // resumed.
            PluginApplication application = application();
            if (application != null) {
                application.onStagePause();
            }
            super.onPause();
        }

        @Override
        public void onDestroyView() {
            // Forwarded before super.onDestroyView, so the stage unloads while its view is still
            // in place.
            PluginApplication application = application();
            if (application != null) {
                application.onStageDestroyed();
            }
            super.onDestroyView();
        }
    }
}
