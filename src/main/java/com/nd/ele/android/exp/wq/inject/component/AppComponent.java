package com.nd.ele.android.exp.wq.inject.component;

import android.support.annotation.NonNull;

import com.nd.ele.android.exp.wq.base.BaseWqCompatActivity;
import com.nd.ele.android.exp.wq.base.BaseWqDialogFragment;
import com.nd.ele.android.exp.wq.base.BaseWqFragment;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Components implementing this interface inject dependencies into the three base classes. Instance
 * holds the one shared component.
 */
public interface AppComponent {
    /**
     * Inject components to BaseWqCompatActivity
     * @param baseWqCompatActivity
     */
    void inject(BaseWqCompatActivity baseWqCompatActivity);

    /**
     * Inject components to BaseWqDialogFragment
     * @param baseWqDialogFragment
     */
    void inject(BaseWqDialogFragment baseWqDialogFragment);

    /**
     * Inject components to BaseWqFragment
     * @param baseWqFragment
     */
    void inject(BaseWqFragment baseWqFragment);


    /**
     * A static inner class that manage single AppComponent instance
     */
    class Instance {

        private static AppComponent sComponent;

        public Instance() {
            // Boolean.FALSE unboxes to false, so this branch never runs. It only keeps a
            // compile-time reference to Hack.
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * init custom AppComponent
         *
         * @param component - implementation of AppComponent
         */
        public static void init(@NonNull AppComponent component) {
            // This overwrites any component already set, including one that get() created lazily.
            // Injections done before this call keep their old dependencies.
            sComponent = component;
        }

        /**
         * get AppComponent, if it's not initialized, using default
         *
         * @return - AppComponent instance
         */
        public static AppComponent get() {
            // Falls back to the Dagger-built ProAppComponent on first use. After that, init() only
            // replaces the instance if it is called again.
            if (sComponent == null)
                sComponent = DaggerProAppComponent.builder().build();
            return sComponent;
        }


    }
}
