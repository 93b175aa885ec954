/*
 * Base for the data stores, giving subclasses the ClientApi held statically by BaseManager, which
 * stays null until some BaseManager has been constructed.
 */
package com.nd.hy.e.train.certification.data.store;

import com.nd.hy.e.train.certification.data.service.api.ClientApi;
import com.nd.hy.e.train.certification.data.service.manager.BaseManager;

public abstract class BaseTrainStore<T> implements BaseStore<T> {

    protected ClientApi getClientApi() {
        return BaseManager.getApi();
    }
}
