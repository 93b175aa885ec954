/*
 * The get methods choose the endpoint by plan type, and while the result passes through they save
 * page 0 under a key built from the user, the plan, the term and both filters. bindCourseCatalog
 * reads a single saved row back with the same five values, so a page opens from cache with
 * whatever its last fetch left behind.
 */
package com.nd.hy.android.elearning.specialtycourse.store;

import com.nd.hy.android.elearning.specialtycourse.module.PagerResultSpecialtyPlanCourseDetailVo;
import com.velsavan.android.brite.dbflow.DbflowBrite;

import rx.Observable;
import rx.functions.Action1;

/**
 * The course catalog of a specialty plan, all terms or one term, filtered by required/elective
 * and score range. Plans of type 1 list learning units instead of courses. Only the first page is
 * kept in the cache.
 */
public class PagerResultSpecialtyPlanCourseDetailVoStore extends BaseSpecialtyStore {

    /**
     * Stored as termId for catalogs fetched across all terms, which keeps them in a row apart from
     * any single term.
     */
    private static final String ALL_TERMS = "";

    public static PagerResultSpecialtyPlanCourseDetailVoStore get() {
        return new PagerResultSpecialtyPlanCourseDetailVoStore();
    }

    public Observable<PagerResultSpecialtyPlanCourseDetailVo> getAllTermCourseCatalog(String specialtyPlanId, String isRequired,
                                                                                       String scorerRange, int page, int size, int planType) {
        // Only planType 1 uses the learning unit endpoint; every other value, 0 included, uses the
        // course endpoint.
        Observable<PagerResultSpecialtyPlanCourseDetailVo> request = planType == 1
                ? getClientApi().getAllLearningUnitsCatalog(specialtyPlanId, isRequired, scorerRange, page, size)
                : getClientApi().getAllTermCourseCatalog(specialtyPlanId, isRequired, scorerRange, page, size);
        // The requested page is passed through so that saveFirstPage can skip every page except 0.
        return request.doOnNext(saveFirstPage(specialtyPlanId, ALL_TERMS, isRequired, scorerRange, page));
    }

    public Observable<PagerResultSpecialtyPlanCourseDetailVo> getCourseCatalog(String specialtyPlanId, String termId, String isRequired,
                                                                                String scorerRange, int page, int size, int planType) {
        // Same split as getAllTermCourseCatalog, limited to one term.
        Observable<PagerResultSpecialtyPlanCourseDetailVo> request = planType == 1
                ? getClientApi().getUnitsCatalog(specialtyPlanId, termId, isRequired, scorerRange, page, size)
                : getClientApi().getCourseCatalog(specialtyPlanId, termId, isRequired, scorerRange, page, size);
        return request.doOnNext(saveFirstPage(specialtyPlanId, termId, isRequired, scorerRange, page));
    }

    private Action1<PagerResultSpecialtyPlanCourseDetailVo> saveFirstPage(final String specialtyPlanId, final String termId,
                                                                           final String isRequired, final String scorerRange,
                                                                           final int page) {
        return new Action1<PagerResultSpecialtyPlanCourseDetailVo>() {
            @Override
            public void call(PagerResultSpecialtyPlanCourseDetailVo result) {
                // Only page 0 is saved, so the cache holds the first page of each filter. A result
                // for page 1 or later passes on unsaved and does not overwrite it.
                if (result == null || page != 0) {
                    return;
                }
                String userId = userId();
                result.setUserId(userId);
                result.setSpecialtyPlanId(specialtyPlanId);
                // nonNull is applied here and again in bindCourseCatalog, so a null filter when
                // saving matches a null filter when reading.
                result.setTermId(nonNull(termId));
                result.setIsRequired(nonNull(isRequired));
                result.setScorerRange(nonNull(scorerRange));
                // The row key joins all five values. For user "u1", plan "p1", term "t2", required
                // "1" and range "60-80" it is "u1_p1_t2_1_60-80", so each filter combination gets
                // its own key.
                result.setDid(userId + "_" + specialtyPlanId + "_" + nonNull(termId) + "_" + nonNull(isRequired) + "_" + nonNull(scorerRange));
                DbflowBrite.save(result);
            }
        };
    }

    /**
     * Matches all five columns and returns a single row, the first page last saved for that exact
     * filter combination.
     */
    public Observable<PagerResultSpecialtyPlanCourseDetailVo> bindCourseCatalog(String specialtyPlanId, String termId,
                                                                                 String isRequired, String scorerRange) {
        return DbflowBrite.Query.from(DATABASE, "pager_result_specialty_plan_course_detail_vo", PagerResultSpecialtyPlanCourseDetailVo.class)
                .sql("SELECT * FROM `pager_result_specialty_plan_course_detail_vo` WHERE `user_id` = ? AND `specialtyPlanId` = ?"
                                + " AND `termId` = ? AND `isRequired` = ? AND `scorerRange` = ?",
                        userId(), nonNull(specialtyPlanId), nonNull(termId), nonNull(isRequired), nonNull(scorerRange))
                .querySingle();
    }
}
