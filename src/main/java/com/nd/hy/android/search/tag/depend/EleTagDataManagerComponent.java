/*
 * Declares the injection entry point for EleTagServiceManager and keeps one process-wide component
 * in Instance. init stores only the first component it is passed. get returns that component, or
 * null before init has been called.
 */
package com.nd.hy.android.search.tag.depend;

import com.nd.hy.android.search.tag.store.EleTagServiceManager;
import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.annotation.NotNull;

public interface EleTagDataManagerComponent {

    void inject(EleTagServiceManager tagServiceManager);

    class Instance {

        /**
         * Declared volatile so that the double-checked read in init, and the reads in get, see a
         * fully published reference.
         */
        private static volatile EleTagDataManagerComponent sEleTagDataManagerComponent;

        public Instance() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * The first call wins: later calls are ignored without error, even when they pass a
         * different component. The outer check skips locking once a component is set.
         */
        public static void init(@NotNull EleTagDataManagerComponent eleTagDataManagerComponent) {
            if (sEleTagDataManagerComponent == null) {
                synchronized (EleTagDataManagerComponent.Instance.class) {
                    if (sEleTagDataManagerComponent == null) {
                        sEleTagDataManagerComponent = eleTagDataManagerComponent;
                    }
                }
            }
        }

        public static EleTagDataManagerComponent get() {
            return sEleTagDataManagerComponent;
        }
    }

}
