/*
 * Concrete ProAppComponent. The builder supplies a DataLayerModule, defaulting to a new one, and
 * initialize wires the providers once per component. The collection service provider feeds the
 * data layer provider, and both are wrapped in ScopedProvider, so each component hands out one
 * CollectionService and one DataLayer. Both members injectors share that data layer provider, so
 * every injected fragment and activity sees the same DataLayer; the inject methods only delegate
 * to the matching injector.
 */
package com.nd.ele.collection.view.inject.component;

import com.nd.ele.collection.service.protocol.DataLayer;
import com.nd.ele.collection.view.base.BaseCompatActivity;
import com.nd.ele.collection.view.base.BaseCompatActivity_MembersInjector;
import com.nd.ele.collection.view.base.BaseFragment;
import com.nd.ele.collection.view.base.BaseFragment_MembersInjector;
import com.nd.ele.collection.view.inject.module.DataLayerModule;
import com.nd.ele.collection.view.inject.module.DataLayerModule_ProvideCollectionServiceFactory;
import com.nd.ele.collection.view.inject.module.DataLayerModule_ProvideDataLayerFactory;
import com.nd.sdp.imapp.fix.Hack;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

public final class DaggerProAppComponent implements ProAppComponent {
  private Provider<DataLayer.CollectionService> provideCollectionServiceProvider;

  private Provider<DataLayer> provideDataLayerProvider;

  private MembersInjector<BaseFragment> baseFragmentMembersInjector;

  private MembersInjector<BaseCompatActivity> baseCompatActivityMembersInjector;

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
   * Shortcut for builder().build() with the default module.
   */
  public static ProAppComponent create() {  
    return builder().build();
  }

  private void initialize(final Builder builder) {  

    // Built first because the data layer factory takes this provider as input; reversing the order
    // would pass a null provider.
    this.provideCollectionServiceProvider = ScopedProvider.create(DataLayerModule_ProvideCollectionServiceFactory.create(builder.dataLayerModule));

    this.provideDataLayerProvider = ScopedProvider.create(DataLayerModule_ProvideDataLayerFactory.create(builder.dataLayerModule, provideCollectionServiceProvider));

    // The no-op supertype injectors mean no parent-class fields are injected here; the raw cast
    // bridges the generic type.
    this.baseFragmentMembersInjector =
        BaseFragment_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(), this.provideDataLayerProvider);

    this.baseCompatActivityMembersInjector =
        BaseCompatActivity_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(), this.provideDataLayerProvider);
  }

  @Override
  public void inject(BaseFragment fragment) {  
    baseFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(BaseCompatActivity activity) {  
    baseCompatActivityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private DataLayerModule dataLayerModule;

    private Builder() {  
      if (Boolean.FALSE) {
        System.out.println(Hack.class);
      }
    }

    public ProAppComponent build() {  
      // Without an explicit module the builder creates a default one, so build never leaves the
      // module null.
      if (dataLayerModule == null) {
        this.dataLayerModule = new DataLayerModule();
      }
      return new DaggerProAppComponent(this);
    }

    public Builder dataLayerModule(DataLayerModule dataLayerModule) {  
      // Rejects null at once instead of letting build silently replace it with a default.
      if (dataLayerModule == null) {
        throw new NullPointerException("dataLayerModule");
      }
      this.dataLayerModule = dataLayerModule;
      return this;
    }
  }
}
