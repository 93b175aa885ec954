/*
 * getCollegesInfo fetches the colleges and, before the subscriber receives the list, tags each one
 * with the user and a key and saves them through DbflowBrite. bindListByTypeId reads back only
 * that user's saved rows.
 */
package com.nd.hy.android.elearning.specialtycourse.store;

import com.nd.hy.android.elearning.specialtycourse.module.CollegeInfo;
import com.velsavan.android.brite.dbflow.DbflowBrite;

import java.util.List;

import rx.Observable;
import rx.functions.Action1;

/**
 * The colleges with their specialties: fetched from the server into the cache, and read from the
 * cache for the signed-in user in the server's sort order.
 */
public class GetCollegesInfoStore extends BaseSpecialtyStore {

    public static GetCollegesInfoStore get() {
        return new GetCollegesInfoStore();
    }

    public Observable<List<CollegeInfo>> getCollegesInfo() {
        // doOnNext runs before the subscriber sees the list, so the rows are saved by the time
        // onNext arrives.
        return getClientApi().getCollegesInfo().doOnNext(new Action1<List<CollegeInfo>>() {
            @Override
            public void call(List<CollegeInfo> collegeInfos) {
                // A null list saves nothing but still reaches the subscriber.
                if (collegeInfos == null) {
                    return;
                }
                String userId = userId();
                for (CollegeInfo info : collegeInfos) {
                    info.setUserId(userId);
                    // Key per user and college; fetching again gives the same keys for the same
                    // colleges.
                    info.setDid(userId + "_" + info.getCollegeNameId());
                }
                DbflowBrite.save(CollegeInfo.class, collegeInfos);
            }
        });
    }

    /**
     * Reads rows filtered by the current userId and sorted by sortNum ascending; no type id is
     * involved despite the name.
     */
    public Observable<List<CollegeInfo>> bindListByTypeId() {
        return DbflowBrite.Query.from(DATABASE, "CollegeInfo", CollegeInfo.class)
                .sql("SELECT * FROM `CollegeInfo` WHERE `userId` = ? ORDER BY `sortNum`", userId())
                .queryModels();
    }
}
