/*
 * Fills EnrollServiceManager's two package-private client fields from providers, which requires it
 * to sit in the same package. The component passes scoped providers, so each injection assigns the
 * same EnrollApi and EnrollGateway instances.
 */
package com.nd.hy.android.enroll.depend;

import com.nd.hy.android.enroll.client.EnrollApi;
import com.nd.hy.android.enroll.client.EnrollGateway;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EnrollServiceManager_MembersInjector
        implements MembersInjector<EnrollServiceManager> {
    private final MembersInjector<Enum<EnrollServiceManager>> supertypeInjector;
    private final Provider<EnrollApi> mEnrollApiProvider;
    private final Provider<EnrollGateway> mEnrollGatewayProvider;

    public EnrollServiceManager_MembersInjector(MembersInjector<Enum<EnrollServiceManager>> supertypeInjector,
                                                Provider<EnrollApi> mEnrollApiProvider,
                                                Provider<EnrollGateway> mEnrollGatewayProvider) {
        assert supertypeInjector != null;
        this.supertypeInjector = supertypeInjector;
        assert mEnrollApiProvider != null;
        this.mEnrollApiProvider = mEnrollApiProvider;
        assert mEnrollGatewayProvider != null;
        this.mEnrollGatewayProvider = mEnrollGatewayProvider;
    }

    @Override
    public void injectMembers(EnrollServiceManager instance) {
        // Injecting into null is rejected up front rather than failing on the first field write.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Supertype members are injected first so that subclass values are set last; here the
        // component supplies a no-op injector for the Enum parent.
        supertypeInjector.injectMembers(instance);
        // Each provider's get is called at injection time, so a client that does not exist yet is
        // built on the first injection.
        instance.mEnrollApi = mEnrollApiProvider.get();
        instance.mEnrollGateway = mEnrollGatewayProvider.get();
    }

    public static MembersInjector<EnrollServiceManager> create(MembersInjector<Enum<EnrollServiceManager>> supertypeInjector,
                                                               Provider<EnrollApi> mEnrollApiProvider,
                                                               Provider<EnrollGateway> mEnrollGatewayProvider) {
        return new EnrollServiceManager_MembersInjector(supertypeInjector, mEnrollApiProvider, mEnrollGatewayProvider);
    }
}
