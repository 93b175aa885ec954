/*
 * Fetches the current user's study status counts for one fixed group and caches them in DBFlow. It
 * reads the cached row back through bindMyStudyStatusCountVo. Unlike the other stores it calls
 * getServiceClientApi. The user id is stored in the row's did column, which both the save and the
 * query use as the key.
 */
package com.nd.hy.android.elearning.mystudy.store;

import com.nd.hy.android.elearning.mystudy.module.MyStudyStatusCountVo;
import com.nd.hy.android.elearning.mystudy.module.MyStudyStatusCountVo_Table;
import com.nd.hy.android.elearning.mystudy.store.base.BaseMyStudyStore;
import com.nd.sdp.android.uc.client.util.UCManagerUtil;
import com.raizlabs.android.dbflow.sql.language.BaseModelQueriable;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.velsavan.android.brite.dbflow.DbflowBrite;

import rx.Observable;
import rx.functions.Action1;

/**
 * <pre>
 * MyStudyStatusCountVo end store.
 * </pre>
 */
public class MyStudyStatusCountVoStore extends BaseMyStudyStore {
    
    /**
     * Sent as group_name on every request, so the counts always cover this one group.
     */
    private static final String STUDY_COUNT_GROUP_NAME = "course_barrier_group";

    public static MyStudyStatusCountVoStore get() {
        return new MyStudyStatusCountVoStore();
    }

    /**
     * Private, so instances come only from get(), which makes a new store on each call.
     */
    private MyStudyStatusCountVoStore() {
    }

    public Observable<MyStudyStatusCountVo> getMyStudyStatusCountVo() {

        // Non-null results are saved as a side effect, then passed unchanged to subscribers. No
        // scheduler is set, so threading depends on the caller.
        return getServiceClientApi().getMyStudyStatusCountVo(STUDY_COUNT_GROUP_NAME)
                .doOnNext(new Action1<MyStudyStatusCountVo>() {
                    @Override
                    public void call(MyStudyStatusCountVo myStudyStatusCountVo) {

                        if (myStudyStatusCountVo != null) {
                            save(myStudyStatusCountVo);
                        }
                    }
                });
    }

    /**
     * did is overwritten with the current user id before saving, so createQuery, which filters on
     * did, finds this row.
     */
    private void save(MyStudyStatusCountVo myStudyStatusCountVo) {
        myStudyStatusCountVo.setDid(UCManagerUtil.getUserId());
        DbflowBrite.save(myStudyStatusCountVo);
    }

    /**
     * Filters only on did = current user id. The group name is not part of the key, so the row
     * holds the latest counts saved for this user.
     */
    private BaseModelQueriable<MyStudyStatusCountVo> createQuery() {
        return new Select().from(MyStudyStatusCountVo.class)
                .where(MyStudyStatusCountVo_Table.did.eq(UCManagerUtil.getUserId()));
    }

    /**
     * Emits the cached counts for the current user from my_study_status_count_vo. A row exists
     * only after getMyStudyStatusCountVo has received a non-null response.
     */
    public Observable<MyStudyStatusCountVo> bindMyStudyStatusCountVo() {
        return DbflowBrite.Query.from("MyStudyDatabase", "my_study_status_count_vo", MyStudyStatusCountVo.class)
                .sql(createQuery().getQuery())
                .querySingle();
    }
}
