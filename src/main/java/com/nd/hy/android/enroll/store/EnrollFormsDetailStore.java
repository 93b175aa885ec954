/*
 * Fetches a UserEnrollFormDetail for one user-enrollment id through EnrollApi.enrollFormsDetail.
 * bind and query both delegate to network, and nothing is cached between calls.
 */
package com.nd.hy.android.enroll.store;

import com.nd.hy.android.enroll.model.UserEnrollFormDetail;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;

/**
 * 获取报名表单
 */
public class EnrollFormsDetailStore extends BaseEnrollStore<UserEnrollFormDetail> {
    private String mUserEnrollId;

    private EnrollFormsDetailStore(String userEnrollId) {
        mUserEnrollId = userEnrollId;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Whatever string is passed here becomes mUserEnrollId, the id sent to enrollFormsDetail. A
     * new store is made on every call.
     */
    public static EnrollFormsDetailStore get(String unitId){
        return new EnrollFormsDetailStore(unitId);
    }

    @Override
    public Observable<UserEnrollFormDetail> bind() {
        return network();
    }


    @Override
    public Observable<UserEnrollFormDetail> query() {
        return network();
    }

    @Override
    public void saveToDisk(UserEnrollFormDetail date) {

    }

    @Override
    public Observable<UserEnrollFormDetail> network() {
        return getEnrollApi().enrollFormsDetail(mUserEnrollId);
    }
}
