/*
 * Fetches a single UserEnroll for a unit. Unlike most stores here it goes through EnrollGateway
 * rather than EnrollApi: network calls latestEnrollments(mUnitId), and bind and query just return
 * network(), so each call makes a fresh gateway call.
 */
package com.nd.hy.android.enroll.store;

import com.nd.hy.android.enroll.model.UserEnroll;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;

/**
 * 获取最近报名情况
 */
public class EnrollLatestEnrollmentsStore extends BaseEnrollStore<UserEnroll> {
    private String mUnitId;

    private EnrollLatestEnrollmentsStore(String unitId) {
        this.mUnitId = unitId;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static EnrollLatestEnrollmentsStore get(String unitId){
        return new EnrollLatestEnrollmentsStore(unitId);
    }

    @Override
    public Observable<UserEnroll> bind() {
        return network();
    }


    @Override
    public Observable<UserEnroll> query() {
        return network();
    }

    @Override
    public void saveToDisk(UserEnroll date) {
    }

    @Override
    public Observable<UserEnroll> network() {
        return getEnrollGateway().latestEnrollments(mUnitId);
    }

}
