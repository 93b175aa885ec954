/*
 * Marks the injection interface as a singleton-scoped Dagger component backed by DataLayerModule.
 */
package com.nd.ele.android.exp.main.inject.component;

import com.nd.ele.android.exp.main.inject.module.DataLayerModule;

import dagger.Component;

import javax.inject.Singleton;

@Component(modules = {DataLayerModule.class})
@Singleton
public interface ProAppComponent extends AppComponent {
}
