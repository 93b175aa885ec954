/*
 * Binds DataComponent to DataClientModule as a singleton-scoped component, so its @Singleton
 * provider methods yield one instance per component.
 */
package com.nd.ele.collection.service.inject.component;

import com.nd.ele.collection.service.inject.module.DataClientModule;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = {DataClientModule.class,})
public interface ProDataComponent extends DataComponent {}
