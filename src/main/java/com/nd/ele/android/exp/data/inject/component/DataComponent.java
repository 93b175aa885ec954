/*
 * Declares injection of BaseManager and keeps one process-wide component in Instance: init
 * replaces it, and get builds a default DaggerProDataComponent the first time none has been set.
 */
package com.nd.ele.android.exp.data.inject.component;

import android.support.annotation.NonNull;

import com.nd.ele.android.exp.data.service.manager.BaseManager;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 用于注入ServiceImpl中@Inject的依赖
 *
 */
public interface DataComponent {

    void inject(BaseManager service);

    /**
     * for 多模块共用 DataComponent
     */
    class Instance{
        private static DataComponent sComponent;

        public Instance() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public static void init(@NonNull DataComponent component) {
            // Replacing the component after get has run affects later callers only; managers
            // already injected keep what they received.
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
