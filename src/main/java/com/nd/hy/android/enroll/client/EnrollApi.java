/*
 * Declares the enrollment REST calls as a Retrofit interface whose methods each return an RxJava
 * Observable, so no request is sent until a caller subscribes. EnrollDataModule builds the
 * implementation against the platform's API base URL, using the shared interceptor and HTTP
 * client, and EnrollServiceManager hands out that one instance. Callers read a learning unit's
 * enroll record and enroll form, list a user's enrollments, fetch or PUT the form a user filled
 * in, and POST an enrollment for a unit.
 */
package com.nd.hy.android.enroll.client;

import com.nd.hy.android.enroll.model.Enroll;
import com.nd.hy.android.enroll.model.EnrollForm;
import com.nd.hy.android.enroll.model.UserEnroll;
import com.nd.hy.android.enroll.model.UserEnrollForm;
import com.nd.hy.android.enroll.model.UserEnrollFormDetail;
import com.nd.hy.android.enroll.model.UserEnrollFormParam;

import java.util.List;

import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Path;
import retrofit.http.Query;

import rx.Observable;

public interface EnrollApi {

    /**
     * 获取招生简章信息
     *
     * @param unitId 公有ID
     *
     * @return Observable<Enroll>
     */
    @GET("/v1/learning_units/{unit_id}/enrolls")
    Observable<Enroll> enrolls(@Path("unit_id") String unitId);

    /**
     * 用户处于域公有下查询所有报名记录
     */
    @GET("/v1/user/enrollments")
    Observable<List<UserEnroll>> enrollments(@Query("unit_id") String unitId, @Query("user_id") String user_id);

    /**
     * 获取表单信息
     *
     * @param unitId 公有ID
     *
     * @return Observable<EnrollForm>
     */
    @GET("/v1/learning_units/{unit_id}/enroll_forms")
    Observable<EnrollForm> enrollForms(@Path("unit_id") String unitId);

    /**
     * 获取用户填写表单信息
     *
     * @param userEnrollId 用户处于域公有下的ID，同userId
     *
     * @return Observable<UserEnrollFormDetail>
     */
    @GET("/v1/user/enrollments/{user_enroll_id}/enroll_forms")
    Observable<UserEnrollFormDetail> enrollFormsDetail(@Path("user_enroll_id") String userEnrollId);

    /**
     * 修改用户表单信息
     *
     * @param userEnrollId 用户处于域公有下的ID，同userId
     *
     * @return Observable<UserEnrollForm>
     */
    @PUT("/v1/user/enrollments/{user_enroll_id}/enroll_forms")
    Observable<UserEnrollForm> updateEnrollForms(@Path("user_enroll_id") String userEnrollId,
                                                 @Body UserEnrollFormParam body);

    /**
     * 在招生简章中报名
     *
     * @return Observable<UserEnroll>
     */
    @POST("/v1/user/enrollments/actions/enroll")
    Observable<UserEnroll> actionEnroll(@Query("unit_id") String unitId);

}
