/*
 * Hosts a React Native page as a standalone activity built on NdReactActivity. The base class is
 * fed through the getters here: JS modules and classes from JsBridgeManager plus five built-in
 * modules, a context map with data path and component id, packages and view managers from
 * NdReactInstanceManager, and the AppFactory event dispatcher. onCreate, onResume and onDestroy
 * start, check and stop light-app update tracking for the component. The ILightAppUpdate getters
 * expose the bundle it would load now next to the one already loaded, and reload loads a new one.
 * Two flags let a hosting container take over the back key.
 */
package com.nd.smartcan.appfactory.script.react;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.facebook.react.ReactPackage;
import com.nd.android.react.wrapper.NdReactActivity;
import com.nd.android.react.wrapper.ReactViewManagerCreator;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.businessInterface.IKeyEventInterface;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IDataCenter;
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
import com.nd.smartcan.frame.event.IEventDispatcher;
import com.nd.smartcan.frame.js.IJsModule;
import com.nd.smartcan.frame.js.IJsNewInstance;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * ReactNative容器页面
 *
 * 用于加载ReactNative业务页面的类
 */
public class ReactContainActivity extends NdReactActivity implements IKeyEventInterface, ILightAppUpdate {
    private String TAG = ReactContainActivity.class.getName();
    /**
     * 在容器中运行
     */
    private boolean mIsRunInContainer = false;
    /**
     * 替换系统默认处理
     */
    private boolean mIsReplaceDefault = false;

    /**
     * Built from mProtocolUrl in onCreate, so getWantLoadLightUrl must not be called before
     * onCreate has run.
     */
    private ReactUri mReactUri;

    public ReactContainActivity() {
        // Boolean.FALSE unboxes to false, so the print never runs; the branch only makes the
        // constructor refer to Hack.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // mComponentId and mProtocolUrl are base-class fields, and they are read only after the
        // base onCreate has run.
        super.onCreate(savedInstanceState);

        // 监听轻应用更新
        if (mComponentId != null) {
            // The value 1 is the same one given to getItem and to every other LightUpdateHelper
            // call here, so all of them refer to one component entry.
            LightUpdateHelper.onCreate(mComponentId, 1);
        }

        // If mProtocolUrl cannot be parsed, ReactUri keeps a null URI and getWantLoadLightUrl
        // later returns null.
        mReactUri = new ReactUri(mProtocolUrl);
    }

    /**
     * Registers two list data providers with the data center, under the names sdp.uc and
     * sdp.weibo.getPraiseNum, each with a null filter list.
     */
    private void regTest() {
        IDataCenter dataCenter = AppFactory.instance().getDataCenter();
        final String uriString = "sdp.uc";
        final List<String> filter = null;
        final UcListDataProvider ucListDataProvider = new UcListDataProvider(uriString, filter);
        dataCenter.addListDataProvider(ucListDataProvider);

        final String uriString2 = "sdp.weibo.getPraiseNum";
        final WeiboListDataProvider weiboListDataProvider = new WeiboListDataProvider(uriString2, filter);
        dataCenter.addListDataProvider(weiboListDataProvider);
    }

    @Override
    public void layout(ViewGroup view) {
        setContentView(view);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // 界面重新得到焦点，回到前台
        if (mComponentId != null) {
            // The activity is passed twice, because it is both the ILightAppUpdate and the current
            // activity.
            LightUpdateHelper.onResume(this, this, mComponentId, 1);
        }
    }

    @Override
    protected void onDestroy() {
        // 停止监听轻应用更新
        if (mComponentId != null) {
            // Tracking is stopped before the base class tears down, the reverse of the order in
            // onCreate.
            LightUpdateHelper.onDestroy(mComponentId, 1);
        }

        super.onDestroy();
    }

    @Override
    public List<IJsModule> getInjectObjects() {
        // Bridge modules registered in JsBridgeManager come first, then the five built-in modules
        // are appended.
        final List<IJsModule> jsModuleList = JsBridgeManager.getInstance().getJsBridge();
        jsModuleList.add(new AppFactoryJsInterfaceImp());
        jsModuleList.add(new NetworkJsInterface());
        jsModuleList.add(new FileReader());
        jsModuleList.add(new Language());
        jsModuleList.add(new ConfigManager());
        return jsModuleList;
    }

    @Override
    public Map<String, Class<? extends IJsNewInstance>> getInjectClasses() {
        // Maps each registered JS name to the class loaded from its class name. An entry whose
        // class cannot be found is printed and left out, so the result can be smaller than the
        // registry.
        Map<String, String> registerClasses = JsBridgeManager.getInstance().getRegisteredJsClass();
        Map<String, Class<? extends IJsNewInstance>> injectJsClass = new HashMap<>(registerClasses.size());
        if (registerClasses != null) {
            Iterator<Map.Entry<String, String>> iterator = registerClasses.entrySet().iterator();
            while(iterator.hasNext()) {
                Map.Entry<String, String> entry = iterator.next();
                String className = entry.getValue();
                try {
                    // Class.forName does not check that the class implements IJsNewInstance, so a
                    // wrong registration only shows up when the class is used.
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
        final Intent intent = getIntent();
        // The id comes from the launch intent, not from mComponentId; the component looked up with
        // it may be null and is passed on to Path.getPrivateDataPath as it is.
        final String componentId = intent.getStringExtra("component_id");

        //数据路经
        LightComponent component = LightAppFactory.getInstance().getLightComponentList().getItem(componentId, 1);
        final String dataPath = Path.getPrivateDataPath(this, component);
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
        // Menus are not supported by this host; both register and unregister report false.
        return false;
    }

    @Override
    public boolean unRegisterMenu(String name) {
        return false;
    }

    @Override
    public boolean ndDispatchKeyEvent(KeyEvent event) {
        // 事件由容器Activity分发
        mIsRunInContainer = true;
        // Setting the flag marks that keys now come through a container, which changes how
        // onBackPressed treats every later back press.
        return dispatchKeyEvent(event);
    }

    @Override
    public void onBackPressed() {
        // In a container, only the flag is set and the activity stays open; onKeyUp reads the flag
        // right after. In standalone mode the system default runs.
        if (mIsRunInContainer) {
            mIsReplaceDefault = true;
        } else {
            // 使用独立轻应用模式，直接由系统处理
            mIsReplaceDefault = false;
            super.onBackPressed();
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean ret = false;
        // Despite its name, action holds the event's key code.
        int action = event.getKeyCode();
        if (action == KeyEvent.KEYCODE_BACK) {
            // Android's Activity.onKeyUp calls onBackPressed for a tracked back key, so the flag
            // is already set when it is checked below. Example in a container: the base call
            // returns true, the flag is true, so false is returned and the container handles back
            // itself. The flag is reset in both branches, so it covers a single press.
            ret = super.onKeyUp(keyCode, event);
            // 如果系统把事件处理了，且需要替换默认的事件处理，则使用容器的方式处理
            if (ret && mIsReplaceDefault) {
                ret = false;
                mIsReplaceDefault = false;
            } else {
                mIsReplaceDefault = false;
            }
        }
        else {
            ret = super.onKeyUp(keyCode, event);
        }

        return ret;
    }

    @Override
    public String getWantLoadLightUrl() {
        // Recomputed from the protocol URI and the current component record, so after an update it
        // can differ from getCurrentLightUrl.
        return mReactUri.getBundleUri(this, mComponentId);
    }

    @Override
    public String getCurrentLightUrl() {
        // Returns the base-class field mBundleFileKey as the URL of the loaded bundle, to compare
        // with getWantLoadLightUrl.
        return mBundleFileKey;
    }

    @Override
    public void reload(String newLightUrl) {
        // Every reload passes true as the base class's second argument.
        super.reload(newLightUrl, true);
    }
}
