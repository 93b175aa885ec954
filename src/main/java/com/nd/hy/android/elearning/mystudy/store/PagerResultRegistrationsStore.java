/*
 * Fetches one page of the user's registrations for a status, tags every item and the page with
 * that status, and caches only the first page in pager_result_registrations. bindList reads that
 * cached page back with the same user-and-status key. cancelRegister is a plain network call
 * subscribed on the IO scheduler with results on the main thread.
 */
package com.nd.hy.android.elearning.mystudy.store;

import com.nd.hy.android.elearning.mystudy.module.PagerResultRegistrations;
import com.nd.hy.android.elearning.mystudy.module.PagerResultRegistrations_Table;
import com.nd.hy.android.elearning.mystudy.module.Registration;
import com.nd.hy.android.elearning.mystudy.request.common.SchedulerFactory;
import com.nd.hy.android.elearning.mystudy.store.base.BaseMyStudyStore;
import com.nd.sdp.android.uc.client.util.UCManagerUtil;
import com.raizlabs.android.dbflow.sql.language.BaseModelQueriable;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.velsavan.android.brite.dbflow.DbflowBrite;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 正在进行的计划
 */
public class PagerResultRegistrationsStore extends BaseMyStudyStore {

    public static PagerResultRegistrationsStore get() {
        return new PagerResultRegistrationsStore();
    }

    public Observable<PagerResultRegistrations> getRegistrations(int pageSize, final int pageStart, final int status) {

        // No schedulers are applied here, so the caller decides where the request and the doOnNext
        // save run.
        return getClientApi().getRegistrations(pageSize , pageStart , status).doOnNext(new Action1<PagerResultRegistrations>() {
            @Override
            public void call(PagerResultRegistrations pagerResultRegistrations) {
                if(pagerResultRegistrations != null){
                    List<Registration> registrationList = pagerResultRegistrations.getItems();
                    if(registrationList != null && registrationList.size() != 0){
                        for(Registration registration : registrationList){
                            // Each item is tagged with the requested status; a null or empty item
                            // list is skipped, but the page itself is still tagged and may be
                            // cached.
                            registration.setActiveStatus(status);
                        }
                    }
                    pagerResultRegistrations.setStatus(status);
                    // The user id is combined with status using +, giving one cached row per user
                    // and status; createQuery builds the same expression, so the two must stay in
                    // step.
                    pagerResultRegistrations.setUserId(UCManagerUtil.getUserId() + status);
                    // 只缓存第一页
                    if (pageStart == 0) {
                        save(pagerResultRegistrations);
                    }
                }
            }
        });
    }

    private void save(PagerResultRegistrations pagerResultRegistrations) {
        DbflowBrite.save(pagerResultRegistrations);
    }

    /**
     * Matches both the combined user_id value written in getRegistrations and the status column.
     */
    private BaseModelQueriable<PagerResultRegistrations> createQuery(int status) {
        return new Select()
                .from(PagerResultRegistrations.class)
                .where(PagerResultRegistrations_Table.user_id.eq(UCManagerUtil.getUserId() + status),PagerResultRegistrations_Table.status.eq(status));
    }

    public Observable<PagerResultRegistrations> bindList(int status) {
        return DbflowBrite.Query
                .from("MyStudyDatabase", "pager_result_registrations", PagerResultRegistrations.class)
                .sql(createQuery(status).getQuery())
                .querySingle();
    }

    public Observable cancelRegister(String activityId) {
        return getClientApi().cancelRegister(activityId)
                .subscribeOn(SchedulerFactory.getIoScheduler())
                .observeOn(AndroidSchedulers.mainThread());
    }

}
