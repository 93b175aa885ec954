/*
 * Single shared access point for the lottery code: its one enum constant registers a before-send
 * handler with SecurityDelegate when first initialised, then hands out the lottery and jackpot
 * services, each built on the first request and reused on every later call.
 */
package com.nd.android.lottery.sdk;

import com.nd.android.lottery.sdk.service.IJackpotService;
import com.nd.android.lottery.sdk.service.ILotteryService;
import com.nd.android.lottery.sdk.service.impl.JackpotServiceImpl;
import com.nd.android.lottery.sdk.service.impl.LotteryServiceImpl;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.core.security.BeforeSendHandler;
import com.nd.smartcan.core.security.IRequestDelegate;
import com.nd.smartcan.core.security.SecurityDelegate;

public enum  LotteryManager {
    INSTANCE;

    private ILotteryService mILotteryService;

    private IJackpotService mIJackpotService;

    /**
     * Runs once, when INSTANCE is first touched, so the header handler is already registered
     * before either service can be obtained through this manager.
     */
    LotteryManager() {
        SecurityDelegate.getInstance().addBeforeSendHandler(new BeforeSendHandler() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void handle(IRequestDelegate request) throws ResourceException {
                // Adds the fixed tenid header to each request passed to this handler.
                request.setRequestHead("tenid", "nd");
            }
        });
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public ILotteryService getLotteryService(){
        if (mILotteryService == null) {
            mILotteryService = new LotteryServiceImpl();
        }
        return mILotteryService;
    }

    public IJackpotService getJackpotService() {
        if (mIJackpotService == null) {
            mIJackpotService = new JackpotServiceImpl();
        }
        return mIJackpotService;
    }
}
