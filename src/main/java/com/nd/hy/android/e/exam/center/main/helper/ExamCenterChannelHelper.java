/*
 * Acts as the component entry point that the CMP framework calls. Lifecycle callbacks (init,
 * after-init, destroy), named events and page requests by PageUri are forwarded to the
 * ExamCenterPlatformHelper singleton. The two fragment getters build the list screens here
 * instead. Init and after-init pass the ComponentBase along with start and end log lines around
 * the call. getPage drops a null uri before delegating, and getComponentInfo reports fixed values.
 */
package com.nd.hy.android.e.exam.center.main.helper;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.e.exam.center.main.view.list.center.ExamCenterListFragment;
import com.nd.hy.android.e.exam.center.main.view.list.competition.container.CompetitionContainerFragment;
import com.nd.sdp.android.module.mutual.common.EleComponentInfo;
import com.nd.sdp.android.module.mutual.common.IELComponent;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

/**
 * CMP 框架调用的方法
 */
public class ExamCenterChannelHelper implements IELComponent {
    /** 组件名称 */
    public static final String CHANNEL_NAME = "eassessment";

    public ExamCenterChannelHelper() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * CMP框架初始化 组件初始化时调用的方法
     *
     * @param context
     * @param componentBase
     */
    @Override
    public void onInitChannel(Context context, ComponentBase componentBase) {
        Ln.d("start");
        ExamCenterPlatformHelper.getInstance().onInit(componentBase);
        Ln.d("end");
    }

    /**
     * CMP框架初始化 组件初始化完成后调用的方法
     *
     * @param context
     * @param componentBase
     */
    @Override
    public void afterInitChannel(Context context, ComponentBase componentBase) {
        Ln.d("start");
        ExamCenterPlatformHelper.getInstance().afterInit(componentBase);
        Ln.d("end");
    }

    /**
     * 销毁通道
     */
    @Override
    public void onDestroyChannel() {
        Ln.d("start");
        ExamCenterPlatformHelper.getInstance().onDestroy();
        Ln.d("end");
    }

    /**
     * 当调用事件时发生
     *
     * @param context
     * @param s              事件名称
     * @param mapsScriptable 事件参数
     */
    @Override
    public void dispatchChannelEvent(Context context, String s, MapScriptable mapsScriptable) {
        // The event name and parameters are passed on unchanged, so any handling happens in the
        // platform helper.
        ExamCenterPlatformHelper.getInstance().receiveEvent(context, s, mapsScriptable);
    }

    /**
     * 获取组件首页，start组件时调度到的页面(获取首页)
     *
     * @param s
     * @return
     */
    @Override
    public Fragment getChannelFragment(String s) {
        Ln.d("getChannelFragment:s=", s);
        // The name argument is only logged; a new list fragment is returned for any value, null
        // included.
        return ExamCenterListFragment.newInstance();
    }

    /**
     * 当调用openPage方法时发生
     *
     * @param context 上下文
     * @param pageUri 页面跳转的uri
     * @return 是否已处理
     */
    @Override
    public boolean goPage(Context context, PageUri pageUri) {
        // The handled flag comes straight from the platform helper, and the uri is handed over as
        // received.
        return ExamCenterPlatformHelper.getInstance().goPage(context, pageUri);
    }

    /**
     * 获取PageWrapper，pageUri为空时返回null
     *
     * @param context
     * @param pageUri
     * @return
     */
    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        // This check must come before the log line below, which reads the url from pageUri.
        if (pageUri == null) {
            Ln.e("pageUri is null.");
            return null;
        }
        Ln.d("pageUrl: " + pageUri.getPageUrl());
        return ExamCenterPlatformHelper.getInstance().getPage(context, pageUri);

    }


    /**
     * 当调用 getChannelPage 时调用此方法获取页面(获取通道页面)
     *
     * @param s  页面名称
     * @param s1 页面url
     * @return
     */
    @Override
    public Fragment getChannelPage(String s, String s1) {
        Ln.d("getChannelPage:s=" + s + ",s1=" + s1);
        // "competition"->竞赛
        if ("competition".equals(s1)) {
            return CompetitionContainerFragment.newInstance();
        }
        return ExamCenterListFragment.newInstance();
    }

    /**
     * 组件信息
     *
     * @return
     */
    @Override
    public EleComponentInfo getComponentInfo() {
        // Builds a new info object on every call, always with the same fixed values.
        return new EleComponentInfo("measurement", "");
    }
}
