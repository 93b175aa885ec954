package com.nd.hy.android.sdp.qa.service.inject.component;

import com.nd.hy.android.sdp.qa.service.inject.module.DataLayerModule;

import dagger.Component;

import javax.inject.Singleton;

/**
 * @Title 业务层注入 产品化模式注入
 */

@Component(modules = DataLayerModule.class)
@Singleton
public interface ProAppComponent extends AppComponent {
}
