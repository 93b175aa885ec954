/*
 * Implements the UserInfoViewCmp component by wiring its five modules into cached providers and
 * field injectors by hand. Builder collects optional module instances and creates defaults for any
 * left unset. build then runs the private constructor, which calls initialize once. initialize
 * wraps each module binding in a ScopedProvider, so a binding is created on its first request and
 * reused for the life of this component object. It then builds the members injectors from those
 * same provider fields, so any two objects that ask for the same binding receive the same
 * instance. The getters and inject methods only delegate to these providers and injectors.
 */
package com.nd.sdp.userinfoview.single.di;

import android.content.Context;

import com.nd.ent.ILog;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.userinfoview.sdk.IUIVSOperator;
import com.nd.sdp.userinfoview.single.IUserInfoViewManager;
import com.nd.sdp.userinfoview.single.for_group.IViewManagerG;
import com.nd.sdp.userinfoview.single.for_group.ViewManagerG;
import com.nd.sdp.userinfoview.single.for_group.ViewManagerG$Module_VFactory;
import com.nd.sdp.userinfoview.single.for_group.ViewManagerG_MembersInjector;
import com.nd.sdp.userinfoview.single.internal.buffer.Buffer;
import com.nd.sdp.userinfoview.single.internal.buffer.Buffer$Module_BufferFactory;
import com.nd.sdp.userinfoview.single.internal.buffer.Buffer_MembersInjector;
import com.nd.sdp.userinfoview.single.internal.buffer.IBuffer;
import com.nd.sdp.userinfoview.single.internal.image.DentryImageFetcher;
import com.nd.sdp.userinfoview.single.internal.image.DentryImageFetcher_MembersInjector;
import com.nd.sdp.userinfoview.single.internal.image.DentryImageGlideModule;
import com.nd.sdp.userinfoview.single.internal.image.DentryImageGlideModule_MembersInjector;
import com.nd.sdp.userinfoview.single.internal.view.IUserInfoViewManagerInternal;
import com.nd.sdp.userinfoview.single.internal.view.ViewImpl;
import com.nd.sdp.userinfoview.single.internal.view.ViewImpl_MembersInjector;
import com.nd.sdp.userinfoview.single.internal.view.ViewManager;
import com.nd.sdp.userinfoview.single.internal.view.ViewManager$Module_ManagerFactory;
import com.nd.sdp.userinfoview.single.internal.view.ViewManager$Module_ManagerInternalFactory;
import com.nd.sdp.userinfoview.single.internal.view.ViewManager_MembersInjector;
import com.nd.sdp.userinfoview.single.internal.view.types.Factory;
import com.nd.sdp.userinfoview.single.internal.view.types.Factory$Module_FactoryFactory;
import com.nd.sdp.userinfoview.single.internal.view.types.IFactory;
import com.nd.sdp.userinfoview.single.internal.view.types.ParticleName;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

public final class DaggerUserInfoViewCmp implements UserInfoViewCmp {
    /**
     * Assigned once in initialize; each ScopedProvider returns the object from its first get on
     * every later get.
     */
    private Provider<Context> getAppContextProvider;

    private Provider<IUserInfoViewManager> managerProvider;

    private Provider<IViewManagerG> viewManagerGProvider;

    private Provider<ILog> getILogProvider;

    private Provider<IBuffer> bufferProvider;

    private Provider<IUIVSOperator> operatorProvider;

    /**
     * Holds the provider objects themselves, not their values, so nothing is created until
     * injectMembers runs; after that, the cached instances are reused.
     */
    private MembersInjector<ViewManager> viewManagerMembersInjector;

    private Provider<IUserInfoViewManagerInternal> managerInternalProvider;

    private Provider<IFactory> factoryProvider;

    private MembersInjector<ViewImpl> viewImplMembersInjector;

    private MembersInjector<DentryImageFetcher> dentryImageFetcherMembersInjector;

    private MembersInjector<ViewManagerG> viewManagerGMembersInjector;

    private MembersInjector<Buffer> bufferMembersInjector;

    private MembersInjector<DentryImageGlideModule> dentryImageGlideModuleMembersInjector;

    /**
     * Reached only through Builder.build, which has already replaced every unset module with a
     * default instance, so initialize never reads a null module field.
     */
    private DaggerUserInfoViewCmp(Builder builder) {  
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
     * Shortcut for a component whose five modules are all the default instances that Builder.build
     * fills in.
     */
    public static UserInfoViewCmp create() {  
        return builder().build();
    }

    @SuppressWarnings("unchecked")
    private void initialize(final Builder builder) {  
        this.getAppContextProvider =
            ScopedProvider.create(
                UserInfoViewModule_GetAppContextFactory.create(builder.userInfoViewModule));
        this.managerProvider = ScopedProvider.create(ViewManager$Module_ManagerFactory.create(builder.module));
        this.viewManagerGProvider = ScopedProvider.create(ViewManagerG$Module_VFactory.create(builder.viewManagerGModule));
        this.getILogProvider = ScopedProvider.create(UserInfoViewModule_GetILogFactory.create(builder.userInfoViewModule));
        this.bufferProvider = ScopedProvider.create(Buffer$Module_BufferFactory.create(builder.bufferModule));
        this.operatorProvider =
            ScopedProvider.create(
                UserInfoViewModule_OperatorFactory.create(builder.userInfoViewModule));
        this.viewManagerMembersInjector =
        		ViewManager_MembersInjector.create(
                getILogProvider,
                bufferProvider,
                getAppContextProvider,
                operatorProvider);
        // A separate ScopedProvider from managerProvider, built from another factory method of the
        // same ViewManager.Module instance; whether the two return one object depends on that
        // module.
        this.managerInternalProvider = ScopedProvider.create(ViewManager$Module_ManagerInternalFactory.create(builder.module));
        this.factoryProvider = ScopedProvider.create(Factory$Module_FactoryFactory.create(builder.factoryModule));
        // The same factoryProvider also feeds the ViewManagerG injector, so ViewImpl and
        // ViewManagerG share one IFactory.
        this.viewImplMembersInjector = ViewImpl_MembersInjector.create(managerInternalProvider, factoryProvider);
        this.dentryImageFetcherMembersInjector 
        = DentryImageFetcher_MembersInjector.create(getILogProvider);
        this.viewManagerGMembersInjector = ViewManagerG_MembersInjector.create(
                getILogProvider,
                factoryProvider,
                bufferProvider,
                operatorProvider);
        // Buffer is injected with the log, operator, internal manager, group manager and app
        // context, all drawn from the scoped providers above.
        this.bufferMembersInjector = Buffer_MembersInjector.create(
                getILogProvider,operatorProvider,managerInternalProvider,viewManagerGProvider,getAppContextProvider);
        this.dentryImageGlideModuleMembersInjector = DentryImageGlideModule_MembersInjector.create(
                getILogProvider);
    }

    @Override
    public Context getAppContext() {  
        // Returns the same Context on every call for this component, since the provider is scoped.
        return getAppContextProvider.get();
    }

    @Override
    public IUserInfoViewManager manager() {  
        return managerProvider.get();
    }

    @Override
    public IViewManagerG managerForGroup() {
        return viewManagerGProvider.get();
    }

    @Override
    public ILog iLog() {  
        return getILogProvider.get();
    }

    @Override
    public void inject(ViewManager viewManager) {  
        viewManagerMembersInjector.injectMembers(viewManager);
    }

    @Override
    public void inject(ViewImpl viewImpl) {  
        viewImplMembersInjector.injectMembers(viewImpl);
    }

    @Override
    public void inject(DentryImageFetcher dentryImageFetcher) {  
        dentryImageFetcherMembersInjector.injectMembers(dentryImageFetcher);
    }

    @Override
    public void inject(ParticleName particleName) {  
        // ParticleName has no field to fill here, so a shared no-op injector is used and the call
        // changes nothing.
        MembersInjectors.<ParticleName>noOp().injectMembers(particleName);
    }

    @Override
    public void inject(ViewManagerG viewManagerG) {
        viewManagerGMembersInjector.injectMembers(viewManagerG);
    }

    @Override
    public void inject(Buffer buffer) {
        bufferMembersInjector.injectMembers(buffer);
    }

    @Override
    public void inject(DentryImageGlideModule dentryImageGlideModule) {
        dentryImageGlideModuleMembersInjector.injectMembers(dentryImageGlideModule);
    }

    /**
     * Each module field stays null until it is set by a module method or defaulted in build.
     */
    public static final class Builder {
        private UserInfoViewModule userInfoViewModule;

        private ViewManager.Module module;
        
        private ViewManagerG.Module viewManagerGModule;

        private Factory.Module factoryModule;

        private Buffer.Module bufferModule;

        private Builder() {  
        	if (Boolean.FALSE) {
        		System.out.println(Hack.class);
        	}
        }

        /**
         * Any module not passed in is replaced with one made by its no-argument constructor, so
         * calling build with nothing set gives the same result as create.
         */
        public UserInfoViewCmp build() {  
            if (userInfoViewModule == null) {
                this.userInfoViewModule = new UserInfoViewModule();
            }
            if (module == null) {
                this.module = new ViewManager.Module();
            }
            if(viewManagerGModule == null) {
            	this.viewManagerGModule = new ViewManagerG.Module();
            }
            if (bufferModule == null) {
                this.bufferModule = new Buffer.Module();
            }
            if (factoryModule == null) {
                this.factoryModule = new Factory.Module();
            }
            return new DaggerUserInfoViewCmp(this);
        }

        /**
         * Preconditions.checkNotNull throws NullPointerException on null, so a module can never be
         * set to null here.
         */
        public Builder userInfoViewModule(UserInfoViewModule userInfoViewModule) {
        	this.userInfoViewModule = Preconditions.checkNotNull(userInfoViewModule);
            return this;
        }

        /**
         * The module overloads are picked by the argument's static type; each replaces any earlier
         * instance of that module kind, so the last call wins.
         */
        public Builder module(Buffer.Module module) {
        	this.bufferModule = Preconditions.checkNotNull(module);
            return this;
        }

        public Builder module(ViewManager.Module module) {
            this.module = Preconditions.checkNotNull(module);
            return this;
        }

        public Builder module(Factory.Module factoryModule) {
            this.factoryModule = Preconditions.checkNotNull(factoryModule);
            return this;
        }
        
        public Builder module(ViewManagerG.Module viewManagerGModule) {
            this.viewManagerGModule = Preconditions.checkNotNull(viewManagerGModule);
            return this;
        }
    }
}
