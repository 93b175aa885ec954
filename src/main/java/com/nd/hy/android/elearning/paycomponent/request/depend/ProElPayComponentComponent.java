/*
 * Binds the injection contract to ElPayComponentDataModule under singleton scope, giving one
 * instance of each @Singleton binding per component.
 */
package com.nd.hy.android.elearning.paycomponent.request.depend;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(
        modules = {ElPayComponentDataModule.class}
)
public interface ProElPayComponentComponent extends ElPayCompoentManagerComponent {

}
