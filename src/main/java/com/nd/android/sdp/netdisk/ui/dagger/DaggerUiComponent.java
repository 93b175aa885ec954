/*
 * Implements the root NetDiskComponent by wiring Dagger providers and members injectors, and
 * creates per-screen subcomponents that share the root's providers. The builder supplies an
 * AppModule, and initialize wraps its factories in ScopedProvider. As a result, the context, SDK
 * manager, local file util, uid and transmit cache are each created once per component and reused
 * by every injector. The root inject methods push those instances into the presenters, adapters,
 * view holders and utilities that ask for them. Each subcomponent adds one presenter provider from
 * its own module and uses it to inject a single activity or view.
 */
package com.nd.android.sdp.netdisk.ui.dagger;

import android.content.Context;

import com.nd.android.sdp.netdisk.sdk.NetDiskManager;
import com.nd.android.sdp.netdisk.transmit.cache.TransmitCache;
import com.nd.android.sdp.netdisk.ui.activity.ChooseNetDiskFileActivity;
import com.nd.android.sdp.netdisk.ui.activity.ChooseNetDiskFileActivity_MembersInjector;
import com.nd.android.sdp.netdisk.ui.activity.DirectoryListActivity;
import com.nd.android.sdp.netdisk.ui.activity.DirectoryListActivity_MembersInjector;
import com.nd.android.sdp.netdisk.ui.activity.FileListActivity;
import com.nd.android.sdp.netdisk.ui.activity.FileListActivity_MembersInjector;
import com.nd.android.sdp.netdisk.ui.activity.UploadingActivity;
import com.nd.android.sdp.netdisk.ui.activity.UploadingActivity_MembersInjector;
import com.nd.android.sdp.netdisk.ui.adapter.FileListAdapter;
import com.nd.android.sdp.netdisk.ui.adapter.FileListAdapter_List;
import com.nd.android.sdp.netdisk.ui.adapter.FileListAdapter_MembersInjector;
import com.nd.android.sdp.netdisk.ui.adapter.UploadingAdapter;
import com.nd.android.sdp.netdisk.ui.adapter.UploadingAdapter_VH_MembersInjector;
import com.nd.android.sdp.netdisk.ui.contract.DentryActionPresenter;
import com.nd.android.sdp.netdisk.ui.contract.DentryBrowserPresenter;
import com.nd.android.sdp.netdisk.ui.contract.DentryListPresenter;
import com.nd.android.sdp.netdisk.ui.contract.TransmitPresenter;
import com.nd.android.sdp.netdisk.ui.presenter.DentryListPresenter_MembersInjector;
import com.nd.android.sdp.netdisk.ui.adapter.IFileAdapter;

import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;
import com.nd.android.sdp.netdisk.ui.presenter.DentryListPresenterImpl;
import com.nd.android.sdp.netdisk.ui.presenter.DentryListPresenterImpl_MembersInjector;
import com.nd.android.sdp.netdisk.ui.presenter.DentryOperationPresenter;
import com.nd.android.sdp.netdisk.ui.presenter.DentryOperationPresenter_MembersInjector;
import com.nd.android.sdp.netdisk.ui.presenter.TransmitPresenterImpl;
import com.nd.android.sdp.netdisk.ui.presenter.TransmitPresenterImpl_MembersInjector;
import com.nd.android.sdp.netdisk.ui.utils.LocalFileUtil;
import com.nd.android.sdp.netdisk.ui.utils.LocalFileUtil_MembersInjector;
import com.nd.android.sdp.netdisk.ui.view.FileListContent;
import com.nd.android.sdp.netdisk.ui.view.FileListContent_MembersInjector;
import com.nd.sdp.imapp.fix.Hack;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

/**
 * Fields hold the scoped providers first and then the injectors that read them; inner subcomponent
 * classes reach these fields through DaggerUiComponent.this.
 */
public final class DaggerUiComponent implements NetDiskComponent {
    /**
     * Application context from AppModule, wrapped in ScopedProvider so all injectors in this
     * component and its subcomponents receive the same object.
     */
    private Provider<Context> contextProvider;
    /**
     * Yields the NetDiskManager SDK object and is shared by the presenter, adapter, view holder
     * and activity injectors.
     */
    private Provider<NetDiskManager> transmitServiceProvider;
    private Provider<LocalFileUtil> fileUtilProvider;
    private MembersInjector<DentryOperationPresenter> fileListPresenterInjector;
    private MembersInjector<TransmitPresenterImpl> transmitPresenterInjector;
    /**
     * Scoped uid value from AppModule; only the LocalFileUtil injectors read it.
     */
    private Provider<Long> longProvider;
    private MembersInjector<LocalFileUtil> localFileUtilInjector;
    private MembersInjector<UploadingAdapter.VH> uploadingVhInjector;
    /**
     * Scoped TransmitCache; the FileListAdapter injectors are its only readers.
     */
    private Provider<TransmitCache> configProvider;
    private MembersInjector<FileListAdapter> fileListAdapterInjector;
    private MembersInjector<DentryListPresenterImpl> listPresenterInjector;
    private MembersInjector<com.nd.android.sdp.netdisk.ui.presenter.DentryListPresenter> fileMembersInjector;
    private MembersInjector<ChooseNetDiskFileActivity> chooseFileActivityInjector;

    /**
     * Private, so instances come only from ComponentBuilder.build, which makes sure moduleHolder
     * is non-null before initialize reads it.
     */
    private DaggerUiComponent(ComponentBuilder builder) {

        // This check runs only when assertions are enabled; build always passes itself.
        assert builder != null;
        initialize(builder);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Entry point for creating a component; ComponentHolder calls builder().build() once and keeps
     * the result.
     */
    public static ComponentBuilder builder() {
        return new ComponentBuilder();
    }

    /**
     * Order matters here. Each provider field must be assigned before any injector that takes it
     * is created, or that injector would capture null. For example, contextProvider and
     * longProvider must exist before localFileUtilInjector is built.
     */
    private void initialize(final ComponentBuilder builder) {

        // ScopedProvider calls the wrapped factory on the first get and returns that cached value
        // afterwards, giving one Context per component.
        this.contextProvider = ScopedProvider
                .create(ApplicationContextFactory.create(builder.moduleHolder));
        this.transmitServiceProvider = ScopedProvider
                .create(SdkFactory.create(builder.moduleHolder));
        this.fileUtilProvider = ScopedProvider
                .create(LocalFileUtilFactory.create(builder.moduleHolder));
        // This presenter injector gets the context, SDK manager and file util. All three are
        // scoped, so every DentryOperationPresenter injected here shares the same instances.
        this.fileListPresenterInjector =
                DentryOperationPresenter_MembersInjector
                        .create(
                                contextProvider, transmitServiceProvider, fileUtilProvider);
        this.transmitPresenterInjector =
                TransmitPresenterImpl_MembersInjector
                        .create(transmitServiceProvider);
        // The uid is created lazily on first get, so it is read only when a LocalFileUtil is first
        // injected.
        this.longProvider = ScopedProvider
                .create(UidFactory.create(builder.moduleHolder));
        this.localFileUtilInjector =
                LocalFileUtil_MembersInjector
                        .create(contextProvider, longProvider);
        // MembersInjectors.noOp covers the RecyclerView.ViewHolder base type, which has nothing to
        // inject; the SDK manager is the only dependency passed in.
        this.uploadingVhInjector =
                UploadingAdapter_VH_MembersInjector
                        .create(
                                MembersInjectors.<RecyclerView.ViewHolder>noOp(),
                                transmitServiceProvider);
        // The transmit cache is scoped too, so every FileListAdapter shares one cache.
        this.configProvider = ScopedProvider
                .create(NetDiskApiFactory.create(builder.moduleHolder));
        // The adapter base type gets a no-op injector; each adapter receives the shared transmit
        // cache.
        this.fileListAdapterInjector =
                FileListAdapter_MembersInjector
                        .create(
                                MembersInjectors.<RecyclerView.Adapter<IFileAdapter.DentryViewHolder>>noOp(),
                                configProvider);
        this.listPresenterInjector =
                DentryListPresenterImpl_MembersInjector
                        .create(transmitServiceProvider);
        this.fileMembersInjector =
                DentryListPresenter_MembersInjector
                        .create(transmitServiceProvider);
        // The activity receives the shared LocalFileUtil; its Android base type gets a no-op
        // injector.
        this.chooseFileActivityInjector =
                ChooseNetDiskFileActivity_MembersInjector
                        .create(MembersInjectors.<ChooseNetDiskFileActivity>noOp(),
                                fileUtilProvider);
    }

    /**
     * Every call builds a new subcomponent with its own scoped presenter provider, so there is one
     * presenter per call rather than one per process. A null module makes the subcomponent
     * constructor throw NullPointerException.
     */
    @Override
    public DirectoryListSubcomponent createDirectoryListSubcomponent(DirectoryListModule module) {
        return new DirectoryListSubcomponentImpl(module);
    }

    @Override
    public FileListSubcomponent createFileListSubcomponent(FileListModule module) {
        return new FileListSubcomponentImpl(module);
    }

    @Override
    public FileListContentSubcomponent createFileListContentSubcomponent(FileListContentModule module) {
        return new FileListContentSubcomponentImpl(module);
    }

    /**
     * Same as the directory list case: each call gives a new subcomponent, and with it a new
     * scoped presenter.
     */
    @Override
    public UploadingSubcomponent createUploadingSubcomponent(UploadingModule module) {
        return new UploadingSubcomponentImpl(module);
    }

    /**
     * Delegates to the injector prebuilt in initialize, which fills the activity from the shared
     * scoped file util.
     */
    @Override
    public void injectChooseNetDiskFileActivity(ChooseNetDiskFileActivity chooseNetDiskFileActivity) {
        chooseFileActivityInjector.injectMembers(chooseNetDiskFileActivity);
    }

    @Override
    public void injectFileListAdapter(FileListAdapter fileListAdapter) {
        fileListAdapterInjector.injectMembers(fileListAdapter);
    }

    @Override
    public void injectFileViewHolder(FileListAdapter_List.FileViewHolder fileListViewHolder) {
        // A no-op injector is created on every call, so the view holder receives no fields from
        // this component.
        MembersInjectors.<FileListAdapter_List.FileViewHolder>noOp().injectMembers(fileListViewHolder);
    }

    @Override
    public void injectUploadingViewHolder(UploadingAdapter.VH uploadingViewHolder) {
        // Fills the view holder's SDK dependency from the shared scoped provider.
        uploadingVhInjector.injectMembers(uploadingViewHolder);
    }

    @Override
    public void injectDentryListPresenter(DentryListPresenterImpl dentryListPresenterImpl) {
        listPresenterInjector.injectMembers(dentryListPresenterImpl);
    }

    @Override
    public void injectDentryOperationPresenter(DentryOperationPresenter fileListPresenter) {
        fileListPresenterInjector.injectMembers(fileListPresenter);
    }

    @Override
    public void injectDentryBrowserPresenter(com.nd.android.sdp.netdisk.ui.presenter.DentryListPresenter fileListPresenter) {
        // Takes the presenter package's DentryListPresenter class, not the contract interface with
        // the same simple name; it receives the shared NetDiskManager.
        fileMembersInjector.injectMembers(fileListPresenter);
    }

    @Override
    public void injectTransmitPresenter(TransmitPresenterImpl controller) {
        // Called from TransmitPresenterImpl's own constructor through ComponentHolder, so the SDK
        // field is set before that presenter is used.
        transmitPresenterInjector.injectMembers(controller);
    }

    @Override
    public void injectLocalFileUtil(LocalFileUtil localFileUtil) {
        // Gives LocalFileUtil the shared context and uid.
        localFileUtilInjector.injectMembers(localFileUtil);
    }

    /**
     * Holds the AppModule that supplies the root bindings; its private constructor means builder()
     * is the only way to obtain one.
     */
    public static final class ComponentBuilder {
        private AppModule moduleHolder;

        private ComponentBuilder() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * Nothing else assigns moduleHolder, so every build uses a fresh AppModule. Calling build
         * twice yields two components with separate scoped instances.
         */
        public NetDiskComponent build() {
            if (moduleHolder == null) {
                this.moduleHolder = new AppModule();
            }
            // Passing the builder lets the constructor read moduleHolder during initialize.
            return new DaggerUiComponent(this);
        }
    }

    /**
     * Inner class so it can read the root's scoped providers; it adds the directory list presenter
     * binding from DirectoryListModule.
     */
    private final class DirectoryListSubcomponentImpl implements DirectoryListSubcomponent {
        private final DirectoryListModule module;
        private Provider<DentryListPresenter> listPresenterProvider;
        private MembersInjector<DirectoryListActivity> activityInjector;
        private MembersInjector<DentryOperationPresenter> fileListPresenterInjector;
        private MembersInjector<TransmitPresenterImpl> transmitPresenterInjector;
        private MembersInjector<LocalFileUtil> localFileUtilInjector;
        private MembersInjector<UploadingAdapter.VH> uploadingVhInjector;
        private MembersInjector<FileListAdapter> fileListAdapterInjector;
        private MembersInjector<DentryListPresenterImpl> listPresenterInjector;
        private MembersInjector<com.nd.android.sdp.netdisk.ui.presenter.DentryListPresenter> fileMembersInjector;
        private MembersInjector<ChooseNetDiskFileActivity> chooseFileActivityInjector;

        private DirectoryListSubcomponentImpl(DirectoryListModule module) {

            // Rejects a null module up front; otherwise the provide factory below would hold null
            // and fail on its first get.
            if (module == null) {
                throw new NullPointerException();
            }
            this.module = module;
            initialize();
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        private void initialize() {

            // Scoped, so the module's provide method runs once per subcomponent and the activity
            // always sees the same DentryListPresenter.
            this.listPresenterProvider = ScopedProvider
                    .create(DirectoryListModule_ProvideViewFactory.create(module));
            // The activity's injector takes only the presenter provider; its Android base type
            // gets a no-op injector.
            this.activityInjector =
                    DirectoryListActivity_MembersInjector
                            .create(
                                    MembersInjectors.<DirectoryListActivity>noOp(),
                                    listPresenterProvider);
            // These injectors are built from the root's providers rather than new ones, so the
            // instances they inject match what the root injects.
            this.fileListPresenterInjector =
                    DentryOperationPresenter_MembersInjector
                            .create(contextProvider,
                                    transmitServiceProvider,
                                    fileUtilProvider);
            this.transmitPresenterInjector =
                    TransmitPresenterImpl_MembersInjector
                            .create(DaggerUiComponent.this.transmitServiceProvider);
            this.localFileUtilInjector =
                    LocalFileUtil_MembersInjector
                            .create(DaggerUiComponent.this.contextProvider, DaggerUiComponent.this.longProvider);
            this.uploadingVhInjector =
                    UploadingAdapter_VH_MembersInjector
                            .create(
                                    MembersInjectors.<RecyclerView.ViewHolder>noOp(),
                                    DaggerUiComponent.this.transmitServiceProvider);
            this.fileListAdapterInjector =
                    FileListAdapter_MembersInjector
                            .create(
                                    MembersInjectors.<RecyclerView.Adapter<IFileAdapter.DentryViewHolder>>noOp(),
                                    DaggerUiComponent.this.configProvider);
            this.listPresenterInjector =
                    DentryListPresenterImpl_MembersInjector
                            .create(DaggerUiComponent.this.transmitServiceProvider);
            this.fileMembersInjector =
                    DentryListPresenter_MembersInjector
                            .create(DaggerUiComponent.this.transmitServiceProvider);
            this.chooseFileActivityInjector =
                    ChooseNetDiskFileActivity_MembersInjector
                            .create(
                                    MembersInjectors.<ChooseNetDiskFileActivity>noOp(),
                                    DaggerUiComponent.this.fileUtilProvider);
        }

        /**
         * Returns the same activity it was given, after filling its presenter, so callers can use
         * the result directly.
         */
        @Override
        public DirectoryListActivity injectDirectoryList(DirectoryListActivity directoryListActivity) {

            activityInjector.injectMembers(directoryListActivity);
            return directoryListActivity;
        }
    }

    /**
     * Follows the same pattern as the directory list subcomponent, but binds DentryActionPresenter
     * through FileListModule.
     */
    private final class FileListSubcomponentImpl implements FileListSubcomponent {
        private final FileListModule module;
        private Provider<DentryActionPresenter> actionPresenterProvider;
        private MembersInjector<FileListActivity> activityInjector;
        private MembersInjector<DentryOperationPresenter> fileListPresenterInjector;
        private MembersInjector<TransmitPresenterImpl> transmitPresenterInjector;
        private MembersInjector<LocalFileUtil> localFileUtilInjector;
        private MembersInjector<UploadingAdapter.VH> uploadingVhInjector;
        private MembersInjector<FileListAdapter> fileListAdapterInjector;
        private MembersInjector<DentryListPresenterImpl> listPresenterInjector;
        private MembersInjector<com.nd.android.sdp.netdisk.ui.presenter.DentryListPresenter> fileMembersInjector;
        private MembersInjector<ChooseNetDiskFileActivity> chooseFileActivityInjector;

        private FileListSubcomponentImpl(FileListModule module) {

            if (module == null) {
                throw new NullPointerException();
            }
            this.module = module;
            initialize();
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        private void initialize() {

            // Cached per subcomponent: the module creates one DentryOperationPresenter for the
            // activity on the first get.
            this.actionPresenterProvider = ScopedProvider
                    .create(FileListModule_ProvideViewFactory.create(module));
            // FileListActivity's injector needs only the action presenter; its base type gets a
            // no-op injector.
            this.activityInjector =
                    FileListActivity_MembersInjector
                            .create(
                                    MembersInjectors.<FileListActivity>noOp(),
                                    actionPresenterProvider);
            this.fileListPresenterInjector =
                    DentryOperationPresenter_MembersInjector
                            .create(contextProvider,
                                    transmitServiceProvider,
                                    fileUtilProvider);
            this.transmitPresenterInjector =
                    TransmitPresenterImpl_MembersInjector
                            .create(DaggerUiComponent.this.transmitServiceProvider);
            this.localFileUtilInjector =
                    LocalFileUtil_MembersInjector
                            .create(DaggerUiComponent.this.contextProvider, DaggerUiComponent.this.longProvider);
            this.uploadingVhInjector =
                    UploadingAdapter_VH_MembersInjector
                            .create(
                                    MembersInjectors.<RecyclerView.ViewHolder>noOp(),
                                    DaggerUiComponent.this.transmitServiceProvider);
            this.fileListAdapterInjector =
                    FileListAdapter_MembersInjector
                            .create(
                                    MembersInjectors.<RecyclerView.Adapter<IFileAdapter.DentryViewHolder>>noOp(),
                                    DaggerUiComponent.this.configProvider);
            this.listPresenterInjector =
                    DentryListPresenterImpl_MembersInjector
                            .create(DaggerUiComponent.this.transmitServiceProvider);
            this.fileMembersInjector =
                    DentryListPresenter_MembersInjector
                            .create(DaggerUiComponent.this.transmitServiceProvider);
            this.chooseFileActivityInjector =
                    ChooseNetDiskFileActivity_MembersInjector
                            .create(
                                    MembersInjectors.<ChooseNetDiskFileActivity>noOp(),
                                    DaggerUiComponent.this.fileUtilProvider);
        }

        @Override
        public FileListActivity injectFileList(FileListActivity fileListActivity) {

            activityInjector.injectMembers(fileListActivity);
            return fileListActivity;
        }
    }

    /**
     * Binds the transmit presenter from UploadingModule and uses it to inject UploadingActivity.
     */
    private final class UploadingSubcomponentImpl implements UploadingSubcomponent {
        private final UploadingModule module;
        private Provider<TransmitPresenter> transmitPresenterProvider;
        private MembersInjector<UploadingActivity> activityInjector;
        private MembersInjector<DentryOperationPresenter> fileListPresenterInjector;
        private MembersInjector<TransmitPresenterImpl> transmitPresenterInjector;
        private MembersInjector<LocalFileUtil> localFileUtilInjector;
        private MembersInjector<UploadingAdapter.VH> uploadingVhInjector;
        private MembersInjector<FileListAdapter> fileListAdapterInjector;
        private MembersInjector<DentryListPresenterImpl> listPresenterInjector;
        private MembersInjector<com.nd.android.sdp.netdisk.ui.presenter.DentryListPresenter> fileMembersInjector;
        private MembersInjector<ChooseNetDiskFileActivity> chooseFileActivityInjector;

        private UploadingSubcomponentImpl(UploadingModule module) {

            if (module == null) {
                throw new NullPointerException();
            }
            this.module = module;
            initialize();
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        private void initialize() {

            // Scoped, so there is one TransmitPresenter per subcomponent, created through
            // UploadingModuleFactory on the first get.
            this.transmitPresenterProvider = ScopedProvider
                    .create(UploadingModuleFactory.create(module));
            // The activity takes two dependencies: the root's shared NetDiskManager and this
            // subcomponent's cached presenter.
            this.activityInjector =
                    UploadingActivity_MembersInjector
                            .create(
                                    MembersInjectors.<UploadingActivity>noOp(),
                                    transmitServiceProvider,
                                    transmitPresenterProvider);
            this.fileListPresenterInjector =
                    DentryOperationPresenter_MembersInjector
                            .create(contextProvider,
                                    transmitServiceProvider,
                                    fileUtilProvider);
            this.transmitPresenterInjector =
                    TransmitPresenterImpl_MembersInjector
                            .create(DaggerUiComponent.this.transmitServiceProvider);
            this.localFileUtilInjector =
                    LocalFileUtil_MembersInjector
                            .create(DaggerUiComponent.this.contextProvider, DaggerUiComponent.this.longProvider);
            this.uploadingVhInjector =
                    UploadingAdapter_VH_MembersInjector
                            .create(MembersInjectors.<RecyclerView.ViewHolder>noOp(),
                                    DaggerUiComponent.this.transmitServiceProvider);
            this.fileListAdapterInjector =
                    FileListAdapter_MembersInjector
                            .create(
                                    MembersInjectors.<RecyclerView.Adapter<IFileAdapter.DentryViewHolder>>noOp(),
                                    DaggerUiComponent.this.configProvider);
            this.listPresenterInjector =
                    DentryListPresenterImpl_MembersInjector
                            .create(DaggerUiComponent.this.transmitServiceProvider);
            this.fileMembersInjector =
                    DentryListPresenter_MembersInjector
                            .create(DaggerUiComponent.this.transmitServiceProvider);
            this.chooseFileActivityInjector =
                    ChooseNetDiskFileActivity_MembersInjector
                            .create(
                                    MembersInjectors.<ChooseNetDiskFileActivity>noOp(),
                                    DaggerUiComponent.this.fileUtilProvider);
        }

        @Override
        public UploadingActivity injectUploadingActivity(UploadingActivity uploadingActivity) {

            activityInjector.injectMembers(uploadingActivity);
            return uploadingActivity;
        }
    }

    /**
     * Binds a DentryBrowserPresenter for one FileListContent view; its interface carries no scope
     * annotation, which matches the provider built below.
     */
    private final class FileListContentSubcomponentImpl implements FileListContentSubcomponent {
        private final FileListContentModule module;
        private Provider<DentryBrowserPresenter> contentPresenterProvider;
        private MembersInjector<FileListContent> contentInjector;
        private MembersInjector<DentryOperationPresenter> fileListPresenterInjector;
        private MembersInjector<TransmitPresenterImpl> transmitPresenterInjector;
        private MembersInjector<LocalFileUtil> localFileUtilInjector;
        private MembersInjector<UploadingAdapter.VH> uploadingVhInjector;
        private MembersInjector<FileListAdapter> fileListAdapterInjector;
        private MembersInjector<DentryListPresenterImpl> listPresenterInjector;
        private MembersInjector<com.nd.android.sdp.netdisk.ui.presenter.DentryListPresenter> fileMembersInjector;
        private MembersInjector<ChooseNetDiskFileActivity> chooseFileActivityInjector;

        private FileListContentSubcomponentImpl(FileListContentModule module) {

            if (module == null) {
                throw new NullPointerException();
            }
            this.module = module;
            initialize();
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        private void initialize() {

            // This provider is not scoped, so every get builds a new DentryListPresenter.
            this.contentPresenterProvider =
                    ContentPresenterFactory.create(module);
            // The view's FrameLayout base type has nothing to inject; the view gets a browser
            // presenter and the shared SDK manager.
            this.contentInjector =
                    FileListContent_MembersInjector
                            .create(MembersInjectors.<FrameLayout>noOp(),
                                    contentPresenterProvider, DaggerUiComponent.this.transmitServiceProvider);
            this.fileListPresenterInjector =
                    DentryOperationPresenter_MembersInjector
                            .create(contextProvider,
                                    transmitServiceProvider,
                                    fileUtilProvider);
            this.transmitPresenterInjector =
                    TransmitPresenterImpl_MembersInjector
                            .create(DaggerUiComponent.this.transmitServiceProvider);
            this.localFileUtilInjector =
                    LocalFileUtil_MembersInjector
                            .create(DaggerUiComponent.this.contextProvider, DaggerUiComponent.this.longProvider);
            this.uploadingVhInjector =
                    UploadingAdapter_VH_MembersInjector
                            .create(MembersInjectors.<RecyclerView.ViewHolder>noOp(),
                                    DaggerUiComponent.this.transmitServiceProvider);
            this.fileListAdapterInjector =
                    FileListAdapter_MembersInjector
                            .create(MembersInjectors.<RecyclerView.Adapter<IFileAdapter.DentryViewHolder>>noOp(),
                                    DaggerUiComponent.this.configProvider);
            this.listPresenterInjector =
                    DentryListPresenterImpl_MembersInjector
                            .create(DaggerUiComponent.this.transmitServiceProvider);
            this.fileMembersInjector =
                    DentryListPresenter_MembersInjector
                            .create(DaggerUiComponent.this.transmitServiceProvider);
            this.chooseFileActivityInjector =
                    ChooseNetDiskFileActivity_MembersInjector
                            .create(MembersInjectors.<ChooseNetDiskFileActivity>noOp(),
                                    DaggerUiComponent.this.fileUtilProvider);
        }

        /**
         * Injects and returns the same view; each get on the presenter provider during injection
         * builds a separate presenter.
         */
        @Override
        public FileListContent injectContent(FileListContent content) {

            contentInjector.injectMembers(content);
            return content;
        }
    }
}
