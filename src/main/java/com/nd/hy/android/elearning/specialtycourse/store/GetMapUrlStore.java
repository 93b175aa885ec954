package com.nd.hy.android.elearning.specialtycourse.store;

import com.nd.hy.android.elearning.specialtycourse.module.MapAddressVo;

import rx.Observable;

/**
 * The address of the learning map page, asked from the server.
 */
public class GetMapUrlStore extends BaseSpecialtyStore {

    public static GetMapUrlStore get() {
        return new GetMapUrlStore();
    }

    /**
     * Not cached: every call is a server request.
     */
    public Observable<MapAddressVo> getMapUrlStore() {
        return getClientApi().getMapUrl();
    }
}
