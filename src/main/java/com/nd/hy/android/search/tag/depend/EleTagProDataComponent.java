/*
 * Singleton-scoped component over EleTagDataModule that inherits its inject method. The scope
 * matches the module's @Singleton providers.
 */
package com.nd.hy.android.search.tag.depend;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = EleTagDataModule.class)
public interface EleTagProDataComponent extends EleTagDataManagerComponent {
}
