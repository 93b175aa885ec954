/*
 * Adapts the IChannelHelper channel callbacks to the singleton MeasurePlatformHelper, forwarding
 * init, post-init, destroy, event dispatch and page navigation to it. onInitChannel builds an
 * ExamPlatform from the component's environment and a fixed cmp host, then passes it to onInit
 * together with the component. goPage turns the incoming uri into a page name before delegating.
 * The fragment and page-wrapper lookups return null.
 */
package com.nd.hy.android.ele.exam.helper;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.ele.exam.data.config.ExamPlatform;
import com.nd.sdp.android.module.mutual.common.IChannelHelper;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

public class MeasureChannelHelper implements IChannelHelper {

    public MeasureChannelHelper() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Method onInitChannel
     *
     * @param context    context
     * @param cmpContext cmpContext
     */
    @Override
    public void onInitChannel(Context context, ComponentBase cmpContext) {
        Ln.d("start");
        // The environment is taken from the running component, so the platform matches the
        // environment the host configured for it.
        ExamPlatform numsPlatform = new ExamPlatform
                .Builder()
                .setEnvironment(cmpContext.getEnvironment())
                .setCmpHost("cmp://com.nd.hy.elearning/eexam/")
                .build();
        MeasurePlatformHelper.getInstance().onInit(cmpContext, numsPlatform);
        Ln.d("end");
    }

    /**
     * Method afterInitChannel
     *
     * @param context    context
     * @param cmpContext cmpContext
     */
    @Override
    public void afterInitChannel(Context context, ComponentBase cmpContext) {
        Ln.d("start");
        MeasurePlatformHelper.getInstance().afterInit(cmpContext);
        Ln.d("end");
    }

    /**
     * Method onDestroyChannel
     */
    @Override
    public void onDestroyChannel() {
        Ln.d("start");
        MeasurePlatformHelper.getInstance().onDestroy();
        Ln.d("end");
    }

    /**
     * Method dispatchChannelEvent
     *
     * @param context    context
     * @param paramStrs  paramStrs
     * @param paramArray paramArray
     */
    @Override
    public void dispatchChannelEvent(Context context, String paramStrs, MapScriptable paramArray) {
        // The event name and argument map are passed through unchanged, with no filtering in this
        // class.
        MeasurePlatformHelper.getInstance().receiveEvent(context, paramStrs, paramArray);
    }

    //Method getChannelFragment

    @Override
    public Fragment getChannelFragment(String paramStr) {
        return null;
    }

    /**
     * Method goPage
     *
     * @param context     context
     * @param pageUri pageUri
     */
    @Override
    public boolean goPage(Context context, PageUri pageUri) {
        // Stays false when the uri is null or has an empty page name, so those cases report the
        // request as not handled without reaching the platform.
        boolean result = false;
        if (pageUri == null) {
            Ln.e("pageUri is null.");
        } else {
            Ln.d("pageUrl: " + pageUri.getPageUrl());
            String pageName = pageUri.getPageName();
            if (!TextUtils.isEmpty(pageName)) {
                // The generic name eexam is replaced by the uri's page sequence, falling back to
                // exam_preparation when that is empty. For example, a uri named eexam with no
                // sequence resolves to exam_preparation, while any other name is passed on as is.
                if (pageName.equals("eexam")) {
                    pageName = pageUri.getPageSeq();
                    if (TextUtils.isEmpty(pageName)) {
                        pageName = "exam_preparation";
                    }
                }
                // The full pageUri is forwarded alongside the resolved name, and the platform's
                // boolean becomes this method's result.
                result = MeasurePlatformHelper.getInstance().goPage(context,pageUri, pageName);
            }
        }
        return result;
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        return null;
    }
}
