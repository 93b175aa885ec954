/*
 * Dagger component built from EleSearchDataModule, with singleton scope, implementing the three
 * inject methods.
 */
package com.nd.hy.ele.android.search.request.depend;

import dagger.Component;

import javax.inject.Singleton;

@Singleton @Component(modules = EleSearchDataModule.class)
public interface ProEleSearchComponent extends EleSearchManagerComponent {
}
