/*
 * Hosts a React Native app inside a support Fragment. onCreate reads the launch arguments into
 * bundle, module and parameter settings. It builds a ReactInstanceManager from the stock package,
 * any subclass packages and an NdReactPackage that carries the JS bridge and the parameter map. It
 * then injects subclass modules and classes through DefJsBridge and mounts the app in a
 * ReactRootView wrapped by a FrameLayout container. onCreateView only returns that container, so
 * all setup must finish in onCreate. Lifecycle callbacks forward resume, pause and destroy to the
 * instance manager, and reload rebuilds the instance from the same builder when the bundle source
 * changes.
 */
package com.nd.android.react.wrapper;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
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
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.event.IEventDispatcher;
import com.nd.smartcan.frame.js.ActivityResultCallback;
import com.nd.smartcan.frame.js.IJsModule;
import com.nd.smartcan.frame.js.IJsNewInstance;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

public abstract class NdReactFragment extends Fragment implements DefaultHardwareBackBtnHandler, ISystemProxy {

    private static final String DEFAULT_BUNDLE_ASSET_NAME = "index.android.bundle";
    private static final String DEFAULT_JS_MODULE_NAME = "index.android";
    private static final String DEFAULT_MODULE_NAME = "NdReactProject";

    /*** 不可混淆变量 ***/
    protected String mProtocolUrl;
    protected String mBundleFileKey;
    protected boolean mIsDebug;
    protected String mMainModuleName;
    protected String mComponentId;

    private ReactRootView mReactRootView;
    private ReactInstanceManager mReactInstanceManager;
    /**
     * Set only by startJsApplication; getContainerView returns null while it is false.
     */
    private boolean mIsJsApplicationStart = false;
    private DefJsBridge mDefJsBridge;
    private ActivityResultCallback mActivityResultCallback;
    private FrameLayout mContainerView;
    /**
     * Kept after build so that reload can make a new instance with the same packages, including
     * mNdReactPackage, and only a new bundle file.
     */
    private ReactInstanceManagerBuilder mBuilder;
    private NdReactPackage mNdReactPackage;
    /**
     * Shared with NdReactPackage; reload writes the new "bundleUri" into the package's map rather
     * than building a new package.
     */
    private Map<String, String> mParam = new HashMap<>();

    public NdReactFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 带有上下文的对象
     *
     * @return Map<String, Object>
     */
    protected abstract Map<String, Object> getContextObjects();

    /**
     * 需要注入的自定义对象
     *
     * @return List<IJsModule>
     */
    public abstract List<IJsModule> getInjectObjects();

    /**
     * 需要注入的自定义类
     *
     * @return Map<String, Class<? extends IJsNewInstance>>
     */
    public abstract Map<String, Class<? extends IJsNewInstance>> getInjectClasses();

    /**
     * 事件中心消息总线
     *
     * @return IEventDispatcher
     */
    public abstract IEventDispatcher getForeignDispatch();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments may be null, so each read below checks for a null bundle or falls back to a
        // default.
        Bundle bundle = getArguments();
        mProtocolUrl = getStringExtra(bundle, "protocol_url", null);
        String bundleAssetName = getStringExtra(bundle, "bundle_asset_name", DEFAULT_BUNDLE_ASSET_NAME);
        String bundleFileKey = getStringExtra(bundle, "bundle_name", null);
        mBundleFileKey = bundleFileKey == null ? "assets://" + bundleAssetName : bundleFileKey;
        String jsModuleName = getStringExtra(bundle, "js_module_name", DEFAULT_JS_MODULE_NAME);
        mIsDebug = bundle != null && bundle.getBoolean("is_debug", false);
        mMainModuleName = getStringExtra(bundle, "main_module_name", DEFAULT_MODULE_NAME);

        String pageName = getStringExtra(bundle, "page_name", "");
        mComponentId = getStringExtra(bundle, "component_id", "");
        // Names extra string arguments to copy into mParam. They are put after the fixed keys, so
        // a listed key such as "pageName" overwrites the value set here. A listed key with no
        // string argument maps to null.
        List<String> paramKeyList = bundle == null ? null : bundle.getStringArrayList("param_key_list");
        mParam.put("componentId", mComponentId);
        mParam.put("pageName", pageName);
        mParam.put("bundleUri", mBundleFileKey);

        if (paramKeyList != null && !paramKeyList.isEmpty()) {
            for (String paramKey : paramKeyList) {
                String paramValue = bundle.getString(paramKey);
                mParam.put(paramKey, paramValue);
            }
        }
        // Views are built here rather than in onCreateView so that start() can mount the app
        // before the view is requested. getContext is overridden to return the hosting activity.
        mContainerView = new FrameLayout(getContext());
        mReactRootView = new ReactRootView(getContext());
        mContainerView.addView(mReactRootView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mDefJsBridge = new DefJsBridge(this, getContextObjects());

        // The event center gets the subclass dispatcher before the instance manager is built.
        ReactEventCenterManager.init(getForeignDispatch());
        mBuilder = ReactInstanceManager.builder()
                .setApplication(getActivity().getApplication())
                .setBundleAssetName(bundleAssetName)
                .setJSMainModuleName(jsModuleName)
                .setCurrentActivity(getActivity())
                .addPackage(new MainReactPackage())
                .setUseDeveloperSupport(mIsDebug)
                .setInitialLifecycleState(LifecycleState.BEFORE_RESUME);
        // An explicit bundle file takes over from the bundled asset only when "bundle_name" was
        // given and is non-empty.
        if (!TextUtils.isEmpty(bundleFileKey)) {
            mBuilder.setJSBundleFile(bundleFileKey);
        }
        List<ReactPackage> customReactPackages = getCustomReactPackage();
        if (customReactPackages != null) {
            for (ReactPackage reactPackage : customReactPackages) {
                mBuilder.addPackage(reactPackage);
            }
        }
        List<ReactViewManagerCreator> viewManagerCreators = getViewManagerCreator();
        // A null creator list from the default getViewManagerCreator is passed through as is.
        mNdReactPackage = new NdReactPackage(mDefJsBridge, mParam, viewManagerCreators);
        mBuilder.addPackage(mNdReactPackage);
        // Built only after every package is added, because later addPackage calls would not affect
        // this instance.
        mReactInstanceManager = mBuilder.build();

        // Modules and classes are injected into the bridge before start() mounts the app.
        injectCoreModule();
        injectCustomModule();
        injectCustomClass();
        start();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mContainerView.setOnKeyListener(new View.OnKeyListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean result = false;
                // The menu key opens the React dev options only in debug mode; other keys are left
                // unhandled by returning false.
                if (keyCode == KeyEvent.KEYCODE_MENU && mReactInstanceManager != null && mIsDebug) {
                    mReactInstanceManager.showDevOptionsDialog();
                    result = true;
                }
                return result;
            }
        });
        return mContainerView;
    }

    /**
     * 热更新，包括JS主地址和参数
     *
     * @param bundleFileKey js主地址
     * @param isForce       强制更新
     */
    public void reload(String bundleFileKey, boolean isForce) {
        if (!mBundleFileKey.equals(bundleFileKey) || isForce) {
            mBundleFileKey = bundleFileKey;
            Map<String, String> param = mNdReactPackage.getParam();
            param.put("bundleUri", mBundleFileKey);
            // The old app is unmounted and its instance destroyed before a fresh root view
            // replaces it in the container, so the new instance never shares a view with the old
            // one.
            mReactRootView.unmountReactApplication();
            mReactInstanceManager.destroy();
            mContainerView.removeAllViews();
            mReactRootView = new ReactRootView(getContext());
            mContainerView.addView(mReactRootView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            mBuilder.setJSBundleFile(bundleFileKey);
            // The same builder is reused, so every package added in onCreate is registered again
            // alongside the new bundle file.
            mReactInstanceManager = mBuilder.build();
            mReactRootView.startReactApplication(mReactInstanceManager, mMainModuleName);
        }
    }

    /**
     * 核心模块注入点，当前未注入任何模块
     */
    private void injectCoreModule() {
    }

    /**
     * 注入用户自定义的模块到ReactNative中
     */
    private void injectCustomModule() {
        // A null list injects nothing; each module goes through injectBridge, which skips null
        // entries.
        List<IJsModule> customModules = getInjectObjects();
        if (customModules != null) {
            for (IJsModule customModule : customModules) {
                injectBridge(customModule);
            }
        }
    }

    /**
     * 注入用户自定义的类到ReactNative中
     */
    private void injectCustomClass() {
        Map<String, Class<? extends IJsNewInstance>> customClasses = getInjectClasses();
        if (customClasses != null) {
            for (Map.Entry<String, Class<? extends IJsNewInstance>> entry : customClasses.entrySet()) {
                // A JSONException on one class is logged and the loop continues with the remaining
                // entries.
                try {
                    injectClass(entry.getKey(), entry.getValue());
                } catch (JSONException e) {
                    Logger.e(getClass(), "inject class failure:" + entry.getKey());
                    e.printStackTrace();
                }
            }
        }
    }

    public void onBackPressed() {
        // React handles the back press; there is no fallback when the manager is null.
        if (mReactInstanceManager != null) {
            mReactInstanceManager.onBackPressed();
        }
    }

    /**
     * 动态注入一个对象到JS，此对象需要实现特定的接口
     *
     * @param jsModule 必须实现IJsModule
     */
    public void injectBridge(IJsModule jsModule) {
        if (jsModule != null) {
            // The module's own entry name is used as the JS variable name.
            mDefJsBridge.injectToJs(jsModule.getEntryName(), jsModule);
        }
    }

    /**
     * 动态注入一个类到JS，由js调用生成实例
     *
     * @param entryName 注入到js的变量名
     * @param clazz     指定一个实体类
     * @throws JSONException 注入的时候，发生JSON异常
     */
    public void injectClass(String entryName, Class<? extends IJsNewInstance> clazz) throws JSONException {
        if (clazz != null) {
            // A null class is ignored; entryName is passed on unchecked.
            mDefJsBridge.injectClassToJs(entryName, clazz);
        }
    }

    /**
     * js App启动方法
     */
    public void start() {
        startJsApplication();
    }

    /**
     * 添加自定义的ReactPackage
     *
     * @return List<ReactPackage>
     */
    public List<ReactPackage> getCustomReactPackage() {
        // The default null adds no packages; subclasses override this to return extra ReactPackage
        // instances.
        return null;
    }

    /**
     * 添加自定义的ReactNative组件
     *
     * @return List<ReactViewManagerCreator>
     */
    public List<ReactViewManagerCreator> getViewManagerCreator() {
        // The default null is handed to NdReactPackage unchanged.
        return null;
    }

    private void startJsApplication() {
        // The app is mounted under mMainModuleName, which defaults to "NdReactProject" when
        // "main_module_name" is absent.
        mReactRootView.startReactApplication(mReactInstanceManager, mMainModuleName);
        mIsJsApplicationStart = true;
    }

    /**
     * 获取容器，需要在startJsApplication()后调用
     *
     * @return View
     */
    public View getContainerView() {
        // Because onCreate ends with start(), this returns the container for any call after
        // onCreate.
        if (mIsJsApplicationStart) {
            return mContainerView;
        }
        Logger.w(getClass(), "JsApplication have not started yet");
        return null;
    }

    @Override
    public void openHardwareAccelerate() {
        // The flag is set on the hosting activity's window, so it affects the whole activity, not
        // just this fragment.
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
    }

    @Override
    public void openFrame(View view, ViewGroup.LayoutParams layoutParams) {
        // A null container, before the app starts, silently drops the view; otherwise the view is
        // layered over the React content.
        FrameLayout rootView = (FrameLayout) getContainerView();
        if (rootView != null) {
            rootView.addView(view, layoutParams);
        }
    }

    /**
     * 生成唯一标识
     *
     * @return 生成唯一标识
     */
    private String genAccessKey() {
        String encodeStr = "";
        try {
            String keyStr = mBundleFileKey;
            if (mBundleFileKey.startsWith("/sdcard/")) {
                keyStr = mBundleFileKey.replace("/sdcard/", "");
            } else if (mBundleFileKey.startsWith("sdcard://")) {
                keyStr = mBundleFileKey.replace("sdcard://", "");
            }
            MessageDigest instance = MessageDigest.getInstance("md5");
            byte[] digest = instance.digest(keyStr.getBytes());
            encodeStr = digest.toString();
        } catch (NoSuchAlgorithmException e) {
            encodeStr = mBundleFileKey;
            e.printStackTrace();
        }
        return encodeStr;
    }

    private String getStringExtra(Bundle bundle, String key, String defaultValue) {
        // Returns the default when the bundle is null or the key has no string value; an empty
        // string is kept as given.
        return bundle != null && bundle.getString(key) != null ? bundle.getString(key) : defaultValue;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are forwarded only to the callback last set through setActivityResultCallback.
        if (mActivityResultCallback != null) {
            mActivityResultCallback.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void setActivityResultCallback(ActivityResultCallback activityResultCallback) {
        // A single slot: each call replaces the previous callback.
        mActivityResultCallback = activityResultCallback;
    }

    @Override
    public Context getContext() {
        // Returns null while the fragment is detached; onCreate runs after attach, so the views
        // built there get the activity.
        return getActivity();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Passing this as the back-button handler lets React hand control back to the fragment
        // when JS does not consume a back press.
        mReactInstanceManager.onHostResume(getActivity(), this);
    }

    @Override
    public void onPause() {
        super.onPause();
        mReactInstanceManager.onHostPause(getActivity());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The host-destroy notice is tied to the view being torn down, while unmount and instance
        // destruction wait for onDestroy.
        mReactInstanceManager.onHostDestroy(getActivity());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unmounted first, so the root view lets go of the instance before it is destroyed.
        mReactRootView.unmountReactApplication();
        mReactInstanceManager.destroy();
    }
}
