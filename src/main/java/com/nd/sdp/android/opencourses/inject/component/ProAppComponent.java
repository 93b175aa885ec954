package com.nd.sdp.android.opencourses.inject.component;

import com.nd.sdp.android.opencourses.inject.module.DataLayerModule;

import dagger.Component;

import javax.inject.Singleton;

/**
 * 公开课第三方模块入口
 */
@Singleton
@Component(
        modules = {DataLayerModule.class}
)
public interface ProAppComponent extends AppComponent {

}
