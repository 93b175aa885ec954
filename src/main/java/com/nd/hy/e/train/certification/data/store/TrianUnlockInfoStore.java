/*
 * Fetches a train's unlock info from the client API through network(trainId). Each result is
 * handed to saveToDisk before it reaches subscribers. The train id given to get is kept in
 * mTrainId, but network uses its own argument.
 */
package com.nd.hy.e.train.certification.data.store;

import com.nd.hy.e.train.certification.data.model.TrainInfoIntro;
import com.nd.hy.e.train.certification.data.model.TrainUnlockInfo;
import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.sql.language.BaseModelQueriable;

import rx.Observable;
import rx.functions.Action1;

public class TrianUnlockInfoStore extends BaseTrainStore<TrainUnlockInfo> {

    /**
     * Set once by the constructor; nothing shown reads it.
     */
    private String mTrainId;

    private TrianUnlockInfoStore(String trainId) {
        this.mTrainId = trainId;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Builds a new store for the given train id on every call.
     */
    public static TrianUnlockInfoStore get(String trainId) {
        return new TrianUnlockInfoStore(trainId);
    }

    @Override
    public Observable<TrainUnlockInfo> bind() {
        return null;
    }

    private BaseModelQueriable<TrainInfoIntro> createQueryObj() {
        return null;
    }

    @Override
    public Observable<TrainUnlockInfo> query() {
        return null;
    }

    @Override
    public Observable<TrainUnlockInfo> network() {
        return null;
    }

    @Override
    public void saveToDisk(TrainUnlockInfo data) {

    }

    public Observable<TrainUnlockInfo> network(String trainId) {
        // doOnNext runs saveToDisk on each emitted result before it goes downstream. Errors from
        // the API bypass it.
        return getClientApi().getTrianUnlockInfo(trainId).doOnNext(new Action1<TrainUnlockInfo>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(TrainUnlockInfo unlockInfo) {
                saveToDisk(unlockInfo);
            }
        });
    }
}
