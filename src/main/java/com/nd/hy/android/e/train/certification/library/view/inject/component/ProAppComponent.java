package com.nd.hy.android.e.train.certification.library.view.inject.component;

import com.nd.hy.android.e.train.certification.library.view.inject.module.DataLayerModule;

import dagger.Component;

import javax.inject.Singleton;

/**
 * Application生命周期内的模块之间的公用类
 * 
 */
@Singleton
@Component(modules = { DataLayerModule.class })
public interface ProAppComponent extends AppComponent {

}
