/*
 * Declares what can be injected: the period base fragment, dialog fragment, activity and the
 * analysis director. It also keeps one process-wide component. init can set that component, and
 * get builds the default Dagger component on first use if none was set.
 */
package com.nd.ele.android.exp.period.inject.component;

import android.support.annotation.NonNull;

import com.nd.ele.android.exp.period.vp.analyse.PeriodDramaAnalyseDirector;
import com.nd.ele.android.exp.period.vp.base.PeriodBaseCompatActivity;
import com.nd.ele.android.exp.period.vp.base.PeriodBaseDialogFragment;
import com.nd.ele.android.exp.period.vp.base.PeriodBaseFragment;

public interface AppComponent {

    void inject(PeriodBaseFragment instance);

    void inject(PeriodBaseDialogFragment instance);

    void inject(PeriodBaseCompatActivity instance);

    void inject(PeriodDramaAnalyseDirector instance);

    class Instance {

        private static AppComponent sComponent;

        /**
         * Replaces any current component, including one get built lazily; objects injected earlier
         * keep the dependencies they already received.
         */
        public static void init(@NonNull AppComponent component) {
            sComponent = component;
        }

        public static AppComponent get() {
            if (sComponent == null) {
                sComponent = DaggerProAppComponent.builder().build();
            }
            return sComponent;
        }
    }
}
