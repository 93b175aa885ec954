/*
 * Declares the injection point for BaseManager and keeps one process-wide DataComponent in
 * Instance. init lets a caller supply its own component; without it, get builds a
 * DaggerProDataComponent on first use and then keeps returning that object.
 */
package com.nd.hy.android.search.tag.inject.component;

import android.support.annotation.NonNull;

import com.nd.hy.android.search.tag.service.manager.BaseManager;
import com.nd.sdp.imapp.fix.Hack;

public interface DataComponent {

    void inject(BaseManager manager);

    static class Instance {

        private static DataComponent sComponent;

        public Instance() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public static void init(@NonNull final DataComponent component) {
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
