/*
 * Builds a component with the default DataClientModule and installs it as the shared
 * DataComponent.
 */
package com.nd.ele.collection.service.init;

import com.nd.ele.collection.service.inject.component.DaggerProDataComponent;
import com.nd.ele.collection.service.inject.component.DataComponent;
import com.nd.sdp.imapp.fix.Hack;

public class ClientApiManager {

    public ClientApiManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void init() {
        // Replaces whatever component is held, and objects injected earlier keep what the previous
        // component gave them.
        DataComponent.Instance.init(DaggerProDataComponent.builder().build());
    }
}
