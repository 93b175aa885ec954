/*
 * Marks the app component as singleton-scoped and wires DataLayerModule into it, so DataLayer and
 * its service are made once per component.
 */
package com.nd.hy.android.ele.evaluation.service.inject.component;

import com.nd.hy.android.ele.evaluation.service.inject.module.DataLayerModule;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(
        modules = {
                DataLayerModule.class
        }
)
public interface ProAppComponent extends AppComponent {

}
