/*
 * Fetches pages of the user's study units for a group, either excluding exams and filtered by a
 * set of status codes, or only exams. The first page of each query is cached in the shared
 * pager_result_user_study_unit_vo table. Each cached row gets a did key built from the user id,
 * the group name and, for the non-exam list, the joined status codes. The query builders rebuild
 * the same key, so each bind method returns the row its matching request wrote. Requests set no
 * schedulers.
 */
package com.nd.hy.android.elearning.mystudy.store;

import com.nd.hy.android.elearning.mystudy.module.PagerResultUserStudyUnitVo;
import com.nd.hy.android.elearning.mystudy.module.PagerResultUserStudyUnitVo_Table;
import com.nd.hy.android.elearning.mystudy.store.base.BaseMyStudyStore;
import com.nd.sdp.android.uc.client.util.UCManagerUtil;
import com.raizlabs.android.dbflow.sql.language.BaseModelQueriable;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.velsavan.android.brite.dbflow.DbflowBrite;

import rx.Observable;
import rx.functions.Action1;

/**
 * 必修课程数据存储
 */
public class PagerResultUserStudyUnitVoStore extends BaseMyStudyStore {

    public static PagerResultUserStudyUnitVoStore get() {
        return new PagerResultUserStudyUnitVoStore();
    }

    public Observable getUserStudyUnitVoListWithoutExam(final int[] status, final String groupName, final int pageSize, final int pageStart) {
        // Only pageStart 0 is cached; later pages pass through without touching the database.
        return getServiceClientApi().getUserStudyUnitVoListWithoutExamByGroupName(UCManagerUtil.getUserId(), status, groupName, pageSize, pageStart)
                .doOnNext(new Action1<PagerResultUserStudyUnitVo>() {
                    @Override
                    public void call(PagerResultUserStudyUnitVo pagerResultUserStudyUnitVo) {
                        if (pagerResultUserStudyUnitVo != null && pageStart == 0) {
                            saveDataWithoutExam(pagerResultUserStudyUnitVo, groupName, status);

                        }
                    }
                });
    }

    public Observable getUserStudyUnitVoListOnlyExam(final String groupName, int pageSize, final int pageStart) {
        // Same first-page caching as the non-exam list, but keyed by user id and group name alone.
        return getServiceClientApi().getUserStudyUnitVoListOnlyExamByGroupName(UCManagerUtil.getUserId(), groupName, pageSize, pageStart)
                .doOnNext(new Action1<PagerResultUserStudyUnitVo>() {
                    @Override
                    public void call(PagerResultUserStudyUnitVo pagerResultUserStudyUnitVo) {
                        if (pagerResultUserStudyUnitVo != null && pageStart == 0) {
                            saveDataOnlyExam(pagerResultUserStudyUnitVo, groupName);
                        }

                    }
                });
    }

    /**
     * 考试unitType 添加唯一标识符防止重复
     * @param pagerResultUserStudyUnitVo
     * @param groupName
     */
    private void saveDataOnlyExam(PagerResultUserStudyUnitVo pagerResultUserStudyUnitVo, String groupName) {
        // Example: group "g" gives a did of the user id followed by "g"; createQueryOnlyExam
        // matches this exact value.
        pagerResultUserStudyUnitVo.setDid(UCManagerUtil.getUserId() + groupName);
        pagerResultUserStudyUnitVo.setUnitType(groupName);
        DbflowBrite.save(pagerResultUserStudyUnitVo);
    }

    /**
     * 排除考试unitType 添加唯一标识符防止重复
     * @param pagerResultUserStudyUnitVo
     * @param groupName
     * @param status 已完成 未完成
     */
    private void saveDataWithoutExam(PagerResultUserStudyUnitVo pagerResultUserStudyUnitVo, String groupName, int[] status) {
        // Example: group "g" with status {1, 2} gives a did of the user id followed by "g12", and
        // a status of "12"; createQueryWithOutExam rebuilds both values from the same inputs.
        pagerResultUserStudyUnitVo.setDid(UCManagerUtil.getUserId() + groupName + getStringFromIntArray(status));
        pagerResultUserStudyUnitVo.setStatus(getStringFromIntArray(status));
        pagerResultUserStudyUnitVo.setUnitType(groupName);
        DbflowBrite.save(pagerResultUserStudyUnitVo);
    }

    /**
     * Concatenates the codes in array order with no separator, so {0, 1} becomes "01" while {1, 0}
     * becomes "10". Callers must therefore pass codes in the same order to reach the same cached
     * row. A null array throws NullPointerException at status.length.
     */
    private String getStringFromIntArray(int[] status) {
        String keyStatus = "";
        int statusSize = status.length;
        for(int i = 0;i < statusSize; i++){
            keyStatus = keyStatus + status[i];
        }
        return keyStatus;
    }

    @Deprecated
    private String getStringFromStringArray(String[] unitType) {
        String keyUnitType = "";
        int unitTypeSize = unitType.length;
        for(int i = 0;i < unitTypeSize; i++){
            keyUnitType = keyUnitType + unitType[i];
        }
        return keyUnitType;
    }

    /**
     * Filters on both the composite did and the joined status string written by
     * saveDataWithoutExam.
     */
    private BaseModelQueriable<PagerResultUserStudyUnitVo> createQueryWithOutExam(String groupName, int[] status) {

        return new Select()
                .from(PagerResultUserStudyUnitVo.class)
                .where(
                        PagerResultUserStudyUnitVo_Table.did.eq(UCManagerUtil.getUserId() + groupName + getStringFromIntArray(status)),
                        PagerResultUserStudyUnitVo_Table.status.eq(getStringFromIntArray(status))
                        );
    }

    private BaseModelQueriable<PagerResultUserStudyUnitVo> createQueryOnlyExam(String groupName) {

        return new Select()
                .from(PagerResultUserStudyUnitVo.class)
                .where(PagerResultUserStudyUnitVo_Table.did.eq(UCManagerUtil.getUserId() + groupName));
    }

    /**
     * Reads the cached non-exam first page for this group and status set from the shared table.
     */
    public Observable<PagerResultUserStudyUnitVo> bindWithoutExam(String groupName , int[] status) {
        return DbflowBrite.Query
                .from("MyStudyDatabase", "pager_result_user_study_unit_vo", PagerResultUserStudyUnitVo.class)
                .sql(createQueryWithOutExam(groupName , status).getQuery())
                .querySingle();
    }

    public Observable<PagerResultUserStudyUnitVo> bindOnlyExam(String groupName) {
        return DbflowBrite.Query
                .from("MyStudyDatabase", "pager_result_user_study_unit_vo", PagerResultUserStudyUnitVo.class)
                .sql(createQueryOnlyExam(groupName).getQuery())
                .querySingle();
    }

}
