/*
 * Hands out one shared instance of each of four services (counter, comment, interaction, thread)
 * and creates each one lazily on its first request. The enum's single INSTANCE owns the cached
 * fields, and every getter is synchronized on it. Concurrent first calls therefore build only one
 * object per service, and later calls return that same object.
 */
package com.nd.android.cmtirt.service;

import com.nd.android.cmtirt.service.impl.CmtIrtCommentService;
import com.nd.android.cmtirt.service.impl.CmtIrtCounterService;
import com.nd.android.cmtirt.service.impl.CmtIrtInterActionService;
import com.nd.android.cmtirt.service.impl.CmtIrtThreadService;
import com.nd.sdp.imapp.fix.Hack;

public enum CmtIrtServiceFactory {
    INSTANCE ;

    /**
     * Holds the counter service despite its name; getCmtIrtCounterService is the only code that
     * assigns it.
     */
    private ICmtIrtCounterService mUserService;

    private ICmtIrtCommentService mCommentService;

    private ICmtIrtInterActionService mInterActionService;

    private ICmtIrtThreadService mThreadService;

    CmtIrtServiceFactory() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public synchronized ICmtIrtCounterService getCmtIrtCounterService() {
        if (mUserService == null) {
            mUserService = new CmtIrtCounterService();
        }
        return mUserService;
    }

    public synchronized ICmtIrtCommentService getCmtIrtCommentService() {
        if (mCommentService == null) {
            mCommentService = new CmtIrtCommentService();
        }
        return mCommentService;
    }

    public synchronized ICmtIrtInterActionService getCmtIrtInterActionService() {
        if (mInterActionService == null) {
            mInterActionService = new CmtIrtInterActionService();
        }
        return mInterActionService;
    }

    public synchronized ICmtIrtThreadService getCmtIrtThreadService() {
        if (mThreadService == null) {
            mThreadService = new CmtIrtThreadService();
        }
        return mThreadService;
    }


}
