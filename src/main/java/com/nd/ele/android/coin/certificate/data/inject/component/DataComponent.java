/*
 * Exposes injection of BaseRepository and keeps one shared component in Instance.
 */
package com.nd.ele.android.coin.certificate.data.inject.component;

import android.support.annotation.NonNull;

import com.nd.ele.android.coin.certificate.data.service.repository.BaseRepository;

public interface DataComponent {
    void inject(BaseRepository manager);

    class Instance {

        private static DataComponent sComponent;

        /**
         * Replaces the shared component; if get already built the default, only later get calls
         * see this one.
         */
        public static void init(@NonNull DataComponent component) {
            sComponent = component;
        }

        public static DataComponent get() {
            // Builds the default component on the first call when init was never called.
            if (sComponent == null) {
                sComponent = DaggerProDataComponent.builder()
                        .build();
            }

            return sComponent;
        }
    }
}
