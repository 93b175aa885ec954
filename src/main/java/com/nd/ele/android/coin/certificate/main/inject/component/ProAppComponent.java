/*
 * Declares the singleton-scoped component over DataLayerModule; DaggerProAppComponent implements
 * it and AppComponent.Instance builds it by default.
 */
package com.nd.ele.android.coin.certificate.main.inject.component;

import com.nd.ele.android.coin.certificate.main.inject.module.DataLayerModule;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = { DataLayerModule.class })
public interface ProAppComponent extends AppComponent {

}
