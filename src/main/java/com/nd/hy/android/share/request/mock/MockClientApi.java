/*
 * Implements ClientApi on top of the asset-loading helpers in BaseMockData, so it can be passed
 * wherever a ClientApi is expected without any network request.
 */
package com.nd.hy.android.share.request.mock;

import android.content.Context;

import com.nd.hy.android.share.model.ShareImageResource;
import com.nd.hy.android.share.request.ClientApi;

import retrofit.http.Body;
import retrofit.http.Query;

import rx.Observable;

public class MockClientApi extends BaseMockData implements ClientApi {

    public MockClientApi(Context context) {
        // BaseMockData stores the Context in mContext for the helper calls.
        super(context);
    }

    @Override
    public Observable<ShareImageResource> imgSyn(@Query("url") String url, @Body String emptyString) {
        return null;
    }
}
