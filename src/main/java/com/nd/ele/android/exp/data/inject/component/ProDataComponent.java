/*
 * Singleton-scoped Dagger component over DataClientModule; DaggerProDataComponent implements it,
 * including inject.
 */
package com.nd.ele.android.exp.data.inject.component;

import com.nd.ele.android.exp.data.inject.module.DataClientModule;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = { DataClientModule.class })
public interface ProDataComponent extends DataComponent {
}
