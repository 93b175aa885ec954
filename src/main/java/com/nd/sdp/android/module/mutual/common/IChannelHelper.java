package com.nd.sdp.android.module.mutual.common;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

/**
 * A learning module that shows itself as a channel (a tab) of the study main page: the mutual
 * component initialises it, forwards events and page requests to it and asks it for the channel's
 * fragment.
 */
public interface IChannelHelper {

    /**
     * Called by the mutual component with itself as the component. afterInitChannel is the second
     * init step, and onDestroyChannel is the counterpart when the channel goes away.
     */
    void onInitChannel(Context context, ComponentBase component);

    void afterInitChannel(Context context, ComponentBase component);

    void onDestroyChannel();

    /**
     * Events the mutual component receives are forwarded here by method name, with their
     * parameters unchanged.
     */
    void dispatchChannelEvent(Context context, String methodName, MapScriptable param);

    /**
     * The fragment shown for the channel, or null when the module has no page for it.
     */
    Fragment getChannelFragment(String channel);

    /**
     * @return true when the module opened the page.
     */
    boolean goPage(Context context, PageUri pageUri);

    /**
     * The page for the URI, built by the module for the mutual component.
     */
    PageWrapper getPage(Context context, PageUri pageUri);
}
