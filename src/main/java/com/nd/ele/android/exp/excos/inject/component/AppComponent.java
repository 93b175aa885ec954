/*
 * Declares the injection entry points for the base activity and fragment types, and holds one
 * process-wide component. Instance.get builds the default Dagger component on its first call
 * unless init has already supplied another one.
 */
package com.nd.ele.android.exp.excos.inject.component;

import android.support.annotation.NonNull;

import com.nd.ele.android.exp.excos.vp.base.ExCosBaseCompatActivity;
import com.nd.ele.android.exp.excos.vp.base.ExCosBaseDialogFragment;
import com.nd.ele.android.exp.excos.vp.base.ExCosBaseFragment;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 注入
 */
public interface AppComponent {

    class Instance {
        private static AppComponent sComponent;

        public Instance() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public static void init(@NonNull AppComponent component) {
            Instance.sComponent = component;
        }

        public static AppComponent get() {
            // init must run before the first get for its component to be the one built on; an init
            // after get has built the default still replaces it for later get calls.
            if (sComponent == null) {
                sComponent = DaggerProAppComponent.builder().build();
            }

            return sComponent;
        }
    }

    /**
     * 备注: 不允许两个参数类型相同的inject方法
     */
    void inject(ExCosBaseFragment target);

    void inject(ExCosBaseDialogFragment target);

    void inject(ExCosBaseCompatActivity target);

}
