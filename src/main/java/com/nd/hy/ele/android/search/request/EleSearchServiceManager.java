/*
 * Gives callers the ClientApi that the shared component injects when this object is constructed.
 */
package com.nd.hy.ele.android.search.request;

import com.nd.hy.ele.android.search.request.depend.EleSearchManagerComponent;

import javax.inject.Inject;

public class EleSearchServiceManager {

    @Inject ClientApi mClientApi;

    public EleSearchServiceManager() {
        // Instance.init must run before this; until then get() returns null and this line throws
        // NullPointerException.
        EleSearchManagerComponent.Instance.get().inject(this);
    }

    public ClientApi getClientApi() {
        return mClientApi;
    }

}
