/*
 * Marks the component @Singleton with DataLayerModule as its only module, so that module's
 * @Singleton bindings are cached per component.
 */
package com.nd.ele.android.measure.problem.inject.component;

import com.nd.ele.android.measure.problem.inject.module.DataLayerModule;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component
        (
                modules = {
                        DataLayerModule.class,
                })
public interface ProAppComponent extends AppComponent {

}
