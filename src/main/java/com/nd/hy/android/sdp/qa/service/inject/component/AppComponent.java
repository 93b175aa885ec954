/*
 * Declares the injection entry points for base activities, fragments, dialog fragments and
 * services, plus a static holder through which one component is set by init and read by get.
 */
package com.nd.hy.android.sdp.qa.service.inject.component;

import android.app.Service;
import android.support.annotation.NonNull;

import com.nd.hy.android.sdp.qa.view.base.BaseActivity;
import com.nd.hy.android.sdp.qa.view.base.BaseDialogFragment;
import com.nd.hy.android.sdp.qa.view.base.BaseFragment;
import com.nd.sdp.imapp.fix.Hack;

/**
 * @Title Applicatoin 层注入
 */
public interface AppComponent {

    void inject(BaseActivity baseActivity);
    void inject(BaseFragment baseFragment);
    void inject(BaseDialogFragment baseDialogFragment);
    void inject(Service service);


   class Instance {
        /**
         * Shared by all callers; volatile so a component stored by init on one thread is seen by
         * get on another.
         */
        private static volatile AppComponent sComponent;

        public Instance() {
            // never runs; keeps a reference to the hotfix Hack class
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public static void init(@NonNull final AppComponent component){
            sComponent=component;
        }

        /**
         * Returns null until init has run.
         */
        public static AppComponent get() {
            return sComponent;
        }
   }


}
