package com.nd.hy.android.sdp.qa.service.inject.component;

import com.nd.hy.android.sdp.qa.service.inject.module.DataClientModule;

import dagger.Component;

import javax.inject.Singleton;

/**
 * @Title 业务数据层注入，产品化模式注入
 */
@Component(modules = DataClientModule.class)
@Singleton
public interface ProDataComponent extends DataComponent {
}
