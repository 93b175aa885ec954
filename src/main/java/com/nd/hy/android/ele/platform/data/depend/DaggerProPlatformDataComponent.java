/*
 * Builds the platform's object graph from a PlatformDataModule and uses it to fill
 * PlatformServiceManager instances. The builder requires the module. The constructor wraps
 * module.provideClientApi in a caching provider and hands it to the members injector, which inject
 * then runs on each manager.
 */
package com.nd.hy.android.ele.platform.data.depend;

import com.nd.hy.android.ele.platform.data.client.ClientApi;
import com.nd.hy.android.ele.platform.data.store.PlatformServiceManager;
import com.nd.hy.android.ele.platform.data.store.PlatformServiceManager_MembersInjector;

import javax.inject.Provider;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;

/**
 * The platform's graph: one ClientApi, made on first use and shared.
 */
public final class DaggerProPlatformDataComponent implements PlatformDataComponent {

    private final MembersInjector<PlatformServiceManager> platformServiceManagerMembersInjector;

    private DaggerProPlatformDataComponent(Builder builder) {
        final PlatformDataModule module = builder.platformDataModule;
        Provider<ClientApi> clientApiProvider = new Provider<ClientApi>() {
            private ClientApi mApi;

            @Override
            public synchronized ClientApi get() {
                if (mApi == null) {
                    mApi = module.provideClientApi();
                }
                return mApi;
            }
        };
        platformServiceManagerMembersInjector = PlatformServiceManager_MembersInjector.create(
                MembersInjectors.<Enum<PlatformServiceManager>>noOp(), clientApiProvider);
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public void inject(PlatformServiceManager manager) {
        platformServiceManagerMembersInjector.injectMembers(manager);
    }

    public static final class Builder {
        private PlatformDataModule platformDataModule;

        /**
         * Private, so instances come only from builder().
         */
        private Builder() {
        }

        public Builder platformDataModule(PlatformDataModule module) {
            // Null is rejected here, and build throws IllegalStateException if this was never
            // called.
            if (module == null) {
                throw new NullPointerException("platformDataModule");
            }
            this.platformDataModule = module;
            return this;
        }

        public DaggerProPlatformDataComponent build() {
            if (platformDataModule == null) {
                throw new IllegalStateException("platformDataModule must be set");
            }
            return new DaggerProPlatformDataComponent(this);
        }
    }
}
