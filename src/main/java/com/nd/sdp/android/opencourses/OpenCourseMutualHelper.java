/*
 * Adapts the IChannelHelper interface to OpenCourseHelper's static methods. It keeps the component
 * given to onInitChannel so that goPage and getPage can read its settings; before that call they
 * receive null and use the default values. onDestroyChannel calls OpenCoursesInitHelper directly,
 * as OpenCourseHelper.onDestroyChannel does.
 */
package com.nd.sdp.android.opencourses;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.nd.sdp.android.module.mutual.common.IChannelHelper;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

public class OpenCourseMutualHelper implements IChannelHelper{

    /**
     * Stored on init and passed to goPage and getPage so they use the configured course settings.
     */
    private ComponentBase componentBase;

    public OpenCourseMutualHelper() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onInitChannel(Context context, ComponentBase componentBase) {
        // Overwritten on each init; afterInitChannel does not change it.
        this.componentBase = componentBase;
        OpenCourseHelper.onInitChannel(context, componentBase);
    }

    @Override
    public void afterInitChannel(Context context, ComponentBase componentBase) {
        OpenCourseHelper.afterInitChanel(context, componentBase);
    }

    @Override
    public void onDestroyChannel() {
        OpenCoursesInitHelper.getHelper().destroy();
    }

    @Override
    public void dispatchChannelEvent(Context context, String methodName, MapScriptable eventData) {
        OpenCourseHelper.dispatchChannelEvent(context, methodName, eventData);
    }

    @Override
    public Fragment getChannelFragment(String channel) {
        return OpenCourseHelper.getChannelFragment(channel);
    }

    @Override
    public boolean goPage(Context context, PageUri pageUri) {
        // True only when OpenCourseHelper started the open-course activity for this URI.
        return OpenCourseHelper.goPage(context, pageUri, componentBase);
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        // Null unless the URI uses "cmp" and names the "com.nd.sdp.component.open-courses"
        // plugin's "main" page.
        return OpenCourseHelper.getPage(context, pageUri, componentBase);
    }

}
