/*
 * Store for a list of UserPreTrainInfo whose working path is the network fetch: network(trainId)
 * loads the list from ClientApi.getPreTrains and hands each emitted list to saveToDisk before
 * subscribers receive it. Instances come from the static get factory, which records a train id.
 */
package com.nd.hy.e.train.certification.data.store;

import com.nd.hy.e.train.certification.data.model.TrainInfoIntro;
import com.nd.hy.e.train.certification.data.model.UserPreTrainInfo;
import com.raizlabs.android.dbflow.sql.language.BaseModelQueriable;

import java.util.List;

import rx.Observable;
import rx.functions.Action1;

public class PreTrainsStore extends BaseTrainStore<List<UserPreTrainInfo>> {
    private String mTrainId;

    private PreTrainsStore(String trainId) {
        mTrainId = trainId;
    }

    /**
     * Builds a new store on every call; nothing is cached or shared between calls.
     */
    public static PreTrainsStore get(String trainId) {
        return new PreTrainsStore(trainId);
    }

    private BaseModelQueriable<TrainInfoIntro> createQueryObj() {
        return null;
    }

    @Override
    public Observable<List<UserPreTrainInfo>> bind() {
        return null;
    }

    @Override
    public Observable<List<UserPreTrainInfo>> query() {
        return null;
    }

    @Override
    public Observable<List<UserPreTrainInfo>> network() {
        return null;
    }

    public Observable<List<UserPreTrainInfo>> network(String trainId) {
        // The id argument is sent as given, independent of the id stored at construction.
        return getClientApi().getPreTrains(trainId)
                .doOnNext(new Action1<List<UserPreTrainInfo>>() {
                    @Override
                    public void call(List<UserPreTrainInfo> itemList) {
                        saveToDisk(itemList);
                    }
                });
    }

    @Override
    public void saveToDisk(List<UserPreTrainInfo> data) {

    }
}
