package com.nd.hy.android.e.exam.center.main.view.inject.component;

import com.nd.hy.android.e.exam.center.main.view.inject.module.DataLayerModule;

import dagger.Component;

import javax.inject.Singleton;

/**
 * 生产环境的注入
 */
@Singleton
@Component(modules = {DataLayerModule.class})
public interface ProAppComponent extends AppComponent {

}
