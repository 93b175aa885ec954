/*
 * Declares the Dagger component for ElSpecialtyCourseDataModule, inheriting every inject method;
 * @Singleton scopes its bindings to one instance.
 */
package com.nd.hy.android.elearning.specialtycourse.request.depend;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = {ElSpecialtyCourseDataModule.class})
public interface ProElSpecialtyCourseComponent extends ElSpecialtyCourseManagerComponent {

}
