/*
 * A Dagger component built from EleMyStudyDataModule that implements EleMyStudyManagerComponent's
 * inject methods.
 */
package com.nd.hy.android.elearning.mystudy.request.depend;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = { EleMyStudyDataModule.class })
public interface ProEleMyStudyComponent extends EleMyStudyManagerComponent {

}
