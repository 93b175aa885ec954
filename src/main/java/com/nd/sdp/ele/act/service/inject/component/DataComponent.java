/*
 * Injection contract for ServiceManager plus a static holder for the component in use. get returns
 * null until init has been called.
 */
package com.nd.sdp.ele.act.service.inject.component;

import com.nd.sdp.ele.act.service.impl.ServiceManager;

public interface DataComponent {

    void inject(ServiceManager serviceManager);

    class Instance {
        private static DataComponent sComponent;

        public static void init(DataComponent component) {
            sComponent = component;
        }

        public static DataComponent get() {
            return sComponent;
        }
    }
}
