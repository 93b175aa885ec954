/*
 * Declares the Retrofit HTTP endpoints for certificates, each returning an RxJava Observable. The
 * URL constants embed placeholders named by the same FIELD constants used in @Path, so renaming
 * one without the other breaks substitution.
 */
package com.nd.ele.android.coin.certificate.data.service.api;

import com.nd.ele.android.coin.certificate.data.model.MyCoinCertificate;
import com.nd.ele.android.coin.certificate.data.model.UserCoinCertificate;
import com.nd.ele.android.coin.certificate.data.model.body.MyCoinCertificateBody;
import com.nd.ele.android.coin.certificate.data.model.body.UseCoinCertificateBody;

import java.util.List;

import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Path;
import retrofit.http.Query;

import rx.Observable;

public interface ClientApi {

    /**
     * Parameters differ from DataLayer.RemoteDataSource: here the object id comes before the type,
     * and getMyCoinCertificate takes a MyCoinCertificateBody rather than page and page size, so
     * any adapter between the two must map them.
     */
    String FIELD_COIN_CERTIFICATE_ID = "coin_certificate_id";
    String URL_GET_MY_COIN_CERTIFICATE = "/v1/users/coin_certificates";

    String FIELD_OBJECT_TYPE = "limit_object_type";
    String FIELD_OBJECT_ID = "limit_object_id";
    /**
     * For objectId abc and type course, getObjectCoinCertificateList requests GET
     * /v1/users/limit_object_id/abc/coin_certificates?limit_object_type=course.
     */
    String URL_GET_OBJECT_COIN_CERTIFICATE = "/v1/users/limit_object_id/{" + FIELD_OBJECT_ID + "}/coin_certificates";

    /**
     * Expands to /v1/users/coin_certificates/{coin_certificate_id}/use_status, where the
     * certificate id given to useCoinCertificateStatus replaces the placeholder.
     */
    String URL_UPDATE_COIN_CERTIFICATE_STATUS = "/v1/users/coin_certificates" + "/{" + FIELD_COIN_CERTIFICATE_ID + "}" + "/use_status";

    /**
     * 获取用户某课程或章节的优惠券使用情况
     * {@link com.nd.ele.android.coin.certificate.data.model.CoinCertificateObjectType}
     *
     * @param objectId 对象id
     * @param type     对象类型
     */
    @GET(URL_GET_OBJECT_COIN_CERTIFICATE)
    Observable<List<UserCoinCertificate>> getObjectCoinCertificateList(
            @Path(FIELD_OBJECT_ID) String objectId,
            @Query(FIELD_OBJECT_TYPE) String type);

    /**
     * 使用一张金币抵现券
     *
     * @param objectId 金币抵现券id
     * @param object   {@link com.nd.ele.android.coin.certificate.data.model.body.UseCoinCertificateBody}
     */
    @PUT(URL_UPDATE_COIN_CERTIFICATE_STATUS)
    Observable<String> useCoinCertificateStatus(
            @Path(FIELD_COIN_CERTIFICATE_ID) String objectId,
            @Body UseCoinCertificateBody object);

    /**
     * 获取用户现金抵用券列表信息
     *
     * @param object {@link MyCoinCertificateBody}
     */
    @POST(URL_GET_MY_COIN_CERTIFICATE)
    Observable<MyCoinCertificate> getMyCoinCertificate(
            @Body MyCoinCertificateBody object);
}
