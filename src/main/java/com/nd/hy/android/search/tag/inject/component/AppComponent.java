/*
 * Declares the injection entry points for the search tag view and the tag dialog fragment, and
 * keeps one process-wide component in Instance. A caller may install its own component with init;
 * otherwise get lazily builds a default DaggerProAppComponent.
 */
package com.nd.hy.android.search.tag.inject.component;

import android.support.annotation.NonNull;

import com.nd.hy.android.search.tag.base.BaseTagDialogFragment;
import com.nd.hy.android.search.tag.view.widget.SearchTagView;
import com.nd.sdp.imapp.fix.Hack;

public interface AppComponent {

    void inject(SearchTagView searchTagView);

    void inject(BaseTagDialogFragment fragment);

    static class Instance {

        private static AppComponent sComponent;

        public Instance() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * Replaces the shared component, so every later get returns this one instead of building
         * the default.
         */
        public static void init(@NonNull final AppComponent component) {
            sComponent = component;
        }

        public static AppComponent get() {
            // The default is built only when get finds no component, that is, before any init
            // call; after that the same object is returned.
            if (sComponent == null) {
                sComponent = DaggerProAppComponent.builder().build();
            }
            return sComponent;
        }
    }
}
