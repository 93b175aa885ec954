/*
 * Tells whether optional learning components are available, by asking AppFactory for a registered
 * component by name or, for answers and downloads in the older setup, by whether the old channel
 * helper exists. Nothing is cached, so each call reflects the current registration.
 */
package com.nd.sdp.android.module.mutual.util;

import com.nd.sdp.android.module.mutual.base.Config;
import com.nd.sdp.android.module.mutual.common.ChannelFactory;
import com.nd.sdp.android.module.mutual.common.OldElearningIChannelHelper;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;

public class DependenciesCheckedUtil {
    public static boolean hasAnswerDependency() {
        boolean result = false;
        // The ele-qa component is required only when the "emylearn" channel is present and
        // Config.isMyStudy2 is on; in every other case the old helper alone decides.
        if (ChannelFactory.isContainChannel("emylearn") && Config.isMyStudy2){
            ComponentBase c = AppFactory.instance().getComponent("com.nd.sdp.component.ele-qa");
            if (c != null){
                result = true;
            }
        }else{
            OldElearningIChannelHelper oHelper = ChannelFactory.getOldElearningChannelHelper();
            if (oHelper != null) {
                result = true;
            }
        }
        return result;
    }

    public static boolean hasDownloadDependency() {
        boolean result = false;
        // Same rule as hasAnswerDependency, but looking up the course component whose address
        // hosts the download list.
        if (ChannelFactory.isContainChannel("emylearn") && Config.isMyStudy2){
            ComponentBase c = AppFactory.instance().getComponent("com.nd.sdp.component.elearning-course");
            if (c != null){
                result = true;
            }
        }else{
            OldElearningIChannelHelper oHelper = ChannelFactory.getOldElearningChannelHelper();
            if (oHelper != null) {
                result = true;
            }
        }
        return result;
    }

    public static boolean hasFaqDependency() {
        boolean result = false;
        ComponentBase c = AppFactory.instance().getComponent("com.nd.sdp.component.elearning-act");
        if (c != null){
            result = true;
        }
        return result;
    }

    public static boolean hasSubscribeDependency() {
        boolean result = false;
        ComponentBase c = AppFactory.instance().getComponent("com.nd.sdp.component.ele-subscription");
        if (c != null){
            result = true;
        }
        return result;
    }

    public static boolean hasRecocourseDependency() {
        // Uses componentExist rather than getComponent, unlike the other checks.
        boolean component = AppFactory.instance().componentExist("com.nd.sdp.component.e-recommend-course");
        return component;
    }
}
