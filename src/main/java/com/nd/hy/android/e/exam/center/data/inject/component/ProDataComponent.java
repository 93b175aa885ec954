package com.nd.hy.android.e.exam.center.data.inject.component;

import com.nd.hy.android.e.exam.center.data.inject.module.DataClientModule;

import dagger.Component;

import javax.inject.Singleton;

/**
 * 商用环境的component
 */
@Singleton
@Component(modules = DataClientModule.class)
public interface ProDataComponent extends DataComponent {

}
