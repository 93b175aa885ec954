/*
 * Stores the application context in WeiboUtils, installs the two given config interfaces into
 * their config manager singletons, then loads emotion data. It has to run before anything reads
 * WeiboUtils.appContext.
 */
package com.nd.weibo;

import android.content.Context;

import com.nd.android.cmtirt.CmtIrtConfigManager;
import com.nd.android.cmtirt.ICmtIrtConfigInterface;
import com.nd.android.sdp.im.common.emotion.library.EmotionManager;
import com.nd.android.weibo.IMicroblogConfigInterface;
import com.nd.android.weibo.MicroblogConfigManager;

public class WeiboInitializer {

    public static void initConfig(Context applicationCtx, IMicroblogConfigInterface microblogConfigInterface, ICmtIrtConfigInterface cmtIrtConfigInterface){
        WeiboUtils.appContext = applicationCtx;
        MicroblogConfigManager.INSTANCE.setMicroblogConfig(microblogConfigInterface);
        CmtIrtConfigManager.INSTANCE.setCmtIrtConfig(cmtIrtConfigInterface);
        
        EmotionManager.getInstance().initData(applicationCtx);
    }
    
}
