/*
 * Dagger component interface combining the LibsComponent inject methods with DataLayerModule
 * bindings.
 */
package com.nd.hy.android.elearning.compulsorynew.inject.component;

import com.nd.hy.android.elearning.compulsorynew.view.module.DataLayerModule;

import dagger.Component;

import javax.inject.Singleton;

/**
 * The Singleton scope is what lets the component cache its scoped providers.
 */
@Component(modules = {DataLayerModule.class})
@Singleton
public interface ProLibsComponent extends LibsComponent {
}
