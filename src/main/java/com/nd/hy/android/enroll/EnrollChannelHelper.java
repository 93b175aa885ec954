/*
 * Adapts the channel host's IChannelHelper callbacks to EnrollLaunchUtil. Init, post-init,
 * destroy, incoming events and page navigation are each forwarded unchanged, so the class keeps no
 * state of its own. getChannelFragment and getPage return null, so this channel supplies no
 * fragment or page wrapper through this interface.
 */
package com.nd.hy.android.enroll;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.nd.hy.android.enroll.utils.EnrollLaunchUtil;
import com.nd.sdp.android.module.mutual.common.IChannelHelper;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

public class EnrollChannelHelper implements IChannelHelper {

    @Override
    public void onInitChannel(Context context, ComponentBase componentBase) {
        // Passes true as the third argument, while EnrollComponent's lazy init passes false; what
        // the flag changes is decided inside EnrollLaunchUtil.
        EnrollLaunchUtil.onInit(context, componentBase, true);
    }

    @Override
    public void afterInitChannel(Context context, ComponentBase componentBase) {
        EnrollLaunchUtil.afterInit(context, componentBase);
    }

    @Override
    public void onDestroyChannel() {
        EnrollLaunchUtil.destroy();
    }

    @Override
    public void dispatchChannelEvent(Context context, String s, MapScriptable mapScriptable) {
        EnrollLaunchUtil.receiveEvent(context, s, mapScriptable);
    }

    @Override
    public Fragment getChannelFragment(String s) {
        return null;
    }

    @Override
    public boolean goPage(Context context, PageUri w3PageUri) {
        return EnrollLaunchUtil.goPage(context, w3PageUri);
    }

    @Override
    public PageWrapper getPage(Context context, PageUri w3PageUri) {
        return null;
    }
}
