/*
 * Supplies React Native with the native modules, JavaScript module interfaces and view managers
 * for one page. createNativeModules builds four shell modules fresh for each React context. The
 * three bridge-backed modules share one IBridge, and the page-URI module gets the parameter map.
 * createViewManagers gathers managers from an optional list of creators.
 */
package com.nd.android.react.wrapper.core.shell;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.JavaScriptModule;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.nd.android.react.wrapper.ReactViewManagerCreator;
import com.nd.android.react.wrapper.core.ndbridge.IBridge;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class NdReactPackage implements ReactPackage {

    private IBridge mBridge;
    /**
     * Page parameters; NdReactPageUriModule reads componentId, pageName, bundleUri and protocolUri
     * from it, and getParam returns the same map.
     */
    private Map<String, String> mParam;
    /**
     * Stays null when the two-argument constructor is used, and then no custom view managers are
     * supplied.
     */
    private List<ReactViewManagerCreator> mReactViewManagerCreators;

    public NdReactPackage(IBridge bridge, Map<String, String> param) {
        mBridge = bridge;
        mParam = param;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public NdReactPackage(IBridge bridge, Map<String, String> param, List<ReactViewManagerCreator> reactViewManagerCreators) {
        this(bridge, param);
        this.mReactViewManagerCreators = reactViewManagerCreators;
    }

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactApplicationContext) {
        // New module objects on each call, so each context gets its own NdReactEventModule and
        // therefore its own event center registered with the manager.
        List<NativeModule> modules = new ArrayList<>();
        NdReactModule module = new NdReactModule(reactApplicationContext, mBridge);
        NdReactEventModule ndReactEventModule = new NdReactEventModule(reactApplicationContext, mBridge);
        NdReactClassBridgeModule ndReactClassBridgeModule = new NdReactClassBridgeModule(reactApplicationContext, mBridge);
        NdReactPageUriModule ndReactPageUriModule = new NdReactPageUriModule(reactApplicationContext, mParam);
        modules.add(module);
        modules.add(ndReactEventModule);
        modules.add(ndReactClassBridgeModule);
        modules.add(ndReactPageUriModule);
        return modules;
    }

    @Override
    public List<Class<? extends JavaScriptModule>> createJSModules() {
        List<Class<? extends JavaScriptModule>> list = new ArrayList<>();
        list.add(NdReactEventModule.EventFeedback.class);
        return list;
    }

    @Override
    @SuppressWarnings("unchecked")
    public List<ViewManager> createViewManagers(ReactApplicationContext reactApplicationContext) {
        // A null creator list returns an immutable empty list. Otherwise creators run in list
        // order and a null result is skipped; for example, creators returning [A, B], null and [C]
        // give [A, B, C].
        List<ViewManager> list = null;
        if (mReactViewManagerCreators != null) {
            list = new ArrayList();
            for (ReactViewManagerCreator creator : mReactViewManagerCreators) {
                List<? extends ViewManager> temp = creator.create(reactApplicationContext);
                if (temp != null) {
                    list.addAll(temp);
                }
            }
        } else {
            list = Collections.emptyList();
        }
        return list;
    }

    public Map<String, String> getParam() {
        return mParam;
    }
}
