/*
 * Marked deprecated. Fetches the study list through getClientApi and caches only page 0 per status
 * for the current user. bindLearningList reads that row back from the learninglist table. No
 * schedulers are applied, so threading is left to the caller.
 */
package com.nd.hy.android.elearning.mystudy.store;

import com.nd.hy.android.elearning.mystudy.module.EleStudyListInfo;
import com.nd.hy.android.elearning.mystudy.module.EleStudyListInfo_Table;
import com.nd.hy.android.elearning.mystudy.store.base.BaseMyStudyStore;
import com.nd.sdp.android.uc.client.util.UCManagerUtil;
import com.raizlabs.android.dbflow.sql.language.BaseModelQueriable;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.velsavan.android.brite.dbflow.DbflowBrite;

import rx.Observable;
import rx.functions.Action1;

@Deprecated
public class MyLearningListStore extends BaseMyStudyStore {

    public MyLearningListStore() {
    }

    public static MyLearningListStore get() {
        return new MyLearningListStore();
    }

    private BaseModelQueriable<EleStudyListInfo> createQueryLearning(int status){
        return new Select().from(EleStudyListInfo.class)
                .where(EleStudyListInfo_Table.user_id.eq(UCManagerUtil.getUserId()),
                        EleStudyListInfo_Table.status.eq(status));
    }

    public Observable<EleStudyListInfo> bindLearningList(int status) {
        return DbflowBrite.Query.from("MyStudyDatabase", "learninglist", EleStudyListInfo.class)
                .sql(createQueryLearning(status).getQuery())
                .querySingle();
    }

    /**
     * Returns the raw Observable from getStudyList with only a save side effect added. The request
     * and the save run on whatever thread the caller subscribes on.
     */
    public Observable requestLearningList(final int page_ize, final int page_no, final int status) {
        return getClientApi().getStudyList(page_ize, page_no, status)
                .doOnNext(new Action1<EleStudyListInfo>() {
                    @Override
                    public void call(EleStudyListInfo eleStudyListItem) {

                        // As in the exam store, only page_no 0 is written. Later pages reach
                        // subscribers but are not cached.
                        if (eleStudyListItem != null && page_no == 0) {
                            saveLearningList(eleStudyListItem, status);
                        }
                    }
                });
    }


    /**
     * status is a primitive int here, so there is no null case. The value is stored exactly as
     * passed and must equal the status later given to bindLearningList.
     */
    public void saveLearningList(EleStudyListInfo data, int status){
        data.setUserId(UCManagerUtil.getUserId());
        data.setStatus(status);
        DbflowBrite.save(data);
    }
}
