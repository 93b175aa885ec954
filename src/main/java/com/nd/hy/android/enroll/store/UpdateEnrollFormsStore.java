/*
 * Sends an update of enrollment form data. get stores an id and a UserEnrollFormParam, and network
 * passes both to EnrollApi.updateEnrollForms, yielding the resulting UserEnrollForm. Because bind
 * and query also call network, each of them calls updateEnrollForms again.
 */
package com.nd.hy.android.enroll.store;

import com.nd.hy.android.enroll.model.UserEnrollForm;
import com.nd.hy.android.enroll.model.UserEnrollFormParam;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;

/**
 * 更新报名表单
 */
public class UpdateEnrollFormsStore extends BaseEnrollStore<UserEnrollForm> {
    private String mUserEnrollId;
    private UserEnrollFormParam mUserEnrollFormParam;


    private UpdateEnrollFormsStore(String userEnrollId,UserEnrollFormParam userEnrollFormParam) {
        mUserEnrollId = userEnrollId;
        mUserEnrollFormParam=userEnrollFormParam;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The first argument is stored as mUserEnrollId, the id sent to updateEnrollForms, whatever
     * its parameter name says.
     */
    public static UpdateEnrollFormsStore get(String unitId,UserEnrollFormParam userEnrollFormParam){
        return new UpdateEnrollFormsStore(unitId,userEnrollFormParam);
    }

    @Override
    public Observable<UserEnrollForm> bind() {
        return network();
    }


    @Override
    public Observable<UserEnrollForm> query() {
        return network();
    }

    @Override
    public void saveToDisk(UserEnrollForm date) {

    }

    @Override
    public Observable<UserEnrollForm> network() {
        return getEnrollApi().updateEnrollForms(mUserEnrollId,mUserEnrollFormParam);
    }
}
