/*
 * Declares the injection targets for the my-study feature: base activities, fragments, dialog
 * fragments and the service manager. The nested Instance holder keeps one process-wide component
 * that callers fetch after it has been set.
 */
package com.nd.hy.android.elearning.mystudy.request.depend;

import com.nd.hy.android.elearning.mystudy.request.EleMyStudyServiceManager;
import com.nd.hy.android.elearning.mystudy.view.base.BaseActivity;
import com.nd.hy.android.elearning.mystudy.view.base.BaseDialogFragment;
import com.nd.hy.android.elearning.mystudy.view.base.BaseFragment;

import org.jetbrains.annotations.NotNull;

public interface EleMyStudyManagerComponent {

    /**
     * A static holder with no locking. The field is package-visible, so code in this package can
     * also set it directly.
     */
    public class Instance {
        static EleMyStudyManagerComponent sEleCourseManager;

        /**
         * Must run before any get() call. A later call replaces the stored component for every
         * caller.
         */
        public static void init(@NotNull EleMyStudyManagerComponent component) {
            sEleCourseManager = component;
        }

        /**
         * Returns null until init has been called.
         */
        public static EleMyStudyManagerComponent get() {
            return sEleCourseManager;
        }
    }

    /**
     * Fills the injectable fields of the given object from the component's bindings. The same
     * applies to each inject overload below.
     */
    void inject(BaseActivity baseActivity);

    void inject(BaseFragment baseFragment);

    void inject(BaseDialogFragment baseDialogFragment);

    void inject(EleMyStudyServiceManager serviceManager);


}
