/*
 * Resource-gateway service that forwards question lookups by id list and the reference-path
 * request to the injected ResGatewayApi client. The client's Observables are returned unchanged.
 */
package com.nd.hy.android.ele.exam.data.service.manager;

import com.nd.hy.android.ele.exam.data.model.QtiRefPath;
import com.nd.hy.android.ele.exam.data.service.DataLayer;

import java.util.List;

import rx.Observable;

/**
 * 文件资源网关
 */
public class ResGatewayManager extends BaseManager implements DataLayer.ResGatewayService {

    public ResGatewayManager() {
    }

    @Override
    public Observable<List<Object>> getQuestions(List<String> questionIdList) {
        return getResGatewayApi().getQuestions(questionIdList);
    }

    @Override
    public Observable<QtiRefPath> getRefPath() {
        return getResGatewayApi().getRefPath();
    }
}
