/*
 * Builds AreaTreePresenter instances for dependency injection. Each get call takes an
 * IActivityOperator from the held provider and passes it to the presenter constructor. It then
 * hands the new object to the members injector, so any field injection runs after construction.
 * The static create method builds this factory from both collaborators.
 */
package com.nd.sdf.activityui.ui.area_tree;

import com.nd.sdp.entiprise.activity.sdk.IActivityOperator;
import com.nd.sdp.imapp.fix.Hack;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class AreaTreePresenter_Factory implements Factory<AreaTreePresenter> {
  private final MembersInjector<AreaTreePresenter> areaTreePresenterMembersInjector;

  private final Provider<IActivityOperator> pOperatorProvider;

  public AreaTreePresenter_Factory(
      MembersInjector<AreaTreePresenter> areaTreePresenterMembersInjector,
      Provider<IActivityOperator> pOperatorProvider) {
    // These asserts only check when assertions are enabled; otherwise a null argument is stored
    // here and fails later, in get.
    assert areaTreePresenterMembersInjector != null;
    this.areaTreePresenterMembersInjector = areaTreePresenterMembersInjector;
    assert pOperatorProvider != null;
    this.pOperatorProvider = pOperatorProvider;
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public AreaTreePresenter get() {
    // Construction happens first, so fields set by the members injector are still unassigned while
    // the AreaTreePresenter constructor runs.
    return MembersInjectors.injectMembers(
        areaTreePresenterMembersInjector, new AreaTreePresenter(pOperatorProvider.get()));
  }

  public static Factory<AreaTreePresenter> create(
      MembersInjector<AreaTreePresenter> areaTreePresenterMembersInjector,
      Provider<IActivityOperator> pOperatorProvider) {
    return new AreaTreePresenter_Factory(areaTreePresenterMembersInjector, pOperatorProvider);
  }
}
