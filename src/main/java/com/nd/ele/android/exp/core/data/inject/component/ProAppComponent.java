/*
 * Binds AppComponent to DataLayerModule as a singleton-scoped Dagger component that
 * DaggerProAppComponent implements.
 */
package com.nd.ele.android.exp.core.data.inject.component;

import com.nd.ele.android.exp.core.data.inject.module.DataLayerModule;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(
        modules = DataLayerModule.class
)
public interface ProAppComponent extends AppComponent {
}
