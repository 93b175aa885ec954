/*
 * Holds one process-wide DataLayer in an enum singleton and hands out its five services. The enum
 * constructor asks the shared AppComponent to inject mDataLayer, so every getter reads the field
 * that injection filled in.
 */
package com.nd.ele.android.exp.core.data.inject;

import com.nd.ele.android.exp.core.data.inject.component.AppComponent;
import com.nd.ele.android.exp.data.service.DataLayer;
import com.nd.sdp.imapp.fix.Hack;

import javax.inject.Inject;

public enum ExpDataLayerHelper {
    INSTANCE;

    /**
     * The component's members injector writes this field while the constructor runs, before
     * INSTANCE can be reached by callers.
     */
    @Inject
    DataLayer mDataLayer;

    ExpDataLayerHelper() {
        AppComponent.Instance.get().inject(this);
        // never runs; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public DataLayer getDataLayer() {
        return mDataLayer;
    }

    /**
     * Each service getter forwards to the injected DataLayer on every call and caches nothing
     * here.
     */
    public DataLayer.ResourceGatewayService getResourceService() {
        return mDataLayer.getResourceGatewayService();
    }

    public DataLayer.AnswerService getAnswerService() {
        return mDataLayer.getAnswerService();
    }

    public DataLayer.AnswerDbService getAnswerDbService() {
        return mDataLayer.getAnswerDbService();
    }

    public DataLayer.MarkService getMarkService() {
        return mDataLayer.getMarkService();
    }

    public DataLayer.PkGatewayService getPkGatewayService() {
        return mDataLayer.getPkGatewayService();
    }
}
