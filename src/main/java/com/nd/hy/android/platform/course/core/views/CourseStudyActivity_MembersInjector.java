/*
 * Fills the injected fields of a CourseStudyActivity. The BaseToolbarActivity injector runs first,
 * then the two policy fields are assigned from their providers. create is the factory that wires
 * the three dependencies in.
 */
package com.nd.hy.android.platform.course.core.views;

import com.nd.hy.android.platform.course.core.views.base.BaseToolbarActivity;
import com.nd.hy.android.platform.course.core.views.common.ICourseStudyPolicy;
import com.nd.hy.android.platform.course.core.views.common.IUserRecordPolicy;
import com.nd.sdp.imapp.fix.Hack;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CourseStudyActivity_MembersInjector implements MembersInjector<CourseStudyActivity> {
  private final MembersInjector<BaseToolbarActivity> supertypeInjector;
  private final Provider<ICourseStudyPolicy> mCourseStudyPolicyProvider;
  private final Provider<IUserRecordPolicy> mUserRecordPolicyProvider;

  public CourseStudyActivity_MembersInjector(MembersInjector<BaseToolbarActivity> supertypeInjector,
      Provider<ICourseStudyPolicy> mCourseStudyPolicyProvider,
      Provider<IUserRecordPolicy> mUserRecordPolicyProvider) {
    // These asserts check only when assertions are enabled; otherwise a null argument is stored
    // and fails later with a NullPointerException in injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mCourseStudyPolicyProvider != null;
    this.mCourseStudyPolicyProvider = mCourseStudyPolicyProvider;
    assert mUserRecordPolicyProvider != null;
    this.mUserRecordPolicyProvider = mUserRecordPolicyProvider;
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public void injectMembers(CourseStudyActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Superclass members are injected first, so the base activity's fields are set before this
    // class's own fields.
    supertypeInjector.injectMembers(instance);
    // get() is called on every injection, so whether two activities share one policy instance is
    // decided by the provider.
    instance.mCourseStudyPolicy = mCourseStudyPolicyProvider.get();
    instance.mUserRecordPolicy = mUserRecordPolicyProvider.get();
  }

  public static MembersInjector<CourseStudyActivity> create(MembersInjector<BaseToolbarActivity> supertypeInjector, Provider<ICourseStudyPolicy> mCourseStudyPolicyProvider, Provider<IUserRecordPolicy> mUserRecordPolicyProvider) {  
      return new CourseStudyActivity_MembersInjector(supertypeInjector, mCourseStudyPolicyProvider, mUserRecordPolicyProvider);
  }
}
