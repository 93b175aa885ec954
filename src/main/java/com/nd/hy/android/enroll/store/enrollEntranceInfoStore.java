/*
 * Fetches EnrollEntranceInfo for a unit through the unit-id overload
 * EnrollGateway.uploadSessions(mUnitId), not through EnrollApi. bind and query delegate to
 * network, so each call reaches the gateway again.
 */
package com.nd.hy.android.enroll.store;

import com.nd.hy.android.enroll.model.EnrollEntranceInfo;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;

/**
 * 报名入口（获取数据）
 */
public class enrollEntranceInfoStore extends BaseEnrollStore<EnrollEntranceInfo> {
    private String mUnitId;

    private enrollEntranceInfoStore(String unitId) {
        this.mUnitId = unitId;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Returns a new store on every call; the unit id is kept only for that store's own requests.
     */
    public static enrollEntranceInfoStore get(String unitId){
        return new enrollEntranceInfoStore(unitId);
    }


    @Override
    public Observable<EnrollEntranceInfo> bind() {
        return network();
    }

    @Override
    public Observable<EnrollEntranceInfo> query() {
        return network();
    }

    @Override
    public void saveToDisk(EnrollEntranceInfo date) {

    }

    @Override
    public Observable<EnrollEntranceInfo> network() {
        return getEnrollGateway().uploadSessions(mUnitId);
    }
}
