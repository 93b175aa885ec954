/*
 * A singleton-scoped Dagger component backed by DataLayerModule that adds nothing to
 * AppComponent's injection targets.
 */
package com.nd.ele.android.exp.period.inject.component;

import com.nd.ele.android.exp.period.inject.module.DataLayerModule;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = {DataLayerModule.class})
public interface ProAppComponent extends AppComponent {

}
