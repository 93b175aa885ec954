/*
 * Submits an enrollment for one unit. get(unitId) builds a new store holding the id, and bind,
 * query and network all end in the same EnrollApi.actionEnroll call, so each of them calls
 * actionEnroll again. No result is kept by this class.
 */
package com.nd.hy.android.enroll.store;

import com.nd.hy.android.enroll.model.UserEnroll;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;

/**
 * 立即报名数据获取
 */
public class ActionEnrollStore extends BaseEnrollStore<UserEnroll> {
    private String mUnitId;

    private ActionEnrollStore(String unitId) {
        mUnitId = unitId;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static ActionEnrollStore get(String unitId){
        return new ActionEnrollStore(unitId);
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
        return getEnrollApi().actionEnroll(mUnitId);
    }
}
