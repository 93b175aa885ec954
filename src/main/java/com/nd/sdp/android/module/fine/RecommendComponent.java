/*
 * Connects the recommendation channel to the app-factory component lifecycle. Init, after-init,
 * destroy and incoming events are passed to the RecommendHelper singleton, and init and destroy
 * also start and end the shared ElearningConfigs state. A page named "main" maps to
 * RecommendActivity, either by launching it directly or by returning a page wrapper that holds its
 * class name; other page names are ignored.
 */
package com.nd.sdp.android.module.fine;

import android.content.Context;
import android.content.Intent;

import com.nd.hy.android.frame.ElearningConfigs;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

/**
 *
 * 推荐频道组件类
 * 为组件提供的频道（推荐频道）
 *
 */
public class RecommendComponent extends ComponentBase{

    private static final String TAG = "MutualComponent";

    private static final String RECOMMEND_COMPONENT_MAIN = "main";

    @Override
    public void onInit() {
        // This only registers the lazy channel setup, so it is cheap at component start; the heavy
        // work runs later, on first use.
        RecommendHelper.getInstance().onInitChannel(getContext(), this);
        ElearningConfigs.init(this);
    }

    @Override
    public void afterInit() {
        RecommendHelper.getInstance().afterInitChannel(getContext(), this);
    }

    @Override
    public void onDestroy() {
        // Teardown follows init: the config state is logged out first, then the channel helper is
        // destroyed.
        ElearningConfigs.logout();
        RecommendHelper.getInstance().onDestroyChannel();
    }

    @Override
    public void goPage(Context context, PageUri pageUri) {

        // Only the "main" page opens anything; any other name returns without effect.
        if(pageUri.getPageName().equals(RECOMMEND_COMPONENT_MAIN)){
            Intent intent = new Intent(context, RecommendActivity.class);
            context.startActivity(intent);
        }
    }

    @Override
    public void goPageForResult(PageUri page, ICallBackListener callBackListener) {

    }

    @Override
    public MapScriptable receiveEvent(Context context, String eventName, MapScriptable mapScriptable) {
        RecommendHelper.getInstance().dispatchChannelEvent(context, eventName, mapScriptable);
        // The helper sees the event first; the value returned is whatever the base class gives
        // back.
        return super.receiveEvent(context, eventName, mapScriptable);
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        String pageName = RecommendActivity.class.getName();
        // Comparing from the constant side keeps a null page name from throwing; such a name
        // returns null, like any unknown page.
        if(RECOMMEND_COMPONENT_MAIN.equals(pageUri.getPageName())){
            return new PageWrapper(pageName);
        } else {
            return null;
        }
    }
}
