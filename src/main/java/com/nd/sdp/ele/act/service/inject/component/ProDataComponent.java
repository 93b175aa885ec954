/*
 * Singleton-scoped Dagger component interface over DataClientModule, implemented by
 * DaggerProDataComponent.
 */
package com.nd.sdp.ele.act.service.inject.component;

import com.nd.sdp.ele.act.service.inject.module.DataClientModule;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = { DataClientModule.class })
public interface ProDataComponent extends DataComponent {

}
