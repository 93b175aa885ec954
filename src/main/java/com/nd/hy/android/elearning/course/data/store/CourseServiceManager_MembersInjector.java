/*
 * Injects the ClientApi and CourseNoteApi fields of a CourseServiceManager instance. The supertype
 * injector runs first, and then each field is filled from its own provider. The static create
 * method only wraps the constructor, so both entry points give the same injector.
 */
package com.nd.hy.android.elearning.course.data.store;

import com.nd.hy.android.elearning.course.data.client.ClientApi;
import com.nd.hy.android.elearning.course.data.client.CourseNoteApi;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CourseServiceManager_MembersInjector
    implements MembersInjector<CourseServiceManager> {
  /**
   * Handles members declared above CourseServiceManager. It is always called before this class
   * sets its own fields.
   */
  private final MembersInjector<Enum<CourseServiceManager>> supertypeInjector;
  private final Provider<ClientApi> mClientApiProvider;
  private final Provider<CourseNoteApi> mCourseNoteApiProvider;

  public CourseServiceManager_MembersInjector(
      MembersInjector<Enum<CourseServiceManager>> supertypeInjector,
      Provider<ClientApi> mClientApiProvider,
      Provider<CourseNoteApi> mCourseNoteApiProvider) {
    // These assert statements only run when the JVM has assertions enabled. Without that, null
    // providers are stored here and fail later, when injectMembers calls get.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mClientApiProvider != null;
    this.mClientApiProvider = mClientApiProvider;
    assert mCourseNoteApiProvider != null;
    this.mCourseNoteApiProvider = mCourseNoteApiProvider;
  }

  @Override
  public void injectMembers(CourseServiceManager instance) {
    // Fails fast with a clear message, before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // Each injection calls get on the provider again. Whether that returns a shared or a new
    // instance depends on how the provider was bound.
    instance.mClientApi = mClientApiProvider.get();
    instance.mCourseNoteApi = mCourseNoteApiProvider.get();
  }

  public static MembersInjector<CourseServiceManager> create(
      MembersInjector<Enum<CourseServiceManager>> supertypeInjector,
      Provider<ClientApi> mClientApiProvider,
      Provider<CourseNoteApi> mCourseNoteApiProvider) {
    return new CourseServiceManager_MembersInjector(
        supertypeInjector, mClientApiProvider, mCourseNoteApiProvider);
  }
}
