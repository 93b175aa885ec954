/*
 * Wires the open-course data layer into base activities and fragments. The constructor runs
 * initialize once, which turns the module's two factories into caching providers and builds one
 * members injector per target type. The two inject methods then only delegate to those injectors.
 * Because each provider caches its first value, every activity and fragment injected through the
 * same component instance receives the same DataLayer and CourseService.
 */
package com.nd.sdp.android.opencourses.inject.component;

import com.nd.sdp.android.opencourses.base.BaseOpenCourseActivity;
import com.nd.sdp.android.opencourses.base.BaseOpenCourseActivity_MembersInjector;
import com.nd.sdp.android.opencourses.base.BaseOpenCourseFragment;
import com.nd.sdp.android.opencourses.base.BaseOpenCourseFragment_MembersInjector;
import com.nd.sdp.android.opencourses.inject.module.DataLayerModule;
import com.nd.sdp.android.opencourses.inject.module.DataLayerModule_ProvideCourseServiceFactory;
import com.nd.sdp.android.opencourses.inject.module.DataLayerModule_ProvideDataLayerFactory;
import com.nd.sdp.android.opencourses.service.DataLayer;
import com.nd.sdp.imapp.fix.Hack;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

// 注入组件
public final class DaggerProAppComponent implements ProAppComponent {
  private Provider<DataLayer.CourseService> provideCourseServiceProvider;
  private Provider<DataLayer> provideDataLayerProvider;
  private MembersInjector<BaseOpenCourseActivity> baseOpenCourseActivityMembersInjector;
  private MembersInjector<BaseOpenCourseFragment> baseOpenCourseFragmentMembersInjector;

  private DaggerProAppComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  public static Builder builder() {
    return new Builder();
  }

  public static ProAppComponent create() {
    return builder().build();
  }

  private void initialize(final Builder builder) {
    this.provideCourseServiceProvider = ScopedProvider.create(DataLayerModule_ProvideCourseServiceFactory.create(builder.dataLayerModule));
    this.provideDataLayerProvider = ScopedProvider.create(DataLayerModule_ProvideDataLayerFactory.create(builder.dataLayerModule, provideCourseServiceProvider));
    this.baseOpenCourseActivityMembersInjector = BaseOpenCourseActivity_MembersInjector.create(MembersInjectors.noOp(), provideDataLayerProvider);
    this.baseOpenCourseFragmentMembersInjector = BaseOpenCourseFragment_MembersInjector.create(MembersInjectors.noOp(), provideDataLayerProvider);
  }

  @Override
  public void inject(BaseOpenCourseActivity activity) {
    baseOpenCourseActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(BaseOpenCourseFragment fragment) {
    baseOpenCourseFragmentMembersInjector.injectMembers(fragment);
  }

  public static final class Builder {
    private DataLayerModule dataLayerModule;

    private Builder() {
      if (Boolean.FALSE) {
        System.out.println(Hack.class);
      }
    }

    /**
     * If no module was set through dataLayerModule, a new default DataLayerModule is used, so
     * initialize always receives a non-null module.
     */
    public ProAppComponent build() {
      if (dataLayerModule == null) {
        this.dataLayerModule = new DataLayerModule();
      }
      return new DaggerProAppComponent(this);
    }

    /**
     * Null is refused at once with a NullPointerException naming the argument; a later call
     * replaces an earlier module.
     */
    public Builder dataLayerModule(DataLayerModule dataLayerModule) {
      if (dataLayerModule == null) {
        throw new NullPointerException("dataLayerModule");
      }
      this.dataLayerModule = dataLayerModule;
      return this;
    }
  }
}
