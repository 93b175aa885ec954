/*
 * Dagger component backed by EleShareDataModule, Singleton-scoped to match its provides methods.
 */
package com.nd.hy.android.share.request.depend;

import dagger.Component;

import javax.inject.Singleton;

@Component(modules = {EleShareDataModule.class})
@Singleton
public interface ProEleShareComponent extends EleShareManagerComponent {
}
