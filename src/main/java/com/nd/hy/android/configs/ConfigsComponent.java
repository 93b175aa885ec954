/*
 * App component that on init reads the app key from its component properties and stores it through
 * ElearningConfigs' static setter. The property read is pre_app_key in the pre-formal environment
 * and app_key in every other environment. It provides no pages.
 */
package com.nd.hy.android.configs;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

public class ConfigsComponent extends ComponentBase {

    public ConfigsComponent() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onInit() {
        readProperty();
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        // getPage returns null, and goPage and goPageForResult do nothing.
        return null;
    }

    @Override
    public void goPage(Context context, PageUri pageUri) {

    }

    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener iCallBackListener) {

    }

    /**
     * 读取配置文件
     */
    private void readProperty() {
        String appKey;
        ProtocolConstant.ENV_TYPE envType = getEnvironment();
        // Switching on an enum throws NullPointerException if getEnvironment returns null.
        switch (envType) {
            case PRE_FORMAL: {
                appKey = getProperty("pre_app_key", "");
            }
            break;
            default: {
                // All environments other than pre-formal share the app_key property; when it is
                // absent, the given default is stored instead.
                appKey = getProperty("app_key", "");
            }
            break;
        }
        // The key lives in a static field, so getAppKey returns the read value only after onInit
        // has run, and a later init overwrites it.
        ElearningConfigs.setAppKey(appKey);
    }

}
