/*
 * Gives the pay stores their two request APIs. Each call builds a new ElPayComponentServiceManager
 * and asks it for the API, so no manager instance is kept between calls.
 */
package com.nd.hy.android.elearning.paycomponent.store;

import com.nd.hy.android.elearning.paycomponent.request.ClientApi;
import com.nd.hy.android.elearning.paycomponent.request.ElPayComponentServiceManager;
import com.nd.hy.android.elearning.paycomponent.request.GatewayClientApi;

/**
 * Base of the pay stores: the component's service and gateway APIs.
 */
abstract class BasePayStore {

    protected ClientApi getClientApi() {
        return new ElPayComponentServiceManager().getClientApi();
    }

    protected GatewayClientApi getGatewayClientApi() {
        return new ElPayComponentServiceManager().getGatewayClientApi();
    }
}
