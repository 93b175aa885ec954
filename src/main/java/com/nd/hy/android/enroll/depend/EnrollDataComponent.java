/*
 * Singleton-scoped component over EnrollDataModule that exposes only the inherited inject method.
 */
package com.nd.hy.android.enroll.depend;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = EnrollDataModule.class)
public interface EnrollDataComponent extends EnrollDataManagerComponent{
}
