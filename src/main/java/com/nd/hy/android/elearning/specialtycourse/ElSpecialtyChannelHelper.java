/*
 * Connects the app's channel callbacks to the specialty course component: channel init starts its
 * lazy initialization, after-init, destroy and event dispatch hand off to
 * ElSpecialtyCourseInitHelper, and only the page name "specialty" yields a fragment.
 */
package com.nd.hy.android.elearning.specialtycourse;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.nd.hy.android.elearning.specialtycourse.view.main.ElSpecialtyCourseMainFragment;
import com.nd.sdp.android.module.mutual.common.IChannelHelper;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

/**
 * 入口
 */
public class ElSpecialtyChannelHelper implements IChannelHelper {
    @Override
    public void onInitChannel(Context context, ComponentBase component) {
        // Only stores the component and starts the deferred init; the heavy setup runs on the IO
        // scheduler.
        ElSpecialtyCourseComponent.initLazy(component);
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        // Returns no page wrapper, and goPage below reports false, so this helper handles no URI
        // navigation itself.
        return null;
    }

    @Override
    public boolean goPage(Context context, PageUri pageUri) {
        return false;
    }

    @Override
    public void afterInitChannel(Context context, ComponentBase component) {
       ElSpecialtyCourseInitHelper.afterInit(component);
    }

    @Override
    public void onDestroyChannel() {
        ElSpecialtyCourseInitHelper.componentDestory();
    }

    /**
     * 消息传递
     * @param context
     * @param methodName
     * @param param
     */
    @Override
    public void dispatchChannelEvent(Context context, String methodName, MapScriptable param) {
        ElSpecialtyCourseInitHelper.receiveEvent(context,methodName,param);
    }

    @Override
    public Fragment getChannelFragment(String findPageName) {
        // The literal is compared first, so a null page name just falls through to null.
        if("specialty".equals(findPageName)){
            return ElSpecialtyCourseMainFragment.newInstance();
        }
        return null;
    }
}
