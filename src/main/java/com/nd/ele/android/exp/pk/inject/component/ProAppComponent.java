package com.nd.ele.android.exp.pk.inject.component;

import com.nd.ele.android.exp.pk.inject.module.DataLayerModule;

import dagger.Component;

import javax.inject.Singleton;

/**
 * Des : 工程内Component 使用dagger2自动创建
 */
@Singleton
@Component(modules = {DataLayerModule.class})
public interface ProAppComponent extends AppComponent {
}
