/*
 * Builds the Dagger component with a default module and installs it as the global DataComponent,
 * replacing any earlier one.
 */
package com.nd.sdp.ele.act.service.init;

import com.nd.sdp.ele.act.service.inject.component.DaggerProDataComponent;
import com.nd.sdp.ele.act.service.inject.component.DataComponent;

public class ClientApiManager {

    public static void init() {
        DataComponent.Instance.init(DaggerProDataComponent.builder().build());
    }
}
