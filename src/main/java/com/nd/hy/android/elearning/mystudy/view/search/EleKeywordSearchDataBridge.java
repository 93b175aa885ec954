/*
 * Contract through which search views get the API client and the search type and name, and start a
 * paged request whose Subscription lets them cancel it.
 */
package com.nd.hy.android.elearning.mystudy.view.search;

import com.nd.hy.android.elearning.mystudy.request.ClientApi;

import rx.Observer;
import rx.Subscription;

public interface EleKeywordSearchDataBridge {

    ClientApi getClientApi();

    String getSearchType();

    String getSearchName();

    Subscription requestData(int scope, int page, String fieldType, String fieldValue, Observer subscriber);
}
