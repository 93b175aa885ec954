/*
 * Declares which view base classes can be injected, and keeps one process-wide component for them.
 * init installs a component. get returns the installed one, or lazily builds a default
 * DaggerProLibsComponent the first time nothing has been installed.
 */
package com.nd.hy.android.elearning.compulsorynew.inject.component;

import android.support.annotation.NonNull;

import com.nd.hy.android.elearning.compulsorynew.view.base.BaseActivity;
import com.nd.hy.android.elearning.compulsorynew.view.base.BaseDialogFragment;
import com.nd.hy.android.elearning.compulsorynew.view.base.BaseFragment;
import com.nd.sdp.imapp.fix.Hack;

public interface LibsComponent {

    void inject(BaseActivity target);
    void inject(BaseFragment target);
    void inject(BaseDialogFragment dialogFragment);


    class Instance {
        private static LibsComponent sComponent;

        public Instance() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * Replaces any current component, including one built lazily by get(). Views that were
         * already injected keep the objects they received earlier. Shares the class lock with
         * get().
         */
        public static synchronized void init(@NonNull LibsComponent component) {
            sComponent = component;
        }

        /**
         * Because it is synchronized, concurrent first calls build only one default component.
         */
        public static synchronized LibsComponent get() {
            if (sComponent == null) {
                sComponent = DaggerProLibsComponent.builder().build();
            }
            return sComponent;
        }
    }
}
