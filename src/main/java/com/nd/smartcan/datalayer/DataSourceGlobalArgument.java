package com.nd.smartcan.datalayer;

import com.nd.smartcan.datalayer.network.ClientResource;

import java.util.Map;

/**
 * Gives the data sources of a layer the arguments bound for every request (service base URLs and
 * the like), so that ${name} placeholders in their definitions are filled in before loading.
 */
public final class DataSourceGlobalArgument {

    private DataSourceGlobalArgument() {
    }

    public static void bindGlobalArgument(DataLayerBase dataLayer) {
        if (dataLayer == null) {
            return;
        }
        Map<String, Object> arguments = ClientResource.getGlobalArguments();
        // getGlobalArguments must not return null. An empty map leaves the layer's parameters
        // untouched.
        if (!arguments.isEmpty()) {
            dataLayer.applyParam(arguments);
        }
    }
}
