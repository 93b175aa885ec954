package com.nd.hy.android.ele.exam.data.inject.component;

import com.nd.hy.android.ele.exam.data.inject.module.DataClientModule;

import dagger.Component;

import javax.inject.Singleton;

/**
 * 依赖注入组件
 */
@Singleton
@Component(modules = DataClientModule.class)
public interface ProDataComponent extends DataComponent {

}
