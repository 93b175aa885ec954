/*
 * Keeps one process-wide data component for injecting BaseDataManager objects. init stores a
 * caller-supplied component. If nothing has been stored, get builds DaggerProDataComponent with
 * its default module.
 */
package com.nd.sdp.android.opencourses.inject.component;

import com.nd.sdp.android.opencourses.service.manager.BaseDataManager;
import com.nd.sdp.imapp.fix.Hack;

public interface DataComponent {
    void inject(BaseDataManager manager);

    public static class Instance {

        private static volatile DataComponent sComponent;

        public Instance() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public static void init(DataComponent component) {
            sComponent = component;
        }

        /**
         * Builds a component only when nothing is stored; an init call made after this replaces
         * the stored component for later calls.
         */
        public static DataComponent get() {
            if (sComponent == null) {
                DataComponent component = DaggerProDataComponent.builder().build();
                sComponent = component;
            }
            return sComponent;
        }
    }
}
