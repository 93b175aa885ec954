/*
 * Declares the admin service's Retrofit calls. getUserRoles substitutes the user id into the path
 * and emits the parsed UserRoles.
 */
package com.nd.hy.android.frame.data.api;

import com.nd.hy.android.frame.data.model.UserRoles;

import retrofit.http.GET;
import retrofit.http.Path;
import rx.Observable;

/**
 * 管理服务接口，地址由 BaseManager.setAdminUrl 给出
 */
public interface AdminProtocol {

    /*** 获取用户角色 */
    String GET_USER_ROLES = "/v1/users/{user_id}/roles";

    @GET(GET_USER_ROLES)
    Observable<UserRoles> getUserRoles(@Path("user_id") long userId);
}
