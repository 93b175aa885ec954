/*
 * Reads the Enroll settings of one unit via EnrollApi.enrolls(unitId). get creates a new store per
 * call, and bind, query and network all return that same call's Observable, with no copy kept.
 */
package com.nd.hy.android.enroll.store;

import com.nd.hy.android.enroll.model.Enroll;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;

/**
 * 获取报名设置信息
 */
public class EnrollsStore extends BaseEnrollStore<Enroll> {
    private String mUnitId;

    private EnrollsStore(String unitId) {
        mUnitId = unitId;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static EnrollsStore get(String unitId){
        return new EnrollsStore(unitId);
    }

    @Override
    public Observable<Enroll> bind() {
        return network();
    }


    @Override
    public Observable<Enroll> query() {
        return network();
    }

    @Override
    public void saveToDisk(Enroll date) {

    }

    @Override
    public Observable<Enroll> network() {
        return getEnrollApi().enrolls(mUnitId);
    }


}
