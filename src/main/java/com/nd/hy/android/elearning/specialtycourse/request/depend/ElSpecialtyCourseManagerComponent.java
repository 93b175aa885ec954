/*
 * Declares which classes can be injected and keeps one component instance in a static holder for
 * the rest of the module to reach.
 */
package com.nd.hy.android.elearning.specialtycourse.request.depend;

import com.nd.hy.android.elearning.specialtycourse.request.ElSpecialtyCourseServiceManager;
import com.nd.hy.android.elearning.specialtycourse.view.base.BaseActivity;
import com.nd.hy.android.elearning.specialtycourse.view.base.BaseFragment;
import com.nd.hy.ele.common.widget.base.BaseDialogFragment;

import org.jetbrains.annotations.NotNull;

public interface ElSpecialtyCourseManagerComponent {

    void inject(ElSpecialtyCourseServiceManager serviceManager);

    void inject(BaseActivity baseActivity);

    void inject(BaseFragment baseFragment);

    void inject(BaseDialogFragment baseDlgFragment);

    class Instance {

        /**
         * init replaces any earlier component without a check, and get returns null until init has
         * run.
         */
        static ElSpecialtyCourseManagerComponent sEleCourseManager;

        public static void init(@NotNull ElSpecialtyCourseManagerComponent component) {
            sEleCourseManager = component;
        }

        public static ElSpecialtyCourseManagerComponent get() {
            return sEleCourseManager;
        }
    }
}
