/*
 * Builds the object graph behind ProAppComponent. The builder supplies a DataLayerModule, and
 * initialize wraps the module's two provider factories in caching providers. The three members
 * injectors all share the same DataLayer provider. Each inject call passes its target to the
 * matching injector, which fills the target's mDataLayer field. Because the providers cache, every
 * target injected through one component instance gets the same DataLayer, built on the same
 * ExamService.
 */
package com.nd.ele.android.exp.eva.inject.component;

import com.nd.ele.android.exp.data.service.DataLayer;
import com.nd.ele.android.exp.eva.inject.module.DataLayerModule;
import com.nd.ele.android.exp.eva.inject.module.DataLayerModule_ProvideDataLayerFactory;
import com.nd.ele.android.exp.eva.inject.module.DataLayerModule_ProvideExamServiceFactory;
import com.nd.ele.android.exp.eva.vp.base.EvaBaseCompatActivity;
import com.nd.ele.android.exp.eva.vp.base.EvaBaseCompatActivity_MembersInjector;
import com.nd.ele.android.exp.eva.vp.base.EvaBaseDialogFragment;
import com.nd.ele.android.exp.eva.vp.base.EvaBaseDialogFragment_MembersInjector;
import com.nd.ele.android.exp.eva.vp.base.EvaBaseFragment;
import com.nd.ele.android.exp.eva.vp.base.EvaBaseFragment_MembersInjector;
import com.nd.sdp.imapp.fix.Hack;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

public final class DaggerProAppComponent implements ProAppComponent {
	private Provider<DataLayer.ExamService> provideExamServiceProvider;
	private Provider<DataLayer> provideDataLayerProvider;
	private MembersInjector<EvaBaseFragment> evaBaseFragmentMembersInjector;
	private MembersInjector<EvaBaseDialogFragment> evaBaseDialogFragmentMembersInjector;
	private MembersInjector<EvaBaseCompatActivity> evaBaseCompatActivityMembersInjector;

	private DaggerProAppComponent(Builder builder) {
		// The assert only checks when assertions are enabled; the constructor is private, and
		// build is its only caller here.
		assert builder != null;
		initialize(builder);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	private void initialize(final Builder builder) {
		// The exam service provider must exist first because the DataLayer factory on the next
		// line takes it as input. ScopedProvider keeps the first value it gets, so
		// provideExamService runs at most once per component.
		this.provideExamServiceProvider = ScopedProvider.create(DataLayerModule_ProvideExamServiceFactory.create(builder.dataLayerModule));
		this.provideDataLayerProvider = ScopedProvider.create(DataLayerModule_ProvideDataLayerFactory.create(builder.dataLayerModule, provideExamServiceProvider));
		// noOp is passed as the supertype injector, so nothing is injected into the base class
		// members and only mDataLayer is set.
		this.evaBaseFragmentMembersInjector = EvaBaseFragment_MembersInjector.create(MembersInjectors.noOp(), provideDataLayerProvider);
		this.evaBaseDialogFragmentMembersInjector = EvaBaseDialogFragment_MembersInjector.create(MembersInjectors.noOp(), provideDataLayerProvider);
		this.evaBaseCompatActivityMembersInjector = EvaBaseCompatActivity_MembersInjector.create(MembersInjectors.noOp(), provideDataLayerProvider);
	}

	@Override
	public void inject(EvaBaseFragment fragment) {
		evaBaseFragmentMembersInjector.injectMembers(fragment);
	}

	@Override
	public void inject(EvaBaseDialogFragment dialogFragment) {
		evaBaseDialogFragmentMembersInjector.injectMembers(dialogFragment);
	}

	@Override
	public void inject(EvaBaseCompatActivity activity) {
		evaBaseCompatActivityMembersInjector.injectMembers(activity);
	}

	public static ProAppComponent create() {
		return builder().build();
	}

	public static Builder builder() {
		return new Builder();
	}

	public static final class Builder {
		private DataLayerModule dataLayerModule;

		private Builder() {
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		public Builder dataLayerModule(DataLayerModule dataLayerModule) {
			if (dataLayerModule == null) {
				throw new NullPointerException("dataLayerModule");
			}
			this.dataLayerModule = dataLayerModule;
			return this;
		}

		/**
		 * A builder given no module uses a new default DataLayerModule, which is why create()
		 * works without any setup.
		 */
		public ProAppComponent build() {
			if (dataLayerModule == null) {
				this.dataLayerModule = new DataLayerModule();
			}
			return new DaggerProAppComponent(this);
		}
	}
}
