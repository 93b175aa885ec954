// Stand-in for React Native (the versions whose API the callers use are not on Maven Central), not
// the original library: it has no JavaScript engine, so bundles are not run; packages, native
// modules and lifecycle events work as the callers expect.
package com.facebook.react;

import android.app.Activity;
import android.util.Log;

import com.facebook.react.bridge.JavaScriptModule;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.common.LifecycleState;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One React instance: its context, made when the first root view starts, with the native modules
 * and view managers of its packages, and the lifecycle of its host activity.
 */
public class ReactInstanceManager {

    private static final String TAG = "ReactInstanceManager";

    private final List<ReactPackage> mPackages;
    private final String mJSBundleFile;
    private final String mBundleAssetName;
    private final String mJSMainModuleName;
    private final android.app.Application mApplication;
    private final boolean mUseDeveloperSupport;
    private LifecycleState mLifecycleState;
    private Activity mCurrentActivity;
    private DefaultHardwareBackBtnHandler mDefaultBackButtonImpl;
    private ReactApplicationContext mReactContext;
    private final Map<String, NativeModule> mNativeModules = new LinkedHashMap<>();
    private final List<ViewManager> mViewManagers = new ArrayList<>();
    private final List<Class<? extends JavaScriptModule>> mJSModules = new ArrayList<>();

    ReactInstanceManager(ReactInstanceManagerBuilder builder) {
        mPackages = new ArrayList<>(builder.mPackages);
        mApplication = builder.mApplication;
        mJSBundleFile = builder.mJSBundleFile;
        mBundleAssetName = builder.mBundleAssetName;
        mJSMainModuleName = builder.mJSMainModuleName;
        mUseDeveloperSupport = builder.mUseDeveloperSupport;
        mLifecycleState = builder.mInitialLifecycleState;
        mCurrentActivity = builder.mCurrentActivity;
    }

    public static ReactInstanceManagerBuilder builder() {
        return new ReactInstanceManagerBuilder();
    }

    /**
     * Makes the context with the packages' modules the first time a root view starts.
     */
    synchronized ReactApplicationContext getOrCreateReactContext() {
        // The context is built synchronously on the caller's thread here, while React Native
        // creates it on a background thread.
        if (mReactContext == null) {
            mReactContext = new ReactApplicationContext(mApplication);
            for (ReactPackage reactPackage : mPackages) {
                List<NativeModule> modules = reactPackage.createNativeModules(mReactContext);
                if (modules != null) {
                    for (NativeModule module : modules) {
                        // Here a later module with the same name silently replaces an earlier one,
                        // while React Native rejects such a duplicate unless the module allows
                        // overriding.
                        mNativeModules.put(module.getName(), module);
                    }
                }
                List<Class<? extends JavaScriptModule>> jsModules = reactPackage.createJSModules();
                if (jsModules != null) {
                    mJSModules.addAll(jsModules);
                }
                List<ViewManager> viewManagers = reactPackage.createViewManagers(mReactContext);
                if (viewManagers != null) {
                    mViewManagers.addAll(viewManagers);
                }
            }
            if (mCurrentActivity != null && mLifecycleState == LifecycleState.RESUMED) {
                mReactContext.onHostResume(mCurrentActivity);
            }
            String bundle = mJSBundleFile != null ? mJSBundleFile : "assets://" + mBundleAssetName;
            Log.i(TAG, "React instance for " + mJSMainModuleName + " (" + bundle + ") has "
                    + mNativeModules.size() + " native modules; no JavaScript engine runs the bundle");
        }
        return mReactContext;
    }

    /**
     * There is no developer menu without a JavaScript engine; the request is logged.
     */
    public void showDevOptionsDialog() {
        if (mUseDeveloperSupport) {
            Log.i(TAG, "developer options are not available");
        }
    }

    /**
     * No JavaScript takes the back press, so the host's own back handling runs.
     */
    public void onBackPressed() {
        if (mDefaultBackButtonImpl != null) {
            mDefaultBackButtonImpl.invokeDefaultOnBackPressed();
        }
    }

    public void onHostResume(Activity activity, DefaultHardwareBackBtnHandler defaultBackButtonImpl) {
        mCurrentActivity = activity;
        mDefaultBackButtonImpl = defaultBackButtonImpl;
        mLifecycleState = LifecycleState.RESUMED;
        if (mReactContext != null) {
            mReactContext.onHostResume(activity);
        }
    }

    /**
     * The activity argument is ignored in this stub, while React Native checks that it is the
     * current activity.
     */
    public void onHostPause(Activity activity) {
        mDefaultBackButtonImpl = null;
        mLifecycleState = LifecycleState.BEFORE_RESUME;
        if (mReactContext != null) {
            mReactContext.onHostPause();
        }
    }

    public void onHostDestroy(Activity activity) {
        if (activity == mCurrentActivity) {
            mLifecycleState = LifecycleState.BEFORE_CREATE;
            if (mReactContext != null) {
                mReactContext.onHostDestroy();
            }
            mCurrentActivity = null;
        }
    }

    /**
     * Ends the instance: its context is destroyed (its host too, unless onHostDestroy already did
     * that), and a root view that starts on it makes a new one.
     */
    public synchronized void destroy() {
        if (mReactContext != null) {
            if (mLifecycleState != LifecycleState.BEFORE_CREATE) {
                mReactContext.onHostDestroy();
            }
            mReactContext = null;
        }
        mNativeModules.clear();
        mViewManagers.clear();
        mJSModules.clear();
        mCurrentActivity = null;
        mDefaultBackButtonImpl = null;
        mLifecycleState = LifecycleState.BEFORE_CREATE;
    }
}
