/*
 * Implements the channel helper contract for the recommendation channel as a lazily created
 * singleton. Lifecycle calls go to RecommendInitHelper's static setup and its shared helper
 * instance. getChannelFragment builds a new FineRecommendFragment whatever channel name is given.
 * goPage and getPage handle no pages here and return false and null.
 */
package com.nd.sdp.android.module.fine;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.nd.sdp.android.module.fine.view.recommend.FineRecommendFragment;
import com.nd.sdp.android.module.mutual.common.IChannelHelper;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

public class RecommendHelper implements IChannelHelper {

    public static RecommendHelper sRecommendHelper;

    public RecommendHelper(){

    }

    /**
     * The instance is built on the first call and reused after that; because the field is public,
     * it can also be replaced directly.
     */
    public static RecommendHelper getInstance() {
        if (sRecommendHelper == null) {
            sRecommendHelper = new RecommendHelper();
        }
        return sRecommendHelper;
    }

    @Override
    public void onInitChannel(Context context, ComponentBase componentBase) {
        RecommendInitHelper.initBuild(context, componentBase);
    }

    @Override
    public void afterInitChannel(Context context, ComponentBase componentBase) {
        RecommendInitHelper.afterInit(context, componentBase);
    }

    @Override
    public void onDestroyChannel() {
        RecommendInitHelper.getHelper().destroy();
    }

    @Override
    public void dispatchChannelEvent(Context context, String eventName, MapScriptable mapScriptable) {
        // A string switch on a null event name throws NullPointerException; events other than
        // "ele_config" fall through and are ignored.
        switch (eventName) {
            case "ele_config":
                // 获取配置中心返回的配置值
                if (mapScriptable != null && mapScriptable.containsKey("e_cnf_code")) {
                    // The cast unboxes the stored value, so it must be an Integer; only a code of
                    // 0 goes on to read the key.
                    int code = (int) mapScriptable.get("e_cnf_code");
                    if (code == 0) {
                        if (mapScriptable.containsKey("e_cnf_key")) {
                            String key = (String) mapScriptable.get("e_cnf_key");
                        }
                    }
                }
                break;
        }
    }

    @Override
    public Fragment getChannelFragment(String channelName) {
        return FineRecommendFragment.newInstance();
    }


    @Override
    public boolean goPage(Context context, PageUri pageUri) {
        return false;
    }


    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        return null;
    }
}
