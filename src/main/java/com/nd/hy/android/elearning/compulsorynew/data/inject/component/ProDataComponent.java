/*
 * Marks the DataComponent contract as a singleton-scoped Dagger component whose bindings come from
 * DataModule.
 */
package com.nd.hy.android.elearning.compulsorynew.data.inject.component;

import com.nd.hy.android.elearning.compulsorynew.data.inject.module.DataModule;

import dagger.Component;

import javax.inject.Singleton;

@Component(modules = DataModule.class)
@Singleton
public interface ProDataComponent extends DataComponent {

}
