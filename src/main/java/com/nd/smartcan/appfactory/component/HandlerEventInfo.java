/*
 * Holds one event subscription declared by a component: the event to listen for, the id of the
 * component to register it on, the method name to call, and whether delivery is synchronous, which
 * is true unless set otherwise. The method name setter normalizes its input by stripping a
 * platform prefix.
 */
package com.nd.smartcan.appfactory.component;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

/**
 * 监听接口管理
 * 
 */

public final class HandlerEventInfo {
    
    private final String TAG = "HandlerEventInfo";
    
    /**
     * Prefix removed from handler method names in setHandlerEventDealWithMethod.
     */
    private final String ANDROID_PRE = "not-ios://";
    
    // 需要监听的接口名称
    
    private String mWantReristerEventName;
    
    // 需要触发的方法名称
    
    private String handlerEventDealWithMethod;
    
    // 注册到的组件id
    private String wantReristerId;
    // 是否同步触发
    private boolean isSyncRegister = true;

    public HandlerEventInfo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    
    public String getmWantReristerEventName() {
        return mWantReristerEventName;
    }
    
    public void setmWantReristerEventName(String mWantReristerEventName) {
        this.mWantReristerEventName = mWantReristerEventName;
    }
    
    public String getHandlerEventDealWithMethod() {
        return handlerEventDealWithMethod;
    }
    
    public void setHandlerEventDealWithMethod(String handlerEventDealWithMethod) {
        // Null or empty input is logged and ignored, keeping any earlier value.
        if(TextUtils.isEmpty(handlerEventDealWithMethod)){
            Logger.i(TAG, "传入的handlerEventDealWithMethod 为空!");
            return;
        }
        if(handlerEventDealWithMethod.startsWith(ANDROID_PRE)){
            handlerEventDealWithMethod = handlerEventDealWithMethod.substring(ANDROID_PRE.length());
        }
        this.handlerEventDealWithMethod = handlerEventDealWithMethod;
        
    }

    public String getWantReristerId() {
        return wantReristerId;
    }

    public void setWantReristerId(String wantReristerId) {
        this.wantReristerId = wantReristerId;
    }

    public boolean isSyncRegister() {
        return isSyncRegister;
    }

    public void setIsSyncRegister(boolean isSyncRegister) {
        this.isSyncRegister = isSyncRegister;
    }

    @Override
    public String toString() {
        return "HandlerEventInfo{" +
                "mWantReristerEventName='" + mWantReristerEventName + '\'' +
                ", handlerEventDealWithMethod='" + handlerEventDealWithMethod + '\'' +
                ", wantReristerId='" + wantReristerId + '\'' +
                ", isSyncRegister=" + isSyncRegister +
                '}';
    }
}
