/*
 * Declares injection entry points for the base fragment, dialog fragment and activity types, plus
 * a static holder that keeps one process-wide component. Callers inject through Instance.get().
 * init can set the held component, and get builds a DaggerProAppComponent on first use if none was
 * set.
 */
package com.nd.ele.android.exp.pk.inject.component;

import android.support.annotation.NonNull;

import com.nd.ele.android.exp.pk.vp.base.PkBaseCompatActivity;
import com.nd.ele.android.exp.pk.vp.base.PkBaseDialogFragment;
import com.nd.ele.android.exp.pk.vp.base.PkBaseFragment;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Des : App基础组件，包含整个app的injection
 */
public interface AppComponent {
    void inject(PkBaseFragment fragment);

    void inject(PkBaseDialogFragment dialogFragment);

    void inject(PkBaseCompatActivity activity);

    /**
     * Component的实例管理类
     */
    class Instance {
        private static AppComponent sComponent;

        public Instance() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * 在 Application#onCreate 中init
         */
        public static void init(@NonNull AppComponent component) {
            // Replaces any component already held, including one that get created lazily.
            sComponent = component;
        }

        /**
         * 直接使用，未init时自动创建默认的Component
         */
        public static AppComponent get() {
            if (sComponent == null) {
                sComponent = DaggerProAppComponent.builder().build();
            }
            return sComponent;
        }
    }


}
