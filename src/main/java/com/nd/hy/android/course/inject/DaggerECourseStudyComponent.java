/*
 * Wires the course study injection together. The builder fills in any module that was not supplied
 * with a default instance. The constructor then turns each module's provide method into a
 * factory-backed Provider. The two inject methods pass a BaseManager or a CourseStudyActivity to
 * the matching members injector: BaseManager receives a StudyClientApi from the client module, and
 * CourseStudyActivity receives the view policy and the user record policy. No Provider is wrapped
 * in a cache here, so each get call runs the module method again and returns a new object.
 */
package com.nd.hy.android.course.inject;

import com.nd.hy.android.platform.course.core.service.BaseManager;
import com.nd.hy.android.platform.course.core.service.BaseManager_MembersInjector;
import com.nd.hy.android.platform.course.core.service.StudyClientApi;
import com.nd.hy.android.platform.course.core.views.CourseStudyActivity;
import com.nd.hy.android.platform.course.core.views.CourseStudyActivity_MembersInjector;
import com.nd.hy.android.platform.course.core.views.common.ICourseStudyPolicy;
import com.nd.hy.android.platform.course.core.views.common.IUserRecordPolicy;
import com.nd.sdp.imapp.fix.Hack;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class DaggerECourseStudyComponent implements ECourseStudyComponent {
  private Provider<StudyClientApi> provideClientProvider;

  private MembersInjector<BaseManager> baseManagerMembersInjector;

  private Provider<ICourseStudyPolicy> provideViewPolicyProvider;

  private Provider<IUserRecordPolicy> provideUserRecordPolicyProvider;

  private MembersInjector<CourseStudyActivity> courseStudyActivityMembersInjector;

  /**
   * Only build reaches this constructor, and by then all three module fields of the builder are
   * non-null.
   */
  private DaggerECourseStudyComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
      if (Boolean.FALSE) {
          System.out.println(Hack.class);
      }
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Same as builder().build() with no modules set, so all three default modules are used.
   */
  public static ECourseStudyComponent create() {
    return builder().build();
  }

  /**
   * The raw (Provider) and (MembersInjector) casts drop the generic types, which is why the
   * unchecked warning is suppressed. The order matters where a field is read later:
   * provideClientProvider must exist before the BaseManager injector is built from it, and both
   * policy providers must exist before the activity injector.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    this.provideClientProvider =
        ECourseClientModule_ProvideClientFactory.create(builder.eCourseClientModule);

    this.baseManagerMembersInjector = BaseManager_MembersInjector.create((Provider) provideClientProvider);

    this.provideViewPolicyProvider =
        ECourseViewModule_ProvideViewPolicyFactory.create(builder.eCourseViewModule);

    this.provideUserRecordPolicyProvider =
        ECourseConfigModule_ProvideUserRecordPolicyFactory.create(builder.eCourseConfigModule);

    // The first argument is a no-op injector for the activity's supertype members, so only the two
    // policy providers supply values to the activity.
    this.courseStudyActivityMembersInjector =
        CourseStudyActivity_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(),
            (Provider) provideViewPolicyProvider,
            (Provider) provideUserRecordPolicyProvider);
  }

  @Override
  public void inject(BaseManager manager) {
    baseManagerMembersInjector.injectMembers(manager);
  }

  @Override
  public void inject(CourseStudyActivity moduleActivity) {
    courseStudyActivityMembersInjector.injectMembers(moduleActivity);
  }

  public static final class Builder {
    private ECourseClientModule eCourseClientModule;

    private ECourseConfigModule eCourseConfigModule;

    private ECourseViewModule eCourseViewModule;

    private Builder() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Each module left unset is replaced by one made with its no-argument constructor, so build
     * never fails because a module is missing.
     */
    public ECourseStudyComponent build() {
      if (eCourseClientModule == null) {
        this.eCourseClientModule = new ECourseClientModule();
      }
      if (eCourseConfigModule == null) {
        this.eCourseConfigModule = new ECourseConfigModule();
      }
      if (eCourseViewModule == null) {
        this.eCourseViewModule = new ECourseViewModule();
      }
      return new DaggerECourseStudyComponent(this);
    }

    /**
     * Each setter rejects null at once with a NullPointerException that names the module, rather
     * than letting build fall back to a default, and returns the builder for chaining.
     */
    public Builder eCourseClientModule(ECourseClientModule eCourseClientModule) {
      if (eCourseClientModule == null) {
        throw new NullPointerException("eCourseClientModule");
      }
      this.eCourseClientModule = eCourseClientModule;
      return this;
    }

    public Builder eCourseConfigModule(ECourseConfigModule eCourseConfigModule) {
      if (eCourseConfigModule == null) {
        throw new NullPointerException("eCourseConfigModule");
      }
      this.eCourseConfigModule = eCourseConfigModule;
      return this;
    }

    public Builder eCourseViewModule(ECourseViewModule eCourseViewModule) {
      if (eCourseViewModule == null) {
        throw new NullPointerException("eCourseViewModule");
      }
      this.eCourseViewModule = eCourseViewModule;
      return this;
    }
  }
}
