/*
 * Declares the two injection targets and keeps one shared component in a static field, which init
 * sets and get fills lazily with a default build.
 */
package com.nd.ele.collection.service.inject.component;

import com.nd.ele.collection.service.impl.ServiceManager;
import com.nd.ele.collection.service.protocol.manager.BaseManager;
import com.nd.sdp.imapp.fix.Hack;

public interface DataComponent {

    void inject(ServiceManager manager);
    void inject(BaseManager manager);

    class Instance {
        private static DataComponent sComponent;

        public Instance() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * Accepts null, which makes the next get build a default component.
         */
        public static void init(DataComponent component) {
            sComponent = component;
        }

        public static DataComponent get() {
            if (sComponent == null) {
                sComponent = DaggerProDataComponent.builder().build();
            }
            return sComponent;
        }

    }

}
