/*
 * Lists a user's UserEnroll records for a unit. get(unitId, userId) keeps both ids, and network
 * passes them in that order to EnrollApi.enrollments, returning an Observable of the whole list.
 * bind and query delegate to network.
 */
package com.nd.hy.android.enroll.store;

import com.nd.hy.android.enroll.model.UserEnroll;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import rx.Observable;

/**
 * 获取报名
 */
public class EnrollmentsStore extends BaseEnrollStore<List<UserEnroll>> {
    private String mUnitId;
    private String mUserId;

    /**
     * Argument order matters: both ids are Strings, so swapping the unit and user ids still
     * compiles but sends a different request.
     */
    private EnrollmentsStore(String unitId, String userId) {
        this.mUnitId = unitId;
        this.mUserId = userId;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static EnrollmentsStore get(String unitId, String userId){
        return new EnrollmentsStore(unitId, userId);
    }

    @Override
    public Observable<List<UserEnroll>> bind() {
        return network();
    }

    @Override
    public Observable<List<UserEnroll>> query() {
        return network();
    }

    @Override
    public void saveToDisk(List<UserEnroll> date) {

    }

    @Override
    public Observable<List<UserEnroll>> network() {
        return getEnrollApi().enrollments(mUnitId, mUserId);
    }
}
