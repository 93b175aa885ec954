/*
 * Fetches the EnrollForm of a unit. get(unitId) creates a new store holding the id, and bind,
 * query and network each call EnrollApi.enrollForms with it, so results are never reused between
 * calls.
 */
package com.nd.hy.android.enroll.store;

import com.nd.hy.android.enroll.model.EnrollForm;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;

/**
 * 获取报名表单
 */
public class EnrollFormsStore extends BaseEnrollStore<EnrollForm> {
    private String mUnitId;

    private EnrollFormsStore(String unitId) {
        mUnitId = unitId;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static EnrollFormsStore get(String unitId){
        return new EnrollFormsStore(unitId);
    }

    @Override
    public Observable<EnrollForm> bind() {
        return network();
    }


    @Override
    public Observable<EnrollForm> query() {
        return network();
    }

    @Override
    public void saveToDisk(EnrollForm date) {

    }

    @Override
    public Observable<EnrollForm> network() {
        return getEnrollApi().enrollForms(mUnitId);
    }
}
