/*
 * Base for store classes; getClientApi builds a new EleSearchServiceManager on each call and
 * returns its ClientApi.
 */
package com.nd.hy.ele.android.search.store.base;

import com.nd.hy.ele.android.search.request.ClientApi;
import com.nd.hy.ele.android.search.request.EleSearchServiceManager;

/**
 * 存储层的基类
 */
public abstract class BaseSearchStore {

    protected ClientApi getClientApi(){
        return new EleSearchServiceManager().getClientApi();
    }
}
