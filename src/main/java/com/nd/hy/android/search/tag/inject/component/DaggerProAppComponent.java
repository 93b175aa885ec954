/*
 * Turns the DataLayerModule bindings into providers and uses them to fill the dependencies of
 * SearchTagView and BaseTagDialogFragment. The Builder supplies the module, using a new
 * DataLayerModule when none is set, and the private constructor runs initialize once. After that
 * each inject call hands its target to a members injector that reads the shared DataLayer
 * provider. Both providers are wrapped in ScopedProvider, so one component instance creates at
 * most one EleSearchTagService and one DataLayer, and every injected view and fragment shares
 * them.
 */
package com.nd.hy.android.search.tag.inject.component;

import com.nd.hy.android.search.tag.base.BaseTagDialogFragment;
import com.nd.hy.android.search.tag.base.BaseTagDialogFragment_MembersInjector;
import com.nd.hy.android.search.tag.inject.module.DataLayerModule;
import com.nd.hy.android.search.tag.inject.module.DataLayerModule_ProvideDataLayerFactory;
import com.nd.hy.android.search.tag.inject.module.DataLayerModule_ProvideExamServiceFactory;
import com.nd.hy.android.search.tag.service.DataLayer;
import com.nd.hy.android.search.tag.view.widget.SearchTagView;
import com.nd.hy.android.search.tag.view.widget.SearchTagView_MembersInjector;
import com.nd.sdp.imapp.fix.Hack;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

public final class DaggerProAppComponent implements ProAppComponent {
  private Provider<DataLayer.EleSearchTagService> provideExamServiceProvider;
  private Provider<DataLayer> provideDataLayerProvider;
  private MembersInjector<SearchTagView> searchTagViewMembersInjector;
  private MembersInjector<BaseTagDialogFragment> baseTagDialogFragmentMembersInjector;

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

  /**
   * Same as builder().build(), so it always uses a new default DataLayerModule.
   */
  public static ProAppComponent create() {  
      return builder().build();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {  
    this.provideExamServiceProvider = ScopedProvider.create(DataLayerModule_ProvideExamServiceFactory.create(builder.dataLayerModule));
    this.provideDataLayerProvider = ScopedProvider.create(DataLayerModule_ProvideDataLayerFactory.create(builder.dataLayerModule, provideExamServiceProvider));
    // The no-op supertype injector means no fields declared by RelativeLayout are injected, only
    // SearchTagView's own members.
    this.searchTagViewMembersInjector = SearchTagView_MembersInjector.create(MembersInjectors.<android.widget.RelativeLayout>noOp(), provideDataLayerProvider);
    // Uses the same provideDataLayerProvider as the view injector, so fragments and views see one
    // DataLayer per component.
    this.baseTagDialogFragmentMembersInjector = BaseTagDialogFragment_MembersInjector.create(MembersInjectors.<com.nd.ele.android.view.base.BaseEleDialogFragment>noOp(), provideDataLayerProvider);
  }

  @Override
  public void inject(SearchTagView searchTagView) {
    searchTagViewMembersInjector.injectMembers(searchTagView);
  }

  @Override
  public void inject(BaseTagDialogFragment fragment) {
    baseTagDialogFragmentMembersInjector.injectMembers(fragment);
  }

  public static final class Builder {
    private DataLayerModule dataLayerModule;
  
    private Builder() {  
      if (Boolean.FALSE) {
        System.out.println(Hack.class);
      }
    }
  
    /**
     * A module not set through dataLayerModule is replaced here with a default one, so the
     * factories never receive null.
     */
    public ProAppComponent build() {
      if (dataLayerModule == null) {
        this.dataLayerModule = new DataLayerModule();
      }
      return new DaggerProAppComponent(this);
    }
  
    /**
     * Rejects null at once with a NullPointerException, so the null check in build only covers the
     * case where this was never called.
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
