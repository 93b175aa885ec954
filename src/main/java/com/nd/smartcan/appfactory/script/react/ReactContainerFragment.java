/*
 * Hosts a React Native page inside a fragment. It supplies the same modules, classes, packages,
 * view managers and dispatcher as the activity host, but it reads the component id from the
 * fragment arguments. getReactFragment is the entry point: it validates a react page URI, resolves
 * the bundle path and packs everything into an arguments Bundle, returning null when any part is
 * invalid. Lifecycle callbacks start, check and stop light-app update tracking, and the
 * ILightAppUpdate methods allow a reload with a newer bundle. invokeDefaultOnBackPressed and
 * finish have empty bodies.
 */
package com.nd.smartcan.appfactory.script.react;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.facebook.react.ReactPackage;
import com.nd.android.react.wrapper.NdReactFragment;
import com.nd.android.react.wrapper.ReactViewManagerCreator;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.js.AppFactoryJsInterfaceImp;
import com.nd.smartcan.appfactory.js.FileReader;
import com.nd.smartcan.appfactory.js.Language;
import com.nd.smartcan.appfactory.js.NetworkJsInterface;
import com.nd.smartcan.appfactory.script.common.JsBridgeManager;
import com.nd.smartcan.appfactory.script.common.Path;
import com.nd.smartcan.appfactory.script.hotfix.ILightAppUpdate;
import com.nd.smartcan.appfactory.script.hotfix.LightAppFactory;
import com.nd.smartcan.appfactory.script.hotfix.Utils.LightUpdateHelper;
import com.nd.smartcan.appfactory.script.hotfix.bean.LightComponent;
import com.nd.smartcan.appfactory.script.react.jssdk.ConfigManager;
import com.nd.smartcan.appfactory.utils.ConfigUtils;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.event.IEventDispatcher;
import com.nd.smartcan.frame.js.IJsModule;
import com.nd.smartcan.frame.js.IJsNewInstance;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * ReactNative容器页面
 *
 * 用于加载ReactNative业务页面的类
 */
public class ReactContainerFragment extends NdReactFragment implements ILightAppUpdate {
    private String TAG = ReactContainerFragment.class.getName();
    /**
     * Built in onCreate from mProtocolUrl; getWantLoadLightUrl depends on it, so it must not run
     * earlier.
     */
    private ReactUri mReactUri;

    public ReactContainerFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 监听轻应用更新
        if (mComponentId != null) {
            // The value 1 matches the one used in getItem and in the other LightUpdateHelper calls
            // here.
            LightUpdateHelper.onCreate(mComponentId, 1);
        }

        mReactUri = new ReactUri(mProtocolUrl);
    }

    @Override
    public void onResume() {
        super.onResume();

        // 界面重新得到焦点，回到前台
        if (mComponentId != null) {
            // Unlike the activity host, the fragment passes getActivity(), which is null while the
            // fragment is detached.
            LightUpdateHelper.onResume(this, getActivity(), mComponentId, 1);
        }
    }

    @Override
    public void onDestroy() {
        // 停止监听轻应用更新
        if (mComponentId != null) {
            LightUpdateHelper.onDestroy(mComponentId, 1);
        }

        super.onDestroy();
    }

    /**
     * Returns null and logs an error when the protocol is not react, the plugin or page is empty,
     * the URI path gives no page name, or no bundle path exists for the component. The fragment is
     * returned with its arguments only after all these checks pass.
     */
    public static Fragment getReactFragment(Context context, String uriString) {
        Fragment fragment = new ReactContainerFragment();

        Bundle bundle = new Bundle();
        PageUri pageUri = new PageUri(uriString);
        if (!"react".equals(pageUri.getProtocol())) {
            Logger.e(ReactContainerFragment.class, "uir is invalid: " + uriString);
            return null;
        }
        String component = pageUri.getPlugin();
        String componentID = component;
        String page = pageUri.getPageName();
        if (TextUtils.isEmpty(component) || TextUtils.isEmpty(page)) {
            Logger.e(ReactContainerFragment.class, "plugin and page are all necessary!");
            return null;
        }

        // ReactUri takes the page name from the text after the last slash of the URI path. For
        // example, /pages/main gives main.
        ReactUri reactUri = new ReactUri(pageUri);
        String pageName = reactUri.getPageName();
        if (TextUtils.isEmpty(pageName)) {
            Logger.e(ReactContainerFragment.class, pageUri + " is invalid");
            return null;
        }

        bundle.putString("protocol_url", pageUri.getPageUrl());
        // The plugin doubles as the component id. A URI path /pages/main resolves to the component
        // root followed by /pages/main.bundle.
        String bundleUri = reactUri.getBundleUri(context, componentID);
        if (TextUtils.isEmpty(bundleUri)) {
            Logger.e(ReactContainerFragment.class, pageUri + " is invalid");
            return null;
        }
        bundle.putString("bundle_name", bundleUri);
        // is_debug is the inverse of ConfigUtils.isRelease.
        if (ConfigUtils.isRelease(context)) {
            bundle.putBoolean("is_debug", false);
        } else {
            bundle.putBoolean("is_debug", true);
        }

        bundle.putString("component_id", component);
        bundle.putString("page_name", pageName);

        // 参数
        ArrayList<String> keyList = new ArrayList<>();

        // 参数中的特殊处理段
        String seq = pageUri.getPageSeq();
        // seq is stored like a parameter and added to param_key_list first, so the list names
        // every parameter key in the Bundle.
        if (!TextUtils.isEmpty(seq)) {
            bundle.putString("seq", seq);
            keyList.add("seq");
        }

        // 普通参数
        Map<String, String> param = pageUri.getParam();
        if (param != null) {
            Set<String> keySet = param.keySet();
            // Parameters are put last, so a parameter named like a fixed key, such as page_name or
            // seq, overwrites it in the Bundle; a seq parameter next to a page seq is also listed
            // twice.
            for (String key : keySet) {
                keyList.add(key);
                String value = param.get(key);
                bundle.putString(key, value);
            }
        }

        bundle.putStringArrayList("param_key_list", keyList);

        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public List<IJsModule> getInjectObjects() {
        // Bridge modules from JsBridgeManager come first, followed by the five built-in modules.
        List<IJsModule> jsModuleList = JsBridgeManager.getInstance().getJsBridge();
        jsModuleList.add(new AppFactoryJsInterfaceImp());
        jsModuleList.add(new NetworkJsInterface());
        jsModuleList.add(new FileReader());
        jsModuleList.add(new Language());
        jsModuleList.add(new ConfigManager());
        return jsModuleList;
    }

    @Override
    public Map<String, Class<? extends IJsNewInstance>> getInjectClasses() {
        // Each registered JS name maps to the class loaded from its name; names whose class is
        // missing are printed and skipped.
        Map<String, String> registerClasses = JsBridgeManager.getInstance().getRegisteredJsClass();
        Map<String, Class<? extends IJsNewInstance>> injectJsClass = new HashMap<>(registerClasses.size());
        if (registerClasses != null) {
            Iterator<Map.Entry<String, String>> iterator = registerClasses.entrySet().iterator();
            while(iterator.hasNext()) {
                Map.Entry<String, String> entry = iterator.next();
                String className = entry.getValue();
                try {
                    final Class<? extends IJsNewInstance> clazz = (Class<? extends IJsNewInstance>) Class.forName(className);
                    injectJsClass.put(entry.getKey(), clazz);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }

        }
        return injectJsClass;
    }

    /**
     * 全局变量
     */
    @Override
    protected Map<String, Object> getContextObjects() {
        Map<String, Object> contextVariable = new HashMap<>();
        Bundle arguments = getArguments();
        // Requires the arguments set by getReactFragment; getArguments is null for a fragment
        // created without them.
        final String componentId = arguments.getString("component_id");

        // 数据路径
        LightComponent component = LightAppFactory.getInstance().getLightComponentList().getItem(componentId, 1);
        // getActivity supplies the context, so this has to run while the fragment is attached.
        final String dataPath = Path.getPrivateDataPath(getActivity(), component);
        contextVariable.put("data_path", dataPath);

        contextVariable.put("type", "react");
        contextVariable.put("component_id", componentId);
        return contextVariable;
    }

    @Override
    public IEventDispatcher getForeignDispatch() {
        return AppFactory.instance().getAppFactoryEventManger();
    }

    @Override
    public List<ReactPackage> getCustomReactPackage() {
        return NdReactInstanceManager.getInstance().getReactPackage();
    }

    @Override
    public List<ReactViewManagerCreator> getViewManagerCreator() {
        return NdReactInstanceManager.getInstance().getReactViewManagerCreator();
    }

    @Override
    public boolean registerMenu(Map<String, String> protocol) {
        return false;
    }

    @Override
    public boolean unRegisterMenu(String name) {
        return false;
    }

    @Override
    public String getWantLoadLightUrl() {
        // Resolved against the host activity; it can differ from mBundleFileKey after the
        // component has been updated.
        return mReactUri.getBundleUri(getActivity(), mComponentId);
    }

    @Override
    public String getCurrentLightUrl() {
        return mBundleFileKey;
    }

    @Override
    public void reload(String newLightUrl) {
        super.reload(newLightUrl, true);
    }

    /**
     * Empty body, so this call does nothing for the fragment.
     */
    @Override
    public void invokeDefaultOnBackPressed() {

    }

    /**
     * Empty body; a fragment has no window of its own to finish.
     */
    @Override
    public void finish() {

    }
}
