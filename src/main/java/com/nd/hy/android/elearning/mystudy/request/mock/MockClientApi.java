/*
 * Stands in for the four network client interfaces with one object. It extends BaseMockData, so it
 * holds a Context and can use the asset-loading helpers. Every method shown returns null, and none
 * reads an asset or uses its parameters. The Retrofit parameter annotations repeat those of the
 * implemented signatures.
 */
package com.nd.hy.android.elearning.mystudy.request.mock;

import android.content.Context;

import com.nd.hy.android.elearning.mystudy.module.CollectionList;
import com.nd.hy.android.elearning.mystudy.module.EleChannelSetting;
import com.nd.hy.android.elearning.mystudy.module.EleContinueStudyInfo;
import com.nd.hy.android.elearning.mystudy.module.EleExamListInfo;
import com.nd.hy.android.elearning.mystudy.module.EleModuleSettings;
import com.nd.hy.android.elearning.mystudy.module.EleMyQaCourseInfo;
import com.nd.hy.android.elearning.mystudy.module.EleMyStudyData;
import com.nd.hy.android.elearning.mystudy.module.EleSearchResult;
import com.nd.hy.android.elearning.mystudy.module.EleStudyListInfo;
import com.nd.hy.android.elearning.mystudy.module.MyStudyStatusCountVo;
import com.nd.hy.android.elearning.mystudy.module.PagerResultRegistrations;
import com.nd.hy.android.elearning.mystudy.module.PagerResultUserEnroll;
import com.nd.hy.android.elearning.mystudy.module.PagerResultUserStudyUnitVo;
import com.nd.hy.android.elearning.mystudy.module.UserEnrollQueryParam;
import com.nd.hy.android.elearning.mystudy.request.ClientApi;
import com.nd.hy.android.elearning.mystudy.request.CollectClientApi;
import com.nd.hy.android.elearning.mystudy.request.EnrollClientApi;
import com.nd.hy.android.elearning.mystudy.request.ServiceClientApi;

import java.util.List;

import retrofit.http.Body;
import retrofit.http.Path;
import retrofit.http.Query;

import rx.Observable;

public class MockClientApi extends BaseMockData implements ClientApi, ServiceClientApi, EnrollClientApi, CollectClientApi {

    public MockClientApi(Context context) {
        super(context);
    }


    @Override
    public Observable<EleStudyListInfo> getStudyList(@Query("page_size") Integer page_size, @Query("page_no") Integer page_no, @Query("query_status") Integer status) {
        return null;
    }

    @Override
    public Observable<EleExamListInfo> getMyExamList(@Query("page_size") Integer page_size, @Query("page_no") Integer page_no, @Query("exam_status") Integer exam_status) {
        return null;
    }

    @Override
    public EleMyQaCourseInfo getCourseInfo(@Query("page_size") Integer page_size, @Query("page_no") Integer page_no) {
        return null;
    }

    @Override
    public Observable<EleMyStudyData> getStudyData() {
        return null;
    }

    @Override
    public Observable<EleModuleSettings> getProjectSetting() {
        return null;
    }

    /**
     * One of two cancleRegister overloads. This one also takes a status. The other overload below
     * omits it, and both return null.
     */
    @Override
    public Observable<String> cancleRegister(@Query("object_id") String object_id, @Query("type") Integer type, @Query("status") Integer status) {
        return null;
    }
    
    /**
     * This overload differs from the one above only by the missing status argument.
     */
    @Override
    public Observable<String> cancleRegister(@Query("object_id") String object_id, @Query("type") Integer type) {
        return null;
    }

    @Override
    public Observable<EleChannelSetting> getChannelSetting(@Query("type") String type) {
        return null;
    }

    @Override
    public Observable<List<EleSearchResult>> getSearchResult(@Query(value = "key", encodeValue = false) String key, @Query("custom_types") String custom_types, @Query("page_no") int page_no, @Query("page_size") int page_size) {
        return null;
    }

    @Override
    public Observable<EleContinueStudyInfo> getContinueStudyInfo(@Query("query_status") int queryStatus) {
        return null;
    }

    @Override
    public Observable<PagerResultRegistrations> getRegistrations(@Query("page_size") int pageSize, @Query("page_no") int pageNo, @Query("status") int status) {
        return null;
    }

    /**
     * A separately spelled cancelRegister keyed by unit id, distinct from the cancleRegister
     * overloads above.
     */
    @Override
    public Observable<String> cancelRegister(@Query("unit_id") String unitId) {
        return null;
    }

    /**
     * status and unitType are arrays, so several values may be passed for one query parameter. The
     * values are ignored here.
     */
    @Override
    public Observable<PagerResultUserStudyUnitVo> getUserStudyUnitVoListWithoutExam(@Path("user_id") String userId,
            @Query("status") int[] status,
            @Query("unit_type") String[] unitType, @Query("size") int size, @Query("page") int page) {
        return null;
    }

    @Override
    public Observable<PagerResultUserStudyUnitVo> getUserStudyUnitVoListOnlyExam(@Path("user_id") String userId,
            @Query("unit_type") String[] unitType, @Query("group_name") String groupName, @Query("size") int size,
            @Query("page") int page) {
        return null;
    }

    @Override
    public Observable<PagerResultUserEnroll> getUserEnrollList(@Body UserEnrollQueryParam userEnrollQueryParam) {
        return null;
    }

    @Override
    public Observable<PagerResultUserStudyUnitVo> getUserStudyUnitVoListWithoutExamByGroupName(
            @Path("user_id") String userId, @Query("status") int[] status,
            @Query("group_name") String groupName, @Query("size") int size,
            @Query("page") int page) {
        return null;
    }

    @Override
    public Observable<PagerResultUserStudyUnitVo> getUserStudyUnitVoListOnlyExamByGroupName(
            @Path("user_id") String userId, @Query("group_name") String groupName,
            @Query("size") int size, @Query("page") int page) {
        return null;
    }

    @Override
    public Observable<MyStudyStatusCountVo> getMyStudyStatusCountVo(
            @Query("group_name") String groupName) {
        return null;
    }
    
    @Override
    public Observable<PagerResultUserStudyUnitVo> getRequiredCourse(@Path("user_id")String userId,@Query("size") int size, @Query("page")int page,
                                                                    @Query("order") String order,
                                                                    @Query("status") String status) {
    	return null;
    }
    
    /**
     * keyword is a List used as a repeated query parameter in the signature. It is not read here.
     */
    @Override
    public Observable<CollectionList> getMyCollectionList(@Query("keyword") List<String> keyword,@Query("page")int page, @Query("size") int size){
    	return null;
    }
}
