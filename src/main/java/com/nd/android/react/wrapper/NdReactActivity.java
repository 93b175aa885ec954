/*
 * Builds a ReactInstanceManager from the intent extras and the subclass hooks, starts the React
 * application in a ReactRootView inside a FrameLayout container, and keeps that instance in step
 * with the activity. Lifecycle callbacks, the back and menu keys, and activity results are passed
 * on to the instance or to the registered callback. The builder is kept in a field so that reload
 * can tear the instance down and build it again against a new bundle file in the same container.
 * The ISystemProxy methods let the bridge add views to the container and change window flags.
 */
package com.nd.android.react.wrapper;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactInstanceManagerBuilder;
import com.facebook.react.ReactPackage;
import com.facebook.react.ReactRootView;
import com.facebook.react.common.LifecycleState;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.facebook.react.shell.MainReactPackage;
import com.nd.android.react.wrapper.core.event.ReactEventCenterManager;
import com.nd.android.react.wrapper.core.ndbridge.DefJsBridge;
import com.nd.android.react.wrapper.core.ndbridge.ISystemProxy;
import com.nd.android.react.wrapper.core.shell.NdReactPackage;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.event.IEventDispatcher;
import com.nd.smartcan.frame.js.ActivityResultCallback;
import com.nd.smartcan.frame.js.IJsModule;
import com.nd.smartcan.frame.js.IJsNewInstance;

import org.json.JSONException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Hosts a React Native page as an Activity, read from the same intent extras as NdReactFragment
 * reads from its arguments: protocol_url, bundle_asset_name, bundle_name, js_module_name,
 * is_debug, main_module_name, page_name, component_id and the keys listed in param_key_list. Once
 * the application has started, the page's view is handed to layout().
 */
public abstract class NdReactActivity extends FragmentActivity implements DefaultHardwareBackBtnHandler, ISystemProxy {

    private static final String DEFAULT_BUNDLE_ASSET_NAME = "index.android.bundle";
    private static final String DEFAULT_JS_MODULE_NAME = "index.android";
    private static final String DEFAULT_MODULE_NAME = "NdReactProject";

    protected String mProtocolUrl;
    protected String mBundleFileKey;
    protected boolean mIsDebug;
    protected String mMainModuleName;
    protected String mComponentId;

    private ReactRootView mReactRootView;
    private ReactInstanceManager mReactInstanceManager;
    private ReactInstanceManagerBuilder mBuilder;
    private DefJsBridge mDefJsBridge;
    private NdReactPackage mNdReactPackage;
    private ActivityResultCallback mActivityResultCallback;
    private FrameLayout mContainerView;
    /**
     * Page parameters handed to NdReactPackage: the four fixed keys set in onCreate plus every key
     * listed in param_key_list.
     */
    private final Map<String, String> mParam = new HashMap<>();

    /**
     * 带有上下文的对象
     */
    protected abstract Map<String, Object> getContextObjects();

    /**
     * 需要注入的自定义对象
     */
    public abstract List<IJsModule> getInjectObjects();

    /**
     * 需要注入的自定义类
     */
    public abstract Map<String, Class<? extends IJsNewInstance>> getInjectClasses();

    /**
     * 事件中心消息总线
     */
    public abstract IEventDispatcher getForeignDispatch();

    /**
     * Puts the page's view on the screen, for example with setContentView.
     */
    public abstract void layout(ViewGroup view);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The bundle is null when there is no intent or no extras; getStringExtra and the later
        // reads all check for this, so every value falls back to its default.
        Bundle bundle = getIntent() == null ? null : getIntent().getExtras();
        mProtocolUrl = getStringExtra(bundle, "protocol_url", null);
        String bundleAssetName = getStringExtra(bundle, "bundle_asset_name", DEFAULT_BUNDLE_ASSET_NAME);
        String bundleFileKey = getStringExtra(bundle, "bundle_name", null);
        mBundleFileKey = bundleFileKey == null ? "assets://" + bundleAssetName : bundleFileKey;
        String jsModuleName = getStringExtra(bundle, "js_module_name", DEFAULT_JS_MODULE_NAME);
        // Absent extras or a missing key both give false, which also turns off developer support
        // and the menu-key dev dialog.
        mIsDebug = bundle != null && bundle.getBoolean("is_debug", false);
        mMainModuleName = getStringExtra(bundle, "main_module_name", DEFAULT_MODULE_NAME);
        String pageName = getStringExtra(bundle, "page_name", "");
        mComponentId = getStringExtra(bundle, "component_id", "");

        // protocolUri is null here when protocol_url is absent.
        mParam.put("componentId", mComponentId);
        mParam.put("pageName", pageName);
        mParam.put("bundleUri", mBundleFileKey);
        mParam.put("protocolUri", mProtocolUrl);
        // Listed keys are put after the fixed entries, so a listed key named, for example,
        // "pageName" replaces the fixed one; a key with no string extra is stored with a null
        // value.
        List<String> paramKeyList = bundle == null ? null : bundle.getStringArrayList("param_key_list");
        if (paramKeyList != null) {
            for (String paramKey : paramKeyList) {
                mParam.put(paramKey, bundle.getString(paramKey));
            }
        }

        // The root view sits inside a container so that openFrame can stack other views over it,
        // and so that reload can swap the root view without calling layout again.
        mContainerView = new FrameLayout(this);
        mReactRootView = new ReactRootView(this);
        mContainerView.addView(mReactRootView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The bridge must exist before NdReactPackage is built and before the custom modules and
        // classes are injected into it below.
        mDefJsBridge = new DefJsBridge(this, getContextObjects());

        ReactEventCenterManager.init(getForeignDispatch());
        // The instance starts in BEFORE_RESUME; onResume later moves it to resumed through
        // onHostResume.
        mBuilder = ReactInstanceManager.builder()
                .setApplication(getApplication())
                .setBundleAssetName(bundleAssetName)
                .setJSMainModuleName(jsModuleName)
                .setCurrentActivity(this)
                .addPackage(new MainReactPackage())
                .setUseDeveloperSupport(mIsDebug)
                .setInitialLifecycleState(LifecycleState.BEFORE_RESUME);
        if (!TextUtils.isEmpty(bundleFileKey)) {
            mBuilder.setJSBundleFile(bundleFileKey);
        }
        // Subclass packages are added after MainReactPackage and before NdReactPackage.
        List<ReactPackage> customReactPackages = getCustomReactPackage();
        if (customReactPackages != null) {
            for (ReactPackage reactPackage : customReactPackages) {
                mBuilder.addPackage(reactPackage);
            }
        }
        // Gets the bridge, the parameter map and the subclass's view manager creators, which are
        // null by default.
        mNdReactPackage = new NdReactPackage(mDefJsBridge, mParam, getViewManagerCreator());
        mBuilder.addPackage(mNdReactPackage);
        mReactInstanceManager = mBuilder.build();

        // Injection runs after the build but before startReactApplication, objects first and then
        // classes.
        injectCustomModule();
        injectCustomClass();
        mReactRootView.startReactApplication(mReactInstanceManager, mMainModuleName);
        // The subclass receives the container, not the root view, so views added later by reload
        // or openFrame stay on screen.
        layout(mContainerView);
    }

    /**
     * 热更新，包括JS主地址和参数
     *
     * @param bundleFileKey js主地址
     * @param isForce       强制更新
     */
    public void reload(String bundleFileKey, boolean isForce) {
        if (isForce || !TextUtils.equals(mBundleFileKey, bundleFileKey)) {
            mBundleFileKey = bundleFileKey;
            // The bundleUri parameter is updated before the rebuild so the new instance is created
            // with the new value.
            mNdReactPackage.getParam().put("bundleUri", mBundleFileKey);
            // Tears the old instance down in the same order as onDestroy: unmount first, then host
            // destroy, then destroy.
            mReactRootView.unmountReactApplication();
            mReactInstanceManager.onHostDestroy(this);
            mReactInstanceManager.destroy();
            // Removes every child, including views added through openFrame, before the fresh root
            // view is added.
            mContainerView.removeAllViews();
            mReactRootView = new ReactRootView(this);
            mContainerView.addView(mReactRootView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // The same builder, still holding the packages added in onCreate, is built again with
            // only the bundle file changed.
            mBuilder.setJSBundleFile(bundleFileKey);
            mReactInstanceManager = mBuilder.build();
            mReactRootView.startReactApplication(mReactInstanceManager, mMainModuleName);
            // reload does not pass through onResume, so the new instance is moved to resumed here.
            mReactInstanceManager.onHostResume(this, this);
        }
    }

    /**
     * 添加自定义的ReactPackage
     */
    public List<ReactPackage> getCustomReactPackage() {
        // Null means no packages beyond MainReactPackage and NdReactPackage.
        return null;
    }

    /**
     * 添加自定义的ReactNative组件
     */
    public List<ReactViewManagerCreator> getViewManagerCreator() {
        // Null is handed to NdReactPackage as it is.
        return null;
    }

    /**
     * Registers each non-null module under its own entry name; a null list or null entries are
     * skipped.
     */
    private void injectCustomModule() {
        List<IJsModule> customModules = getInjectObjects();
        if (customModules != null) {
            for (IJsModule customModule : customModules) {
                if (customModule != null) {
                    mDefJsBridge.injectToJs(customModule.getEntryName(), customModule);
                }
            }
        }
    }

    /**
     * A JSONException for one class is logged and the loop goes on with the others; entries with a
     * null class are skipped.
     */
    private void injectCustomClass() {
        Map<String, Class<? extends IJsNewInstance>> customClasses = getInjectClasses();
        if (customClasses != null) {
            for (Map.Entry<String, Class<? extends IJsNewInstance>> entry : customClasses.entrySet()) {
                try {
                    if (entry.getValue() != null) {
                        mDefJsBridge.injectClassToJs(entry.getKey(), entry.getValue());
                    }
                } catch (JSONException e) {
                    Logger.e(getClass(), "inject class failure:" + entry.getKey());
                }
            }
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The menu key opens the dev options dialog only in debug mode; otherwise it keeps its
        // normal handling.
        if (keyCode == KeyEvent.KEYCODE_MENU && mReactInstanceManager != null && mIsDebug) {
            mReactInstanceManager.showDevOptionsDialog();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Back goes to React first; it hands it back through invokeDefaultOnBackPressed.
     */
    @Override
    public void onBackPressed() {
        // React gets the first chance to handle back; the normal behavior is used only when no
        // instance exists.
        if (mReactInstanceManager != null) {
            mReactInstanceManager.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void invokeDefaultOnBackPressed() {
        // Calls super directly; calling this.onBackPressed would hand the event back to React and
        // loop.
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mReactInstanceManager != null) {
            mReactInstanceManager.onHostResume(this, this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mReactInstanceManager != null) {
            mReactInstanceManager.onHostPause(this);
        }
    }

    @Override
    protected void onDestroy() {
        // The application is unmounted before the instance is destroyed, in the same order as in
        // reload.
        super.onDestroy();
        if (mReactRootView != null) {
            mReactRootView.unmountReactApplication();
        }
        if (mReactInstanceManager != null) {
            mReactInstanceManager.onHostDestroy(this);
            mReactInstanceManager.destroy();
        }
    }

    @Override
    public void openHardwareAccelerate() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
    }

    @Override
    public void openFrame(View view, ViewGroup.LayoutParams layoutParams) {
        if (mContainerView != null) {
            mContainerView.addView(view, layoutParams);
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the most recently set callback receives results, after the normal activity handling
        // has run.
        if (mActivityResultCallback != null) {
            mActivityResultCallback.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void setActivityResultCallback(ActivityResultCallback activityResultCallback) {
        mActivityResultCallback = activityResultCallback;
    }

    /**
     * Returns the default when the bundle is null, the key is missing or the value is not a
     * string; for example, a missing "page_name" gives "".
     */
    private static String getStringExtra(Bundle bundle, String key, String defaultValue) {
        String value = bundle == null ? null : bundle.getString(key);
        return value != null ? value : defaultValue;
    }
}
