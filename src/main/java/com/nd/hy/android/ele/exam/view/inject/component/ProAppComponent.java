/*
 * Ties AppComponent's inject methods to DataLayerModule in a singleton-scoped Dagger component.
 */
package com.nd.hy.android.ele.exam.view.inject.component;

import com.nd.hy.android.ele.exam.view.inject.module.DataLayerModule;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = {
    DataLayerModule.class,
})
public interface ProAppComponent extends AppComponent {
}
