/*
 * Fetches the user's exam list page by page and caches only the first page per exam status in
 * DBFlow. bindMyExamList reads that cached page back for display. Writes and reads share one key
 * scheme: the current user id plus the status, with a null status mapped to -1 on both sides.
 */
package com.nd.hy.android.elearning.mystudy.store;

import com.nd.hy.android.elearning.mystudy.module.EleExamListInfo;
import com.nd.hy.android.elearning.mystudy.module.EleExamListInfo_Table;
import com.nd.hy.android.elearning.mystudy.request.common.SchedulerFactory;
import com.nd.hy.android.elearning.mystudy.store.base.BaseMyStudyStore;
import com.nd.sdp.android.uc.client.util.UCManagerUtil;
import com.raizlabs.android.dbflow.sql.language.BaseModelQueriable;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.velsavan.android.brite.dbflow.DbflowBrite;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class EleMyExamStore extends BaseMyStudyStore {

    public static EleMyExamStore get() {
        return new EleMyExamStore();
    }

    /**
     * The network call and the first-page save run on the IO scheduler chosen by subscribeOn.
     * Results are delivered on the Android main thread. Placing subscribeOn after observeOn still
     * moves the subscription, and so the request, onto IO.
     */
    public Observable requestMyExamList(final int page_size, final int page_no, final Integer exam_status) {
        return getClientApi().getMyExamList(page_size, page_no, exam_status)
                .doOnNext(new Action1<EleExamListInfo>() {
                    @Override
                    public void call(EleExamListInfo eleExamListInfo) {

                        // Only page_no 0 is cached. For example, page_no 1 passes through to
                        // subscribers but leaves the stored list unchanged, so the cache always
                        // holds the first page.
                        if (eleExamListInfo != null && page_no == 0) {
                            saveExamList(eleExamListInfo, exam_status);
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(SchedulerFactory.getIoScheduler())
                ;
    }


    /**
     * Stamps the row with the current user and the normalized status, so bindMyExamList with the
     * same status finds it.
     */
    public void saveExamList(EleExamListInfo data, Integer status) {
        data.setUserId(UCManagerUtil.getUserId());
        // A null status is stored as -1. It must match the mapping in createQueryExamList, or rows
        // saved with a null status are never read back.
        data.setStatus(status == null ? -1 : status);
        DbflowBrite.save(data);
    }

    /**
     * Example: status null gives the filter status = -1. Status 2 gives status = 2. Both are
     * combined with the current user id.
     */
    private BaseModelQueriable<EleExamListInfo> createQueryExamList(Integer status) {
        return new Select().from(EleExamListInfo.class)
                .where(EleExamListInfo_Table.user_id.eq(UCManagerUtil.getUserId()),
                        EleExamListInfo_Table.status.eq(status == null ? -1 : status));
    }

    /**
     * Emits the cached first page from ele_mystudy_myexam_list for this user and status. The row
     * gets there only after requestMyExamList has saved page 0.
     */
    public Observable<EleExamListInfo> bindMyExamList(Integer status) {
        return DbflowBrite.Query.from("MyStudyDatabase", "ele_mystudy_myexam_list", EleExamListInfo.class)
                .sql(createQueryExamList(status).getQuery())
                .querySingle();
    }

}
