/*
 * Opens the page configured for tapping an activity avatar, passing the user id as a query
 * parameter.
 */
package com.nd.sdf.activityui.common.util;

import android.content.Context;
import android.text.TextUtils;

import com.nd.sdf.activityui.ActiveComponent;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;

public class AppFacotryHelper {

    public static final String TAG = AppFacotryHelper.class.getSimpleName();

    public AppFacotryHelper() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Does nothing until AppFactory reports it is initialized. A non-empty uid is appended, so a
     * configured page "p" with uid "42" becomes "p?uid=42"; an empty or null uid opens the page
     * unchanged. Any exception is printed and swallowed.
     */
    public static final void goPage4OnClickAvata(Context mCtx, String uid){
        try{
            if(AppFactory.instance().isInited()){
                String onClickActAvatar = ActiveComponent.componentDataMap.get("onClickActAvatar");
                if(!TextUtils.isEmpty(uid)){
                    onClickActAvatar += "?uid=" + uid;
                }

                AppFactory.instance().goPage(mCtx, onClickActAvatar);
                ActLogUtil.d(TAG, onClickActAvatar);
            }
        }catch(Exception ex){
            ex.printStackTrace();
        }
    }

}
