/*
 * Lets the module run as a channel inside a host that speaks the IELComponent and IELBadget
 * interfaces by passing each call on to CompulsoryComponent's static routines and to BadgetHelper.
 * The host is expected to call onInitChannel first, which starts the shared lazy init, and then
 * afterInitChannel, which marks the badge helper as running in channel mode and runs the post-init
 * setup. Navigation covers the rank-summary and task-detail pages only, and getPage and
 * queryBadget return null.
 */
package com.nd.hy.android.elearning.compulsorynew;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.elearning.compulsorynew.view.MainFragment;
import com.nd.sdp.android.module.mutual.common.EleComponentInfo;
import com.nd.sdp.android.module.mutual.common.IELBadget;
import com.nd.sdp.android.module.mutual.common.IELComponent;
import com.nd.smartcan.appfactory.component.BadgetStatus;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.IBadgetChangeListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.frame.util.AppContextUtils;

public class CompulsoryChannelHelper implements IELBadget, IELComponent {


    @Override
    public void onInitChannel(Context context, ComponentBase cbase) {
        // The flag is set before lazy init starts, so code that runs during init can see the
        // channel start path; nothing in these files sets it back to false.
        isFromMutual = true;
        CompulsoryComponent.initLazy(cbase);
    }

    public static boolean isFromMutual = false;

    @Override
    public void afterInitChannel(Context context, ComponentBase cbase) {
        Ln.d("CompulsoryComponent afterInitChannel start");


        // Passes true here, where CompulsoryComponent.afterInit passes false, which tells the two
        // start paths apart in BadgetHelper.
        BadgetHelper.INSTANCE.initBadget(true, cbase.getId());
        CompulsoryInitHelper.afterInit(AppContextUtils.getContext(), cbase.getEnvironment(), cbase.getId(), cbase);

        Ln.d("CompulsoryComponent afterInitChannel end");
    }


    @Override
    public void onDestroyChannel() {
        CompulsoryInitHelper.componentDestory();
    }


    @Override
    public void dispatchChannelEvent(Context context, String methodName, MapScriptable param) {
        BadgetHelper.INSTANCE.receiveEvent(context, methodName, param);
    }

    @Override
    public Fragment getChannelFragment(String channel) {

        // The channel name is ignored; every call builds a new MainFragment with true.
        return MainFragment.newInstance(true);

    }

    @Override
    public boolean goPage(Context context, PageUri pageUri) {
        // Returns false for any page other than rank summary or task detail, telling the host that
        // the page was not handled.
        return CompulsoryComponent.goPageProcessReturn(context, pageUri);
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        return null;
    }


    @Override
    public BadgetStatus queryBadget(String pageName) {
        return null;
    }

    @Override
    public void registerBadgetChange(String pageName, IBadgetChangeListener iBadgetChangeListener) {
        BadgetHelper.INSTANCE.registerBadgetChange(pageName, iBadgetChangeListener);
    }

    @Override
    public void unRegisterBadgetChange(String pageName, IBadgetChangeListener iBadgetChangeListener) {

        BadgetHelper.INSTANCE.unRegisterBadgetChange(pageName, iBadgetChangeListener);
    }

    @Override
    public Fragment getChannelPage(String channel, String channelParams) {

        Fragment subMainFragment=null;
       // Only "default", in any letter case, gives a fragment; any other value, including null,
       // returns null.
       if ("default".equalsIgnoreCase(channelParams)) {
            subMainFragment=MainFragment.newInstance(true);
        }

        return subMainFragment;
    }

    @Override
    public EleComponentInfo getComponentInfo() {
        // Reports the fixed identifier "forcestudy2" with an empty second value.
        EleComponentInfo eleComponentInfo = new EleComponentInfo("forcestudy2", "");

        return eleComponentInfo;
    }


}
