/*
 * Singleton-scoped component built from DataLayerModule; it declares no methods of its own and
 * takes both inject methods from AppComponent.
 */
package com.nd.ele.collection.view.inject.component;

import com.nd.ele.collection.view.inject.module.DataLayerModule;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(
        modules = {DataLayerModule.class})
public interface ProAppComponent extends AppComponent{
}
