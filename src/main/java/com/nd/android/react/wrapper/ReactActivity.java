/*
 * Hosts a React Native app directly in a plain Activity. onCreate builds a ReactInstanceManager
 * from overridable bundle, module and debug settings, adding the stock package and an
 * NdReactPackage that carries a DefJsBridge and any launch parameters. It then injects
 * progress-dialog and toast modules into the bridge. The app is not mounted in onCreate: the
 * subclass calls startJsApplication and takes the root view from getReactRootView. Back presses,
 * the debug menu key and pause, resume and destroy are forwarded to the instance manager, and
 * activity results go to a single registered callback.
 */
package com.nd.android.react.wrapper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.facebook.react.common.LifecycleState;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.facebook.react.shell.MainReactPackage;
import com.nd.android.react.wrapper.core.event.ReactEventCenterManager;
import com.nd.android.react.wrapper.core.ndbridge.DefJsBridge;
import com.nd.android.react.wrapper.core.ndbridge.ISystemProxy;
import com.nd.android.react.wrapper.core.ndmodule.ProgressDialogModule;
import com.nd.android.react.wrapper.core.ndmodule.ToastModule;
import com.nd.android.react.wrapper.core.shell.NdReactPackage;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.event.IEventDispatcher;
import com.nd.smartcan.frame.js.ActivityResultCallback;
import com.nd.smartcan.frame.js.IJsModule;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class ReactActivity extends Activity implements DefaultHardwareBackBtnHandler, ISystemProxy {

    private ReactRootView mReactRootView;
    private ReactInstanceManager mReactInstanceManager;
    private DefJsBridge mDefJsBridge;
    private ActivityResultCallback mActivityResultCallback;

    private static final String DEFAULT_BUNDLE_ASSET_NAME = "index.android.bundle";
    private static final String DEFAULT_JS_MODULE_NAME = "index.android";
    private static final String DEFAULT_MODULE_NAME = "NdModule";

    public ReactActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mReactRootView = new ReactRootView(this);
        // The bridge gets no context objects here, unlike the fragment host.
        mDefJsBridge = new DefJsBridge(this, null);
        Intent i = getIntent();
        List<String> paramKeyList = i.getStringArrayListExtra("param_key_list");
        // Stays null when the intent lists no parameter keys, and is handed to NdReactPackage as
        // null.
        Map<String, String> param = null;
        if (paramKeyList != null && !paramKeyList.isEmpty()) {
            param = new HashMap<>();
            for (String paramKey : paramKeyList) {
                // A listed key with no string extra maps to null.
                String paramValue = i.getStringExtra(paramKey);
                param.put(paramKey, paramValue);
            }
        }

        // The event center gets the subclass dispatcher before the instance manager is built.
        ReactEventCenterManager.init(getForeignDispatch());
        mReactInstanceManager = ReactInstanceManager.builder()
                .setApplication(getApplication())
                .setBundleAssetName(getBundleAssetName())
                .setJSMainModuleName(getJsModuleName())
                .addPackage(new MainReactPackage())
                .addPackage(new NdReactPackage(mDefJsBridge, param))
                .setUseDeveloperSupport(isDebug())
                .setInitialLifecycleState(LifecycleState.BEFORE_RESUME)
                .build();

        // Only the progress-dialog and toast modules are injected; further modules are added
        // through injectBridge.
        injectCoreModule();
    }

    /**
     * 注入核心模块到ReactNative中
     */
    private void injectCoreModule() {
        ProgressDialogModule progressDialogModule = new ProgressDialogModule(this);
        mDefJsBridge.injectToJs(progressDialogModule.getEntryName(), progressDialogModule);
        ToastModule toastModule = new ToastModule();
        mDefJsBridge.injectToJs(toastModule.getEntryName(), toastModule);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean result = false;
        // isDebug defaults to true, so the menu key opens dev options unless a subclass overrides
        // it; other keys go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_MENU && mReactInstanceManager != null && isDebug()) {
            mReactInstanceManager.showDevOptionsDialog();
            result = true;
        } else {
            result = super.onKeyUp(keyCode, event);
        }
        return result;
    }

    @Override
    public void onBackPressed() {
        // React sees the back press first and calls invokeDefaultOnBackPressed when JS does not
        // consume it; the platform default runs directly only without a manager.
        if (mReactInstanceManager != null) {
            mReactInstanceManager.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void invokeDefaultOnBackPressed() {
        // Calls the Activity implementation directly, because onBackPressed here would hand the
        // press back to React.
        super.onBackPressed();
    }

    /**
     * onPause and onResume notify the instance manager, so React's host lifecycle is
     * driven from this Activity.
     */
    @Override
    protected void onPause() {
        super.onPause();
        // The null checks guard lifecycle calls that arrive when onCreate did not create the
        // manager.
        if (mReactInstanceManager != null) {
            mReactInstanceManager.onHostPause(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mReactInstanceManager != null) {
            mReactInstanceManager.onHostResume(this, this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The app is unmounted before the instance is destroyed, so the view releases the instance
        // first.
        if (mReactRootView != null) {
            mReactRootView.unmountReactApplication();
        }
        if (mReactInstanceManager != null) {
            mReactInstanceManager.destroy();
        }
    }

    /**
     * 子类可重写此方法，用于子类扩展自己JS主方法名
     * @return 默认值为 “NdModule”
     */
    protected String getModuleName() {
        // Read when startJsApplication mounts the app, so an override must be in place before that
        // call.
        return DEFAULT_MODULE_NAME;
    }

    /**
     * 子类可重写此方法，用于子类扩展自己JS Bundle名称
     * @return 默认值为 “index.android.bundle”
     */
    protected String getBundleAssetName() {
        return DEFAULT_BUNDLE_ASSET_NAME;
    }

    /**
     * 子类可重写此方法，用于子类扩展自己JS 主引用名
     * @return 默认值为 “index.android”
     */
    protected String getJsModuleName() {
        return DEFAULT_JS_MODULE_NAME;
    }

    /**
     * 动态注入一个对象到JS，此对象需要实现特定的接口
     * @param jsModule 必须实现IJsModule
     */
    public void injectBridge(IJsModule jsModule) {
        // The module's own entry name becomes its JS variable name.
        mDefJsBridge.injectToJs(jsModule.getEntryName(), jsModule);
    }

    /**
     * js App启动方法
     */
    public void startJsApplication() {
        // Must run after onCreate, since it needs the manager built there.
        mReactRootView.startReactApplication(mReactInstanceManager, getModuleName());
    }

    /**
     * 获取React根视图
     * @return View
     */
    public View getReactRootView() {
        return mReactRootView;
    }

    @Override
    public void openHardwareAccelerate() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
    }

    @Override
    public void openFrame(View view, ViewGroup.LayoutParams layoutParams) {
        // ReactRootView extends FrameLayout, so the cast holds; the view is layered on top of the
        // React content.
        FrameLayout rootView = (FrameLayout) getReactRootView();
        if (rootView != null) {
            rootView.addView(view, layoutParams);
        }
    }

    /**
     * 生成唯一标识
     * @return 生成唯一标识
     */
    private String genAccessKey() {
        String encodeStr = "";
        try {
            MessageDigest instance = MessageDigest.getInstance("md5");
            byte[] digest = instance.digest(getBundleAssetName().getBytes());
            encodeStr = digest.toString();
        } catch (NoSuchAlgorithmException e) {
            encodeStr = getBundleAssetName();
            e.printStackTrace();
        }
        return encodeStr;
    }

    protected boolean isDebug() {
        // Controls both developer support in the instance manager and the menu-key dev dialog.
        return true;
    }

    /**
     * 事件中心消息总线
     * @return IEventDispatcher
     */
    public abstract IEventDispatcher getForeignDispatch();

    @Override
    public Context getContext() {
        // Hands this activity to code that calls it through ISystemProxy.
        return this;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are forwarded only to the callback last set.
        if (mActivityResultCallback != null) {
            mActivityResultCallback.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void setActivityResultCallback(ActivityResultCallback activityResultCallback) {
        // A single slot: each call replaces the previous callback.
        mActivityResultCallback = activityResultCallback;
    }
}
