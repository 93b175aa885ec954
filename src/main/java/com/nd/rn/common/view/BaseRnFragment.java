/*
 * Hosts one React Native module as a fragment. newInstance stores the module name in the
 * arguments. onCreateView builds a ReactInstanceManager that reads the JS bundle from the app's
 * assets, then starts the module in a new root view. The resume, pause and destroy callbacks
 * forward to that manager. The null checks cover callbacks that arrive before the view is built or
 * after destroy.
 */
package com.nd.rn.common.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.facebook.react.common.LifecycleState;
import com.facebook.react.shell.MainReactPackage;

/**
 * A page drawn by a React Native module of the app's bundle, named when it is created.
 */
public class BaseRnFragment extends Fragment {

    /**
     * The key under which newInstance stores the module name and onCreateView reads it.
     */
    private static final String ARG_MODULE_NAME = "rn_module_name";
    /**
     * The JS bundle is loaded from the app's assets under this name.
     */
    private static final String BUNDLE_ASSET = "index.android.bundle";
    private static final String JS_MAIN_MODULE = "index.android";

    private ReactInstanceManager mReactInstanceManager;

    /**
     * Fragment arguments survive the fragment being recreated, so the module name is not lost.
     */
    public static BaseRnFragment newInstance(String moduleName) {
        BaseRnFragment fragment = new BaseRnFragment();
        Bundle args = new Bundle();
        args.putString(ARG_MODULE_NAME, moduleName);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ReactRootView rootView = new ReactRootView(getActivity());
        // Without arguments, a null module name is passed to startReactApplication.
        String moduleName = getArguments() == null ? null : getArguments().getString(ARG_MODULE_NAME);
        // Developer support is off, so the JS comes only from the packaged asset. The manager
        // starts in BEFORE_RESUME until onResume reports the host as resumed.
        mReactInstanceManager = ReactInstanceManager.builder()
                .setApplication(getActivity().getApplication())
                .setCurrentActivity(getActivity())
                .setBundleAssetName(BUNDLE_ASSET)
                .setJSMainModuleName(JS_MAIN_MODULE)
                .addPackage(new MainReactPackage())
                .setUseDeveloperSupport(false)
                .setInitialLifecycleState(LifecycleState.BEFORE_RESUME)
                .build();
        rootView.startReactApplication(mReactInstanceManager, moduleName);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mReactInstanceManager != null) {
            // No back-button handler is passed, only the activity.
            mReactInstanceManager.onHostResume(getActivity(), null);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mReactInstanceManager != null) {
            mReactInstanceManager.onHostPause(getActivity());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mReactInstanceManager != null) {
            mReactInstanceManager.onHostDestroy(getActivity());
            // Cleared so that later pause or resume calls skip the destroyed manager.
            mReactInstanceManager = null;
        }
    }
}
