/*
 * Implements the collection module's channel logic as a lazily created singleton that
 * CollectionChannelHelper delegates to. onInit runs once: it stores the component, builds the data
 * config with a base url chosen by SdpPropertyHelper, initializes EleCollectionConfig, and then
 * creates the app helper with the component's context. afterInit only fills in the component if
 * onInit never stored one, and onDestroy destroys the app helper. Page requests map fixed page
 * names to targets: collection_list launches the list activity directly, while
 * sample_collection_test is returned as a wrapper for the host to open.
 */
package com.nd.ele.collection.common.helper;

import android.content.Context;
import android.text.TextUtils;

import com.nd.ele.collection.config.EleCollectionConfig;
import com.nd.ele.collection.service.config.CollectionDataConfig;
import com.nd.ele.collection.view.my.MyCollectionListActivity;
import com.nd.ele.collection.view.sample.SampleContainerActivity;
import com.nd.hy.android.commons.util.Ln;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

public class CollectionPlatformHelper implements CollectionPlatform {

    private static CollectionPlatformHelper mInstance;

    /**
     * This flag is set only at the end of a successful onInit. A null component, or an exception
     * thrown before that point, leaves init open to another attempt.
     */
    private boolean mHasInit;

    private ComponentBase mComponent;
    public CollectionPlatformHelper() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The return type is the interface, so callers reach only the CollectionPlatform methods.
     */
    public static CollectionPlatform getInstance() {
        if (mInstance == null) {
            synchronized (CollectionPlatformHelper.class) {
                if (mInstance == null) {
                    mInstance = new CollectionPlatformHelper();
                }
            }
        }
        return mInstance;
    }

    @Override
    public synchronized void onInit(ComponentBase componentBase) {
        if (mHasInit) {
            return;
        }

        if (null == componentBase) {
            Ln.e("componentBase is null.");
            return;
        }

        mComponent = componentBase;
        ProtocolConstant.ENV_TYPE env_type = componentBase.getEnvironment();
        Context context = componentBase.getContext();

        CollectionDataConfig.Builder builder = new CollectionDataConfig.Builder();
        // The data layer's base url comes from the component's configured assist host, or else
        // from an environment default.
        CollectionDataConfig config = builder.setBaseUrl(
                SdpPropertyHelper.getBaseUrl(componentBase.getId(), env_type)).build();

        CollectionDataConfig.setInstance(config);

        EleCollectionConfig.getInstance().init(mComponent);

        // The app helper is created last, with the component's own context, after both configs
        // have been published.
        CollectionAppHelper.getInstance().create(context);

        mHasInit = true;
    }

    @Override
    public void afterInit(ComponentBase componentBase) {
        // A component stored by onInit is kept. This one is adopted only when onInit never ran or
        // returned early on a null component.
        if (null == mComponent){
            mComponent = componentBase;
        }
    }

    @Override
    public void onDestroy() {
        CollectionAppHelper.getInstance().destroy();
    }


    @Override
    public void receiveEvent(Context context, String type, MapScriptable mapScriptable) {

    }

    @Override
    public boolean goPage(Context context, PageUri pageUri) {

        // A null uri is logged and reported as not handled.
        if (null == pageUri) {
            Ln.e("pageUri is null.");
            return false;
        }
        Ln.d("pageUrl: " + pageUri.getPageUrl());
        String pageName = pageUri.getPageName();
        // An empty or unknown page name returns false. For example, pageName "collection_list"
        // launches MyCollectionListActivity and returns true.
        if (!TextUtils.isEmpty(pageName)) {
            if (pageName.equals("collection_list")) {
                MyCollectionListActivity.launch(context);
                return true;
            }
        }
        return false;
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        // Returns a wrapper naming SampleContainerActivity by class name for
        // sample_collection_test, and null for any other name.
        String pageName = pageUri.getPageName();
        if ("sample_collection_test".equals(pageName)) {
            return new PageWrapper(SampleContainerActivity.class.getName());
        }

        return null;
    }

}
