/*
 * Declares the singleton-scoped component that fulfils AppComponent's inject methods from
 * DataLayerModule.
 */
package com.nd.ele.android.exp.wq.inject.component;

import com.nd.ele.android.exp.wq.inject.module.DataLayerModule;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = DataLayerModule.class)
public interface ProAppComponent extends AppComponent {
}
