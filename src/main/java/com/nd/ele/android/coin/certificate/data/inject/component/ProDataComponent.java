/*
 * Declares the singleton-scoped component over DataClientModule; DaggerProDataComponent implements
 * it and injects BaseRepository as DataComponent defines.
 */
package com.nd.ele.android.coin.certificate.data.inject.component;

import com.nd.ele.android.coin.certificate.data.inject.module.DataClientModule;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = {DataClientModule.class})
public interface ProDataComponent extends DataComponent {
}
