/*
 * Declares the injection entry points for activities, fragments, dialog fragments and services,
 * and holds one process-wide component that callers register with init and read back with get.
 */
package com.nd.hy.android.ele.evaluation.service.inject.component;

import android.app.Service;
import android.support.annotation.NonNull;

import com.nd.hy.android.ele.evaluation.view.base.BaseActivity;
import com.nd.hy.android.ele.evaluation.view.base.BaseDialogFragment;
import com.nd.hy.android.ele.evaluation.view.base.BaseFragment;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Function: 注入Activity、Fragment等
 */
public interface AppComponent {
    public class Instance {
        private volatile static AppComponent sComponent;

        public Instance() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public static void init(@NonNull AppComponent component) {
            sComponent = component;
        }

        /**
         * Returns null until init has run; the field is volatile, so a component stored on one
         * thread is seen by others.
         */
        public static AppComponent get() {
            return sComponent;
        }
    }

    void inject(BaseActivity activity);

    void inject(BaseFragment fragment);

    void inject(BaseDialogFragment dialogFragment);

    void inject(Service service);
}
