/*
 * Fetches one online exam's detail by id through the injected OnlineExamGatewayApi and returns the
 * API's Observable unchanged. The constructor only runs BaseManager's injection.
 */
package com.nd.ele.android.exp.data.service.manager;

import com.nd.ele.android.exp.data.model.period.OnlineExamDetail;
import com.nd.ele.android.exp.data.service.DataLayer;

import rx.Observable;

/**
 * 联考相关管理
 */

public class OnlineExamGatewayManager extends BaseManager implements DataLayer.OnlineExamGatewayService {

    public OnlineExamGatewayManager() {

        super();
    }

    @Override
    public Observable<OnlineExamDetail> getOnlineExamDetail(String onlineExamId) {

        return getOnlineExamGatewayApi().getOnlineExamDetail(onlineExamId);
    }
}
