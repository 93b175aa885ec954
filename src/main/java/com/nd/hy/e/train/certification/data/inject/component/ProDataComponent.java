/*
 * Singleton-scoped Dagger component over DataClientModule; DaggerProDataComponent is generated
 * from it, and it inherits inject(BaseManager) from DataComponent.
 */
package com.nd.hy.e.train.certification.data.inject.component;

import com.nd.hy.e.train.certification.data.inject.module.DataClientModule;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = DataClientModule.class)
public interface ProDataComponent extends DataComponent {
}
