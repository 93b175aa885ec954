/*
 * Fetches the current user's "continue studying" info from the network and caches it in DBFlow. It
 * also exposes an Observable that reads the cached row back. Requests go through getClientApi.
 * Rows are stamped with UCManagerUtil's user id on save, and the read query filters on that same
 * id. Both sides must therefore see the same logged-in user for cached data to be found.
 */
package com.nd.hy.android.elearning.mystudy.store;

import com.nd.hy.android.elearning.mystudy.module.EleContinueStudyInfo;
import com.nd.hy.android.elearning.mystudy.module.EleContinueStudyInfo_Table;
import com.nd.hy.android.elearning.mystudy.store.base.BaseMyStudyStore;
import com.nd.sdp.android.uc.client.util.UCManagerUtil;
import com.raizlabs.android.dbflow.sql.language.BaseModelQueriable;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.velsavan.android.brite.dbflow.DbflowBrite;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class ContinueStudyStore extends BaseMyStudyStore {

    /**
     * Returns a new store on every call. Instances share no state, only the database.
     */
    public static ContinueStudyStore get() {
        return new ContinueStudyStore();
    }


    /**
     * 获取继续学习接口并缓存数据
     */
    public Observable requestContinueStudyInfo(final int status) {
        // The fetched value is saved in doOnNext before observeOn, so the save runs on the thread
        // that emitted the result, not on the main thread. Subscribers then receive the value on
        // the main thread. No subscribeOn is applied, so the network call runs wherever the caller
        // subscribes.
        return getClientApi().getContinueStudyInfo(status)
                .doOnNext(new Action1<EleContinueStudyInfo>() {
                    @Override
                    public void call(EleContinueStudyInfo eleContinueStudyInfo) {
                        // Only non-null results are written. A null emission still reaches
                        // subscribers.
                        if (eleContinueStudyInfo != null){
                            save(eleContinueStudyInfo);
                        }

                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                ;
    }


    /**
     * Overwrites the model's user id with the current user before saving, so the row matches
     * createQuery's filter.
     */
    public void save(EleContinueStudyInfo data){
        data.setUserId(UCManagerUtil.getUserId());
        DbflowBrite.save(data);
    }

    private BaseModelQueriable<EleContinueStudyInfo> createQuery(int status){
        return new Select().from(EleContinueStudyInfo.class)
                .where(EleContinueStudyInfo_Table.user_id.eq(UCManagerUtil.getUserId()));
    }

    /**
     * The SQL filters by user id only, so the status argument does not narrow the result.
     * querySingle emits a single ContinueStudyInfo row from ele_continue_study_info in
     * MyStudyDatabase.
     */
    public Observable<EleContinueStudyInfo> bindContinueStudyInfo(int status){
        return DbflowBrite.Query.from("MyStudyDatabase", "ele_continue_study_info", EleContinueStudyInfo.class)
                .sql(createQuery(status).getQuery())
                .querySingle();
    }
}
