/*
 * Same shape as the ClientApi factory, for CourseNoteApi: each get calls provideCourseNoteApi on
 * the stored module and throws rather than return null.
 */
package com.nd.hy.android.elearning.course.data.depend;

import com.nd.hy.android.elearning.course.data.client.CourseNoteApi;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Provides the module's provideCourseNoteApi binding to the component.
 */
public final class EleCourseDataModule_ProvideCourseNoteApiFactory implements Factory<CourseNoteApi> {
  private final EleCourseDataModule module;

  public EleCourseDataModule_ProvideCourseNoteApiFactory(EleCourseDataModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public CourseNoteApi get() {
    CourseNoteApi provided = module.provideCourseNoteApi();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  /**
   * Static entry point that only wraps the module, so nothing is built until get is first called.
   */
  public static Factory<CourseNoteApi> create(EleCourseDataModule module) {
    return new EleCourseDataModule_ProvideCourseNoteApiFactory(module);
  }
}
