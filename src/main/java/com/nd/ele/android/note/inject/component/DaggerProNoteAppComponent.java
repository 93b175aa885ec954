/*
 * Builds the singleton-scoped object graph for the note app. A NoteDataLayerModule supplies a
 * NoteService and a GateWayService, and both feed the NoteDataLayer provider. That single provider
 * is then injected into BaseFragment and BaseCompatActivity instances. Every provider is wrapped
 * in a ScopedProvider, so each object is created once on first request and shared for the life of
 * this component. Instances come only from builder() or create(), and the private constructor runs
 * initialize() before any inject call can happen.
 */
package com.nd.ele.android.note.inject.component;

import com.nd.ele.android.note.base.BaseCompatActivity;
import com.nd.ele.android.note.base.BaseCompatActivity_MembersInjector;
import com.nd.ele.android.note.base.BaseFragment;
import com.nd.ele.android.note.base.BaseFragment_MembersInjector;
import com.nd.ele.android.note.inject.module.NoteDataLayerModule;
import com.nd.ele.android.note.inject.module.NoteDataLayerModule_ProvideDataLayerFactory;
import com.nd.ele.android.note.inject.module.NoteDataLayerModule_ProvideGateWayServiceFactory;
import com.nd.ele.android.note.inject.module.NoteDataLayerModule_ProvideNoteServiceFactory;
import com.nd.ele.android.note.service.NoteDataLayer;
import com.nd.sdp.imapp.fix.Hack;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

public final class DaggerProNoteAppComponent implements ProNoteAppComponent
{
    private MembersInjector<BaseCompatActivity> baseCompatActivityMembersInjector;

    private MembersInjector<BaseFragment> baseFragmentMembersInjector;

    private Provider<NoteDataLayer.NoteService> provideNoteServiceProvider;

    private Provider<NoteDataLayer.GateWayService> provideGateWayServiceProvider;

    /**
     * Shared by both members injectors, so fragments and activities receive the same NoteDataLayer
     * instance.
     */
    private Provider<NoteDataLayer> provideDataLayerProvider;

    private DaggerProNoteAppComponent(Builder builder)
    {
        assert builder != null;
        initialize(builder);
        if (Boolean.FALSE)
        {
            System.out.println(Hack.class);
        }
    }

    public static Builder builder()
    {
        return new Builder();
    }

    /**
     * Shortcut for builder().build(), which uses a default NoteDataLayerModule.
     */
    public static ProNoteAppComponent create()
    {
        return builder().build();
    }

    private void initialize(final Builder builder)
    {
        // The two service providers are set up first because the data-layer factory below takes
        // them as arguments; reordering would hand it null fields.
        this.provideNoteServiceProvider = ScopedProvider.create(NoteDataLayerModule_ProvideNoteServiceFactory.create(builder.noteDataLayerModule));
        this.provideGateWayServiceProvider = ScopedProvider.create(NoteDataLayerModule_ProvideGateWayServiceFactory.create(builder.noteDataLayerModule));
        this.provideDataLayerProvider = ScopedProvider.create(NoteDataLayerModule_ProvideDataLayerFactory.create(builder.noteDataLayerModule, provideNoteServiceProvider, provideGateWayServiceProvider));
        // A no-op injector is passed for BaseCoreFragment, so members on that type get nothing
        // injected here; only the data-layer provider is used.
        this.baseFragmentMembersInjector = BaseFragment_MembersInjector.create(MembersInjectors.<com.nd.ele.android.note.base.BaseCoreFragment>noOp(), provideDataLayerProvider);
        this.baseCompatActivityMembersInjector = BaseCompatActivity_MembersInjector.create(MembersInjectors.<com.nd.ele.android.view.base.BaseEleCompatActivity>noOp(), provideDataLayerProvider);
    }

    @Override
    public void inject(BaseFragment coreFragment)
    {
        // Fills the fragment's injected members from the shared providers.
        baseFragmentMembersInjector.injectMembers(coreFragment);
    }

    @Override
    public void inject(BaseCompatActivity baseCompatActivity)
    {
        baseCompatActivityMembersInjector.injectMembers(baseCompatActivity);
    }

    public static final class Builder
    {
        private NoteDataLayerModule noteDataLayerModule;

        private Builder()
        {
            if (Boolean.FALSE)
            {
                System.out.println(Hack.class);
            }
        }

        /**
         * Without a supplied module, a default NoteDataLayerModule is created, so
         * builder().build() needs no setup.
         */
        public ProNoteAppComponent build()
        {
            if (noteDataLayerModule == null)
            {
                this.noteDataLayerModule = new NoteDataLayerModule();
            }
            return new DaggerProNoteAppComponent(this);
        }

        /**
         * Rejects null at once so build() never sees a half-configured builder; returns this for
         * chaining.
         */
        public Builder noteDataLayerModule(NoteDataLayerModule noteDataLayerModule)
        {
            if (noteDataLayerModule == null)
            {
                throw new NullPointerException("noteDataLayerModule");
            }
            this.noteDataLayerModule = noteDataLayerModule;
            return this;
        }
    }

}
