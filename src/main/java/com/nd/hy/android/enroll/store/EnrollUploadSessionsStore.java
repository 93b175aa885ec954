/*
 * Obtains an EnrollSessions object from the no-argument EnrollGateway.uploadSessions overload. The
 * store holds no state, so get() only builds a new instance, and bind, query and network all issue
 * the same gateway call.
 */
package com.nd.hy.android.enroll.store;

import com.nd.hy.android.enroll.model.EnrollSessions;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;

/**
 * 获取上传会话
 */
public class EnrollUploadSessionsStore extends BaseEnrollStore<EnrollSessions> {
    private EnrollUploadSessionsStore(){
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static EnrollUploadSessionsStore get(){
        return new EnrollUploadSessionsStore();
    }

    @Override
    public Observable<EnrollSessions> bind() {
        return network();
    }

    @Override
    public Observable<EnrollSessions> query() {
        return network();
    }

    @Override
    public void saveToDisk(EnrollSessions date) {

    }

    @Override
    public Observable<EnrollSessions> network() {
        return getEnrollGateway().uploadSessions();
    }

}
