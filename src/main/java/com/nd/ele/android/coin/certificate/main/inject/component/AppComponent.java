/*
 * Declares the injection target for presenters and a static holder that hands out one shared
 * component.
 */
package com.nd.ele.android.coin.certificate.main.inject.component;

import android.support.annotation.NonNull;

import com.nd.ele.android.coin.certificate.main.viewpresenter.base.BasePresenterInstance;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Dagger App容器，主要针对Dagger2注入配置
 *
 */
abstract public interface AppComponent {

    void inject(BasePresenterInstance instance);

    class Instance {

        private static AppComponent sComponent;

        public Instance() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public static void init(@NonNull AppComponent component) {
            sComponent = component;
        }

        /**
         * Without a prior init call, this builds the default component with a fresh
         * DataLayerModule on first use. init replaces the held component for later get calls.
         */
        public static AppComponent get() {
            if (sComponent == null) {
                sComponent = DaggerProAppComponent.builder().build();
            }
            return sComponent;
        }
    }
}
