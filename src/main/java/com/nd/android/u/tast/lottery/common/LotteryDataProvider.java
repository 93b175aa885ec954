/*
 * Eager singleton that builds a new LotteryDataService on every call to getLotteryDataService. The
 * service has no fields, so callers may keep it or discard it freely.
 */
package com.nd.android.u.tast.lottery.common;

import com.nd.sdp.imapp.fix.Hack;

public final class LotteryDataProvider {  

    private static LotteryDataProvider instance = new LotteryDataProvider();

    private LotteryDataProvider() {    
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

 
    public static LotteryDataProvider getInstance() {
        return instance;
    }

    public LotteryDataService getLotteryDataService() {
        return new LotteryDataService();
    }  
}
