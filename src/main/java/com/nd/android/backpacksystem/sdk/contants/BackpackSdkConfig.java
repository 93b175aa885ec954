/*
 * Holds the process-wide service base URL that the REST DAOs put in front of their paths. It also
 * forwards the SDK's timing-log switches to SdkLog.
 */
package com.nd.android.backpacksystem.sdk.contants;

import com.nd.android.backpacksystem.sdk.util.SdkLog;

public class BackpackSdkConfig {
    private static String environmentUrl;
    
    public BackpackSdkConfig() {}
    
    /**
     * Strips one trailing slash so that paths beginning with "/" join cleanly: "host/api/" becomes
     * "host/api", while "host/api//" still keeps one slash. A null argument throws
     * NullPointerException at endsWith.
     */
    public static void setEnvironment(final String environmentUrl) {
        BackpackSdkConfig.environmentUrl = environmentUrl;
        if (BackpackSdkConfig.environmentUrl.endsWith("/")){
            BackpackSdkConfig.environmentUrl = BackpackSdkConfig.environmentUrl.substring(0, 
            		BackpackSdkConfig.environmentUrl.length()-1);
        }
    }
    
    public static String getEnvironmentUrl() {
        return environmentUrl;
    }
    
    public static void setSdkExcuteTimeLoggable(boolean enable){
    	SdkLog.setEnableLog(enable);
    }
    
    public static void setSdkExcuteTimeLogFilter(int minTime){
    	SdkLog.setMinTime(minTime);
    }
}
