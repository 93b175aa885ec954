/*
 * Fills the injected fields of a BaseOpenCourseFragment the same way as for the activity. The
 * BaseEleFragment injector runs first, then mDataLayer is set from the provider. The create method
 * wraps the constructor.
 */
package com.nd.sdp.android.opencourses.base;

import com.nd.ele.android.view.base.BaseEleFragment;
import com.nd.sdp.android.opencourses.service.DataLayer;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseOpenCourseFragment_MembersInjector
    implements MembersInjector<BaseOpenCourseFragment> {

  public BaseOpenCourseFragment_MembersInjector(
      MembersInjector<BaseEleFragment> supertypeInjector,
      Provider<DataLayer> mDataLayerProvider) {  
    // Checked only when JVM assertions are enabled.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mDataLayerProvider != null;
    this.mDataLayerProvider = mDataLayerProvider;
  }

  @Override
  public void injectMembers(BaseOpenCourseFragment instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Superclass injection runs before the DataLayer field is assigned.
    supertypeInjector.injectMembers(instance);
    // Writes the field directly, so mDataLayer must stay visible to this package.
    instance.mDataLayer = mDataLayerProvider.get();
  }
  
  private final MembersInjector<BaseEleFragment> supertypeInjector;
  private final Provider<DataLayer> mDataLayerProvider;

  public static MembersInjector<BaseOpenCourseFragment> create(
      MembersInjector<BaseEleFragment> supertypeInjector,
      Provider<DataLayer> mDataLayerProvider) {      
    return new BaseOpenCourseFragment_MembersInjector(supertypeInjector, mDataLayerProvider);
  }
}
