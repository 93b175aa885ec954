/*
 * Injection entry point for BaseManager, plus a static holder, Instance, that lets callers install
 * another component through init or lazily get the default Dagger-built one.
 */
package com.nd.hy.e.train.certification.data.inject.component;

import android.support.annotation.NonNull;

import com.nd.hy.e.train.certification.data.service.manager.BaseManager;

public interface DataComponent {

    void inject(BaseManager baseManager);


    class Instance
    {

        private static DataComponent sComponent;

        public static void init(@NonNull DataComponent component)
        {
            sComponent = component;

        }

        public static DataComponent get()
        {
            // Builds the default ProDataComponent only on first use; a later init call replaces
            // it.
            if (sComponent == null) {
                sComponent = DaggerProDataComponent.builder().build();
            }
            return sComponent;
        }
    }
}
