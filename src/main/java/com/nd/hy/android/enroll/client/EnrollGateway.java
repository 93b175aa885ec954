/*
 * Declares the gateway calls: requesting and validating a mobile verification code, fetching an
 * upload session, the user's latest enrollment for prefilling a form, and enrollment entrance
 * info. EnrollDataModule builds it against the platform's gateway URL, not the API URL. The String
 * results arrive as raw response text because JsonConverter skips JSON parsing for String targets.
 */
package com.nd.hy.android.enroll.client;

import com.nd.hy.android.enroll.model.EnrollEntranceInfo;
import com.nd.hy.android.enroll.model.EnrollSessions;
import com.nd.hy.android.enroll.model.PhoneCode;
import com.nd.hy.android.enroll.model.UserEnroll;

import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Query;

import rx.Observable;

/**
 * There are two uploadSessions methods, and the one taking a unit id calls the entrance-info
 * endpoint, so the argument list decides which request is sent.
 */
public interface EnrollGateway {

    /**
     * 手机验证码
     *
     * @param phoneCode 手机号码
     */
    @POST("/v1/mobile_verification_codes")
    Observable<String> getVerificationCode(@Body PhoneCode phoneCode);

    /**
     * 校验验证码是否过期
     *
     * @param phoneCode 手机号码
     */
    @POST("/v1/mobile_verification_code/actions/valid")
    Observable<String> verifyCode(@Body PhoneCode phoneCode);

    /**
     * 获取图片inToken上传地址
     *
     * @return Observable<EnrollSessions>
     */
    @GET("/v1/upload_sessions")
    Observable<EnrollSessions> uploadSessions();


    /**
     * 获取上一次用户报名信息(自动填充显示)
     *
     * @param unitId 公有id
     *
     * @return Observable<UserEnroll>
     */
    @GET("/v1/user/latest_enrollments")
    Observable<UserEnroll> latestEnrollments(@Query("unit_id") String unitId);

    /**
     * 获取用户报名入口信息
     *
     * @param unitId 公有id
     */
    @GET("/v1/user/enroll_entrance_info")
    Observable<EnrollEntranceInfo> uploadSessions(@Query("unit_id") String  unitId);

}
