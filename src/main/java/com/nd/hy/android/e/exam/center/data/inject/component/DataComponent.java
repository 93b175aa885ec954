/*
 * Holds one process-wide DataComponent. init lets a caller install any implementation, and get
 * builds the default production component on first use if none was installed, then keeps returning
 * that same instance.
 */
package com.nd.hy.android.e.exam.center.data.inject.component;

import android.support.annotation.NonNull;

import com.nd.hy.android.e.exam.center.data.service.manager.BaseManager;
import com.nd.sdp.imapp.fix.Hack;

/**
 * data module依赖component
 */
public interface DataComponent {
    void inject(BaseManager baseManager);

    class Instance {
        private static DataComponent sComponent;

        public Instance() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public static void init(@NonNull DataComponent component) {
            sComponent = component;
        }

        /**
         * Calling init after get replaces the stored component for later callers. Managers that
         * were already injected keep the objects they received.
         */
        public static DataComponent get() {
            if (sComponent == null) {
                sComponent = DaggerProDataComponent.builder()
                                                   .build();
            }
            return sComponent;

        }
    }
}
