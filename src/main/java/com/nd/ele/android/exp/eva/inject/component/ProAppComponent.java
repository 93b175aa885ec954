/*
 * Binds AppComponent's injection methods to DataLayerModule, with its singleton bindings shared
 * per component.
 */
package com.nd.ele.android.exp.eva.inject.component;

import com.nd.ele.android.exp.eva.inject.module.DataLayerModule;

import dagger.Component;

import javax.inject.Singleton;

@Component(modules = {
        DataLayerModule.class,
})
@Singleton
public interface ProAppComponent extends AppComponent{
}
