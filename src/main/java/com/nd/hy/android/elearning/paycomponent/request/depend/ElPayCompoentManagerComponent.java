/*
 * Declares the three injection targets and a static holder through which code reaches one shared
 * component. init stores the component under a lock, while get reads the field without one. get
 * returns null until init has run, and a later init replaces the earlier component.
 */
package com.nd.hy.android.elearning.paycomponent.request.depend;

import com.nd.hy.android.elearning.paycomponent.request.ElPayComponentServiceManager;
import com.nd.hy.android.elearning.paycomponent.view.base.BaseActivity;
import com.nd.hy.android.elearning.paycomponent.view.base.BaseFragment;
import com.nd.sdp.imapp.fix.Hack;

import org.jetbrains.annotations.NotNull;

public interface ElPayCompoentManagerComponent {
    void inject(ElPayComponentServiceManager elPayComponentServiceManager);

    void inject(BaseActivity BaseActivity);

    void inject(BaseFragment BaseFragment);

    class Instance {
        private static ElPayCompoentManagerComponent sEleCourseManager;

        public Instance() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public synchronized static void init(@NotNull ElPayCompoentManagerComponent proElCoursewareComponent) {
            sEleCourseManager = proElCoursewareComponent;
        }

        public static ElPayCompoentManagerComponent get() {
            return sEleCourseManager;
        }
    }
}
