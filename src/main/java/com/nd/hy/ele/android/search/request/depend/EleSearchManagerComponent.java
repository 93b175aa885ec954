/*
 * Contract for the component that injects the search manager and base screens, plus a static slot
 * holding the one component the app uses. EleSearchServiceManager reads that slot in its
 * constructor, so init must run before any manager is created.
 */
package com.nd.hy.ele.android.search.request.depend;

import com.nd.hy.ele.android.search.request.EleSearchServiceManager;
import com.nd.hy.ele.android.search.view.base.BaseActivity;
import com.nd.hy.ele.android.search.view.base.BaseFragment;

import org.jetbrains.annotations.NotNull;

public interface EleSearchManagerComponent {

    void inject(EleSearchServiceManager manager);
    void inject(BaseActivity baseActivity);
    void inject(BaseFragment baseFragment);


    class Instance {
        /**
         * Stays null until init is called; a later init replaces the stored component.
         */
        static EleSearchManagerComponent sEleCourseManager;

        public static void init(@NotNull EleSearchManagerComponent eleSearchManagerComponent){
            sEleCourseManager = eleSearchManagerComponent;
        }

        /**
         * Returns null before init; callers such as EleSearchServiceManager then throw
         * NullPointerException when they call inject.
         */
        public static EleSearchManagerComponent get(){
            return sEleCourseManager;
        }
    }
}
