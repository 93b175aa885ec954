package com.nd.hy.android.ele.platform.data.depend;

import com.nd.hy.android.ele.platform.data.store.PlatformServiceManager;

/**
 * The platform's object graph; Instance holds the live one, set by PlatformClient.init before any store is
 * used.
 */
public interface PlatformDataComponent {

    void inject(PlatformServiceManager manager);

    class Instance {
        /**
         * Null until init is called; a later init replaces the graph for every following get().
         */
        private static PlatformDataComponent sComponent;

        private Instance() {
        }

        public static void init(PlatformDataComponent component) {
            sComponent = component;
        }

        public static PlatformDataComponent get() {
            return sComponent;
        }
    }
}
