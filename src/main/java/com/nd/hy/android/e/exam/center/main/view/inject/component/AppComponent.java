/*
 * Lists the objects the app can inject and keeps one process-wide component in Instance. Other
 * code reaches that component through get().
 */
package com.nd.hy.android.e.exam.center.main.view.inject.component;

import android.support.annotation.NonNull;

import com.nd.hy.android.e.exam.center.main.view.base.BaseCompatActivity;
import com.nd.hy.android.e.exam.center.main.view.base.BaseDialogFragment;
import com.nd.hy.android.e.exam.center.main.view.base.BaseFragment;
import com.nd.hy.android.e.exam.center.main.view.inject.DataLayerHelper;

/**
 * 依赖注入框架
 */
public interface AppComponent {

    void inject(BaseFragment fragment);

    void inject(BaseDialogFragment dialogFragment);

    void inject(BaseCompatActivity activity);

    void inject(DataLayerHelper dataLayerHelper);

    class Instance{
        private static AppComponent sComponent;

        /**
         * Calling init before the first get() replaces the default component. A later call only
         * affects future get() calls; objects that were already injected keep what they received.
         */
        public static void init(@NonNull AppComponent component) {
            sComponent = component;
        }

        public static AppComponent get() {
            if( sComponent == null ) {
                //如果不初始化成功的话，采用默认的配置初始化
                sComponent = DaggerProAppComponent.builder().build();
            }
            return sComponent;
        }

    }
}
