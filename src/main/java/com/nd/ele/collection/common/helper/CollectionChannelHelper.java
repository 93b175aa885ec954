/*
 * Adapts the host framework's channel callbacks to the collection module by forwarding each
 * lifecycle, event and page call to the shared CollectionPlatform singleton, which does the real
 * work. The expected order is onInitChannel, then afterInitChannel, and onDestroyChannel last. The
 * init and after-init calls are bracketed by start and end debug logs.
 */
package com.nd.ele.collection.common.helper;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.nd.hy.android.commons.util.Ln;
import com.nd.sdp.android.module.mutual.common.IChannelHelper;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

public class CollectionChannelHelper implements IChannelHelper {

    public static final String CHANNEL_NAME = "ecollection";

    public CollectionChannelHelper() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Calling this again is harmless, because the platform helper ignores onInit after its first
     * successful run.
     */
    @Override
    public void onInitChannel(Context context, ComponentBase componentBase) {
        Ln.d("start");
        CollectionPlatformHelper.getInstance().onInit(componentBase);

        Ln.d("end");
    }

    @Override
    public void afterInitChannel(Context context, ComponentBase componentBase) {
        Ln.d("start");
        CollectionPlatformHelper.getInstance().afterInit(componentBase);

        Ln.d("end");
    }


    @Override
    public void onDestroyChannel() {
        Ln.d("start");
        CollectionPlatformHelper.getInstance().onDestroy();
        Ln.d("end");
    }

    /**
     * The event is passed through unchanged, and the platform helper currently accepts and ignores
     * every event.
     */
    @Override
    public void dispatchChannelEvent(Context context, String type, MapScriptable data) {
        CollectionPlatformHelper.getInstance().receiveEvent(context, type, data);
    }



    /**
     * Always returns null, so the host gets no fragment for any name.
     */
    @Override
    public Fragment getChannelFragment(String name) {
        return null;
    }

    /**
     * Returns true only when the platform helper launched an activity itself. A return of false
     * means this channel did not handle the uri.
     */
    @Override
    public boolean goPage(Context context, PageUri pageUri) {
        return CollectionPlatformHelper.getInstance().goPage(context, pageUri);
    }

    /**
     * 获取模块页面
     *
     * @param context 上下文
     * @param pageUri    {@link PageUri}
     * @return PageWrapper
     */
    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        return CollectionPlatformHelper.getInstance().getPage(context, pageUri);
    }

}
