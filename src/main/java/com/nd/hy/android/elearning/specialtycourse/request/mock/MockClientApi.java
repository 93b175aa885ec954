/*
 * Each ClientApi method ignores its arguments and returns noData with its own name, so subscribers
 * receive onError with an IllegalStateException and never an item. Because no item is emitted, the
 * doOnNext steps in the stores that fill the cache never run against this API, and cached rows
 * stay as they were.
 */
package com.nd.hy.android.elearning.specialtycourse.request.mock;

import android.content.Context;

import com.nd.hy.android.elearning.specialtycourse.module.CollegeInfo;
import com.nd.hy.android.elearning.specialtycourse.module.HtmlAddressVo;
import com.nd.hy.android.elearning.specialtycourse.module.MapAddressVo;
import com.nd.hy.android.elearning.specialtycourse.module.PagerResultSpecialtyPlanCourseDetailVo;
import com.nd.hy.android.elearning.specialtycourse.module.UserPlanEnrollInfo;
import com.nd.hy.android.elearning.specialtycourse.module.UserSpecialtyPlanProgressVo;
import com.nd.hy.android.elearning.specialtycourse.module.UserSpecialtyPlanVo;
import com.nd.hy.android.elearning.specialtycourse.request.ClientApi;

import java.util.List;

import rx.Observable;

/**
 * The API of the mock platform, used when no server is configured for the module: it holds no
 * data, so every request ends with an error that the pages show as a failed load.
 */
public class MockClientApi implements ClientApi {

    private final Context mContext;

    public MockClientApi(Context context) {
        mContext = context;
    }

    /**
     * Observable.error emits nothing when created; each subscriber gets onError at once. The
     * message names the method, for example "The mock platform has no data for getMapUrl".
     */
    private static <T> Observable<T> noData(String request) {
        return Observable.error(new IllegalStateException("The mock platform has no data for " + request));
    }

    @Override
    public Observable<List<CollegeInfo>> getCollegesInfo() {
        return noData("getCollegesInfo");
    }

    @Override
    public Observable<UserSpecialtyPlanVo> getUserSpecialtyPlanVo(String nodeId, int startYear, String specialtyPlanId) {
        return noData("getUserSpecialtyPlanVo");
    }

    @Override
    public Observable<MapAddressVo> getMapUrl() {
        return noData("getMapUrl");
    }

    @Override
    public Observable<HtmlAddressVo> getHtmlUrl() {
        return noData("getHtmlUrl");
    }

    @Override
    public Observable<UserSpecialtyPlanProgressVo> getSpecialtyPlanProgress(String specialtyPlanId) {
        return noData("getSpecialtyPlanProgress");
    }

    /**
     * Page, size and the filters are ignored, so every page fails the same way and paging cannot
     * move past page 0.
     */
    @Override
    public Observable<PagerResultSpecialtyPlanCourseDetailVo> getAllLearningUnitsCatalog(String specialtyPlanId, String isRequired, String scoreRange, int page, int size) {
        return noData("getAllLearningUnitsCatalog");
    }

    @Override
    public Observable<PagerResultSpecialtyPlanCourseDetailVo> getAllTermCourseCatalog(String specialtyPlanId, String isRequired, String scoreRange, int page, int size) {
        return noData("getAllTermCourseCatalog");
    }

    @Override
    public Observable<PagerResultSpecialtyPlanCourseDetailVo> getCourseCatalog(String specialtyPlanId, String termId, String isRequired, String scoreRange, int page, int size) {
        return noData("getCourseCatalog");
    }

    @Override
    public Observable<PagerResultSpecialtyPlanCourseDetailVo> getUnitsCatalog(String specialtyPlanId, String termId, String isRequired, String scoreRange, int page, int size) {
        return noData("getUnitsCatalog");
    }

    @Override
    public Observable<List<UserPlanEnrollInfo>> getUserPlanEnrollInfo(String nodeId) {
        return noData("getUserPlanEnrollInfo");
    }

    /**
     * No enrollment takes place; callers see the same error as for a failed request.
     */
    @Override
    public Observable<String> autoEnroll(String specialtyPlanId) {
        return noData("autoEnroll");
    }
}
