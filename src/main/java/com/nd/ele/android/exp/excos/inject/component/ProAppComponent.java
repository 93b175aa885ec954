/*
 * Dagger component definition that uses DataLayerModule's bindings in Singleton scope and inherits
 * its inject methods from AppComponent.
 */
package com.nd.ele.android.exp.excos.inject.component;

import com.nd.ele.android.exp.excos.inject.module.DataLayerModule;

import dagger.Component;

import javax.inject.Singleton;

@Component(modules = { DataLayerModule.class })
@Singleton
public interface ProAppComponent extends AppComponent {

}
