/*
 * Declares the single injection point for managers and keeps one process-wide DataComponent that
 * startup code stores through init and others read through get.
 */
package com.nd.hy.android.ele.evaluation.service.inject.component;

import com.nd.hy.android.ele.evaluation.service.impl.BaseManager;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Function: 注入Manager
 */
public interface DataComponent {
    public class Instance {
        private volatile static DataComponent sComponent;

        public Instance() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * Unlike AppComponent.Instance.init, this accepts null, which clears the stored component.
         */
        public static void init(DataComponent component) {
            sComponent = component;
        }

        public static DataComponent get() {
            return sComponent;
        }
    }

    void inject(BaseManager manager);
}
