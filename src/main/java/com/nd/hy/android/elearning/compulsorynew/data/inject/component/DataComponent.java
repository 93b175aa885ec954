/*
 * Declares the single injection point for BaseManager and holds one shared component in Instance.
 * init replaces the stored component, and get returns it, building a default ProDataComponent on
 * first use when init was never called.
 */
package com.nd.hy.android.elearning.compulsorynew.data.inject.component;

import android.support.annotation.NonNull;

import com.nd.hy.android.elearning.compulsorynew.data.service.impl.BaseManager;
import com.nd.sdp.imapp.fix.Hack;

public interface DataComponent {
    void inject(BaseManager baseManager);

    class Instance{
        private static DataComponent sComponent;

        public Instance() {
            if(Boolean.FALSE){
                System.out.println(Hack.class);
            }
        }

        public synchronized static void init(@NonNull DataComponent component) {
            sComponent = component;
        }

        /**
         * Synchronized with init, so concurrent first calls build only one default component.
         */
        public synchronized static DataComponent get() {
            if (sComponent == null) {
                sComponent = DaggerProDataComponent.builder().build();
            }
            return sComponent;
        }
    }
}
