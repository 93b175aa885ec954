/*
 * Shows a course's catalog tree as a flat, swipe-refreshable RecyclerView list of chapter, part
 * and resource rows, and keeps each resource row's download state current. The Builder packs the
 * course id, root catalog, expandability and a visibility bitmask into arguments, and fields
 * annotated with the same keys hold those values in the fragment. Catalog data comes from
 * getDataManager(): either a bound stream or a one-off request. convertToCatalogItem flattens each
 * result into the StudyListAdapter, and registered OnPlatformDataListener activities are told
 * about it. Download events and a per-resume cache rebuild fill ResourceStatusProvider.INSTANCE,
 * which the adapter reads when it redraws. Other modules reach this fragment by name through
 * MethodBridge exports and EventBus events, and the fragment registers for these in afterCreate
 * and onReadyResume.
 */
package com.nd.hy.android.platform.course.core.views.content;

import android.app.Activity;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.v4.util.Pair;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.nd.hy.android.commons.bridge.MethodBridge;
import com.nd.hy.android.commons.bridge.ann.ExportMethod;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.hermes.frame.lifecycle.FragmentEvent;
import com.nd.hy.android.platform.course.core.R;
import com.nd.hy.android.platform.course.core.download.DownloadHelper;
import com.nd.hy.android.platform.course.core.expand.listener.OnPlatformDataListener;
import com.nd.hy.android.platform.course.core.model.PlatformCatalog;
import com.nd.hy.android.platform.course.core.model.PlatformResource;
import com.nd.hy.android.platform.course.core.model.ResourceType;
import com.nd.hy.android.platform.course.core.views.CourseStudyActivity;
import com.nd.hy.android.platform.course.core.views.base.BaseCourseFragment;
import com.nd.hy.android.platform.course.core.views.common.CatalogListItem;
import com.nd.hy.android.platform.course.core.views.common.ICourseStudyPolicy;
import com.nd.hy.android.platform.course.core.views.common.ItemType;
import com.nd.hy.android.platform.course.core.views.common.StudyEvents;
import com.nd.hy.android.platform.course.core.views.common.StudyTabItem;
import com.nd.hy.android.platform.course.core.views.content.status.ResDownloadStatus;
import com.nd.hy.android.platform.course.core.views.content.status.ResourceStatusProvider;
import com.nd.hy.android.platform.course.core.views.widget.AppBarManager;
import com.nd.hy.android.platform.course.core.views.widget.RecyclerLayoutManager;
import com.nd.sdp.ele.android.download.core.DownloadManager;
import com.nd.sdp.ele.android.download.core.data.model.DownloadTask;
import com.nd.sdp.ele.android.download.core.message.DownloadEventReceiver;
import com.nd.sdp.ele.android.download.core.message.OnDownloadEventCallback;
import com.nd.sdp.ele.android.download.core.service.EventDispatcher;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subjects.BehaviorSubject;

/**
 * 课程内容Fragment
 */
public class StudyContentFragment extends BaseCourseFragment implements StudyEvents, SwipeRefreshLayout.OnRefreshListener, OnDownloadEventCallback {

    private static final String    PLATFORM_CATALOG  = "platformCatalog";
    private static final String    CATALOG_EXPANDABLE     = "catalogExpandable";
    private static final String    COURSE_ID              = "courseId";
    private static final String    CATALOG_VISIBLE_FLAG   = "catalogVisibleFlag";

    /**
     * 全部显示.
     * <span style="color:red;">其值等于${@link #VISIBLE_CHAPTER} | $({@link #VISIBLE_PART} | $({@link #VISIBLE_RESOURCE})</span>
     */
    public static final int VISIBLE_ALL      = 7;
    /**
     * 显示课程信息和章节分组
     */
    public static final int VISIBLE_CHAPTER  = 1;
    /**
     * 显示课程信息和章节及部分分组
     */
    public static final int VISIBLE_PART     = 2;
    /**
     * 显示课程信息及课程资源
     */
    public static final int VISIBLE_RESOURCE = 4;


    /**
     * Log tag used by bindCatalogs and onCatalogUpdate; the other log calls use the literal
     * "StudyContent".
     */
    private static final String TAG = StudyContentFragment.class.getSimpleName();

    /**
     * Collects the tab configuration and turns it into a StudyTabItem whose fragment class is
     * StudyContentFragment. Values not set keep the defaults: an empty root catalog, not
     * expandable, and VISIBLE_ALL.
     */
    public static class Builder {
        int              mTitleResId;
        String           mCourseId;
        PlatformCatalog  mRoot                       = new PlatformCatalog();
        boolean          mExpandable                 = false;
        @CatalogVisibleFlag
        int              mCatalogVisibleFlag         = VISIBLE_ALL;

        public Builder(@NonNull int titleResId, @NonNull String courseId) {
            this.mTitleResId = titleResId;
            this.mCourseId = courseId;
        }

        /**
         * 课程资源
         * @param root 课程资源{@link PlatformCatalog}
         */
        public Builder setRoot(@NonNull PlatformCatalog root) {
            this.mRoot = root;
            return this;
        }

        /**
         * 课程资源
         * @param catalogs 课程资源列表{@link List<PlatformCatalog>}
         */
        public Builder setRootCatalogs(@NonNull List<PlatformCatalog> catalogs) {
            // Wraps the list in a new root with no resources of its own. At depth 0 that root
            // produces no header row, so the given catalogs become the top-level chapters.
            PlatformCatalog root = new PlatformCatalog();
            root.setChildren(catalogs);
            this.mRoot = root;
            return this;
        }

        /**
         * 是否允许折叠到章分组
         * @param expandable true允许 false不允许(默认)
         */
        public Builder setExpandable(boolean expandable) {
            this.mExpandable = expandable;
            return this;
        }

        /**
         * 课程资源分组的可见控制标志
         * @see #VISIBLE_ALL
         * @see #VISIBLE_CHAPTER
         * @see #VISIBLE_PART
         */
        public Builder setCatalogVisibleFlag(@CatalogVisibleFlag int catalogVisibleFlag) {
            this.mCatalogVisibleFlag = catalogVisibleFlag;
            return this;
        }

        /**
         * Every value is stored with putSerializable, so the root PlatformCatalog and its whole
         * tree must be Serializable to go into the Bundle.
         */
        public StudyTabItem build() {
            StudyTabItem mStudyTabItem = new StudyTabItem();
            Bundle args = new Bundle();
            args.putSerializable(COURSE_ID, mCourseId);
            args.putSerializable(PLATFORM_CATALOG, mRoot);
            args.putSerializable(CATALOG_EXPANDABLE, mExpandable);
            args.putSerializable(CATALOG_VISIBLE_FLAG, mCatalogVisibleFlag);
            mStudyTabItem.setArguments(args);
            mStudyTabItem.setFragmentClazz(StudyContentFragment.class);
            mStudyTabItem.setTitleResId(mTitleResId);
            return mStudyTabItem;
        }

    }

    /**
     * Set from the PLATFORM_CATALOG argument, and replaced by each non-null catalog that
     * onCatalogUpdate receives. GetCatalog returns this field.
     */
    @Restore(PLATFORM_CATALOG)
    private PlatformCatalog mRootCatalog;

    @Restore(CATALOG_EXPANDABLE)
    private boolean mCatalogExpandable;

    /**
     * Bitmask of VISIBLE_CHAPTER, VISIBLE_PART and VISIBLE_RESOURCE. It chooses which row kinds
     * convertToCatalogItem emits.
     */
    @Restore(CATALOG_VISIBLE_FLAG)
    private int mCatalogVisibleFlag;

    @Restore(COURSE_ID)
    private String mCourseId;

    View mLlEmptyContainer;

    SwipeRefreshLayout mSrlCourseContent;

    RecyclerView mRvCourseContent;

    ProgressBar mPbLoading;

    /**
     * Receives FragmentEvent.DESTROY in onDestroy. No other member of this class reads it.
     */
    private final BehaviorSubject<FragmentEvent> mLifecycleSubject = BehaviorSubject.create();
    private StudyListAdapter mStudyListAdapter;
    /**
     * Set at the end of afterCreate, so onStart only re-binds catalogs after a view has been
     * created once.
     */
    private boolean          mReCreate                             = false;
    /**
     * Set only when a request returns a non-null catalog. After that, a recreated view skips the
     * automatic request in afterCreate.
     */
    private boolean          isCatalogRequested                    = false;
    /**
     * Non-null only between registerDownloadEvent and unregisterDownloadEvent, which keeps
     * registration to one receiver at a time.
     */
    private DownloadEventReceiver mDownloadEventReceiver;
    /**
     * Taken from the host activity in onAttach and cleared in onDetach. setupRecyclerView and
     * isSwipeRefreshEnabled use it without a null check, so the host must implement
     * ICourseStudyPolicy.
     */
    private ICourseStudyPolicy mCourseStudyPolicy;
    RecyclerLayoutManager mLayoutManager;

    /**
     * Exported so other modules can read the visibility bitmask through MethodBridge. It works
     * only while this instance is registered.
     */
    @ExportMethod(name = "com.nd.hy.android.platform.course.getCatalogVisibleFlag")
    @CatalogVisibleFlag
    private int getCatalogVisibleFlag() {
        return mCatalogVisibleFlag;
    }

    @Override
    public void onAttach(Activity activity) {
        Log.e("StudyContent", "onAttach");
        super.onAttach(activity);
        // The policy is kept only when the activity implements ICourseStudyPolicy. Otherwise the
        // field stays null.
        if (activity instanceof ICourseStudyPolicy ) {
            mCourseStudyPolicy = (ICourseStudyPolicy)activity;
        }
    }

    @Override
    public void onDetach() {
        Log.e("StudyContent", "onDetach");
        super.onDetach();
        mCourseStudyPolicy = null;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.e("StudyContent", "createView");
        // Inflates with a null root, so the layout's root LayoutParams are not resolved against
        // the container.
        return inflater.inflate(R.layout.ele_cs_fragment_course_content, null, false);
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        Log.e("StudyContent", "afterCreate");
        // Registers the @ExportMethod members with MethodBridge. onReadyResume registers again,
        // and onDestroy unregisters.
        MethodBridge.registerAnnotatedClass(this);
        mLlEmptyContainer = findViewById(R.id.ll_empty_container, View.class);
        mSrlCourseContent = findViewById(R.id.srl_course_content, SwipeRefreshLayout.class);
        mRvCourseContent = findViewById(R.id.rv_course_content, RecyclerView.class);
        mPbLoading = findViewById(R.id.ele_cs_pb_loading, ProgressBar.class);

        // Starts with the list visible and the standalone progress bar hidden. Loading progress is
        // shown by the swipe-refresh spinner instead.
        mSrlCourseContent.setVisibility(View.VISIBLE);
        mPbLoading.setVisibility(View.GONE);
        setupRecyclerView();

        // Reads the spinner colors from the theme attribute and falls back to the library color
        // when the theme does not define it. The TypedArray is recycled before its value is used.
        TypedArray at = getActivity().getTheme().obtainStyledAttributes(new int[]{R.attr.ele_cs_course_study_refresh_color_scheme});
        int colorRes = at.getResourceId(0, R.color.ele_cs_refresh_color_scheme);
        at.recycle();
        mSrlCourseContent.setColorSchemeResources(colorRes);

        // Same lookup for the spinner background, with its own fallback color.
        at = getActivity().getTheme().obtainStyledAttributes(new int[]{R.attr.ele_cs_course_study_refresh_background});
        int bgRes = at.getResourceId(0, R.color.ele_cs_refresh_background);
        at.recycle();
        mSrlCourseContent.setProgressBackgroundColorSchemeResource(bgRes);

        mSrlCourseContent.setOnRefreshListener(this);
        // The policy decides whether the user can pull to refresh. This listener is also called by
        // the base class through isSwipeRefreshEnabled.
        mSrlCourseContent.setEnabled(isSwipeRefreshEnabled());

        // 通知父Activity已有数据
        if (mRootCatalog != null
                && ((mRootCatalog.getChildren() != null && !mRootCatalog.getChildren().isEmpty())
                || (mRootCatalog.getResources() != null && !mRootCatalog.getResources().isEmpty()))
                && getActivity() instanceof OnPlatformDataListener) {
            ((OnPlatformDataListener) getActivity()).onCatalogUpdate(mRootCatalog);
        }
        // 绑定数据
        bindCatalogs();

        // The first request is not silent, so the spinner shows. If a non-null catalog already
        // arrived, a recreated view relies on the restored catalog and bindCatalogs instead.
        if (!isCatalogRequested) {
            requestCatalogs(false);
        }
        mReCreate = true;
    }

    @Override
    public void onStart() {
        Log.e("StudyContent", "onStart");
        super.onStart();
        // Re-subscribes to the data manager's bound catalog stream once a view has already been
        // created.
        if (mReCreate) {
            bindCatalogs();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        Log.e("StudyContent", "onActivityCreated");
        super.onActivityCreated(savedInstanceState);
        // Hands the activity's app bar and this swipe layout to the base class. The activity
        // layout must contain abl_course_study.
        setAppBarLayout((AppBarLayout) getActivity().findViewById(R.id.abl_course_study));
        setSwipeRefreshLayout(mSrlCourseContent);
    }

    @Override
    protected boolean isSwipeRefreshEnabled() {
        // Throws if the host activity did not implement ICourseStudyPolicy, because the policy is
        // then null.
        return mCourseStudyPolicy.isSwipeRefreshEnabled();
    }

    /**
     * Recursively flattens the catalog tree, depth-first. Depth 0 is the root and never gets a
     * header row. Depth 1 gets a header only with VISIBLE_CHAPTER, and deeper levels only with
     * VISIBLE_PART. A catalog's resources come right after its header, then its children in order.
     * Example with VISIBLE_ALL: root → chapter A (r1, r2) → part S (r3) gives [A, r1, r2, S, r3].
     * With VISIBLE_CHAPTER|VISIBLE_RESOURCE (5) it gives [A, r1, r2, r3]. A null catalog gives an
     * empty list.
     */
    private List<CatalogListItem<?>> convertToCatalogItem(PlatformCatalog catalog, int depth, @CatalogVisibleFlag int flag) {
        List<CatalogListItem<?>> rs;
        if (catalog == null) {
            rs = new ArrayList<>();
        } else {
            rs = new ArrayList<>();
            if (depth > 1) {
                // Bit test on the mask: 7 & 2 == 2 adds the part header, while 5 & 2 == 0 leaves
                // it out.
                if ((flag & VISIBLE_PART) == VISIBLE_PART) {
                    rs.add(new CatalogListItem<PlatformCatalog>(ItemType.valueOfLevel(depth), catalog, catalog.getTitle()));
                }
            } else if (depth > 0) {
                if ((flag & VISIBLE_CHAPTER) == VISIBLE_CHAPTER) {
                    rs.add(new CatalogListItem<PlatformCatalog>(ItemType.valueOfLevel(depth), catalog, catalog.getTitle()));
                }
            }

            List<PlatformResource> resources = catalog.getResources();
            List<CatalogListItem<?>> temp;

            // 将资源放在本层目录
            if ((flag & VISIBLE_RESOURCE) == VISIBLE_RESOURCE && resources != null) {
                // Resource rows are built in their own list so that the first and last rows of
                // this level can be marked, and so the list can be moved whole into a collapsed
                // chapter.
                temp = new ArrayList<>();

                for (PlatformResource r : resources) {
                    temp.add(new CatalogListItem<PlatformResource>(ItemType.RESOURCE, r, r.getTitle()));
                }

                if (!temp.isEmpty()) {
                    temp.get(0).setFirstChild(true);
                    temp.get(temp.size() - 1).setLastChild(true);
                }

                // When the list is expandable, the resources of a collapsed chapter are not shown
                // as rows. They are kept on the last row added, which is the chapter header only
                // when VISIBLE_CHAPTER added one.
                if (mCatalogExpandable && depth == 1 && !catalog.isExpand()) {
                    CatalogListItem chapterListItem = rs.get(rs.size() - 1);
                    appendCollapsedChildren(chapterListItem, temp);
                } else {
                    rs.addAll(temp);
                }
            }

            // 子目录以此递归
            List<PlatformCatalog> catalogs = catalog.getChildren();
            if (catalogs != null) {
                for (PlatformCatalog clg : catalogs) {
                    temp = convertToCatalogItem(clg, depth + 1, flag);
                    // For depth-1 catalogs, each child's own isExpand flag decides. Children that
                    // are not expanded are folded into the current last row together with all
                    // their descendant rows.
                    if (mCatalogExpandable && depth == 1 && !clg.isExpand()) {
                        CatalogListItem chapterListItem = rs.get(rs.size() - 1);
                        appendCollapsedChildren(chapterListItem, temp);
                    } else {
                        rs.addAll(temp);
                    }
                }
            }
        }

        return rs;
    }

    /**
     * The first list passed in becomes the item's collapsed-children list and marks the item as
     * collapsed. Later calls append to that same list object, so the caller's list is changed
     * afterwards.
     */
    private void appendCollapsedChildren(CatalogListItem chapterListItem, List<CatalogListItem<?>> collapsedChildren) {
        if (chapterListItem.getCollapsedChildren() == null) {
            chapterListItem.setCollapsedChildren(collapsedChildren);
            chapterListItem.setExpanded(false);
        } else {
            chapterListItem.getCollapsedChildren().addAll(collapsedChildren);
        }
    }

    private void setupRecyclerView() {
        // 初始化Adapter
        if (mStudyListAdapter == null) {
            // The adapter is created only once per fragment instance, so it survives a recreated
            // view and is reused with the new RecyclerView.
            mStudyListAdapter = new StudyListAdapter(null, mCourseStudyPolicy);
        }
        // The policy receives the mask before any rows are built. The initial rows come from the
        // catalog given in the arguments.
        mCourseStudyPolicy.setCatalogVisibleFlag(mCatalogVisibleFlag);
        mStudyListAdapter.setData(convertToCatalogItem(mRootCatalog, 0, mCatalogVisibleFlag));
        mStudyListAdapter.setExpandable(mCatalogExpandable);

        // A new layout manager is made for every view, because a layout manager cannot be shared
        // between RecyclerViews.
        mLayoutManager = new RecyclerLayoutManager(getContext());
        mRvCourseContent.setLayoutManager(mLayoutManager);

        if (getActivity() instanceof AppBarManager) {
            mLayoutManager.setAppBarManager(((AppBarManager) getActivity()));
        }
        // Shortens move animations, such as rows shifting when a chapter expands or collapses.
        mRvCourseContent.getItemAnimator().setMoveDuration(120);
        mRvCourseContent.setAdapter(mStudyListAdapter);

        // Centres the empty view in the space below the app bar once the first layout is measured.
        // The listener removes itself, so this runs on the first pre-draw only.
        mLlEmptyContainer.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                mLlEmptyContainer.getViewTreeObserver().removeOnPreDrawListener(this);

                RelativeLayout.LayoutParams layoutParams = ((RelativeLayout.LayoutParams) mLlEmptyContainer.getLayoutParams());
                // Example: content height 1920, app bar 400 and empty view 200 gives (1920 - 400)
                // / 2 - 200 / 2 = 660 px of top margin.
                layoutParams.topMargin = ((getActivity().findViewById(android.R.id.content)).getHeight()
                        - (getActivity().findViewById(R.id.abl_course_study)).getHeight()) / 2
                        - mLlEmptyContainer.getHeight() / 2;
                mLlEmptyContainer.requestLayout();
                mLlEmptyContainer.postInvalidate();

                return true;
            }
        });

        // With a data provider the empty view stays hidden, because a request or binding will
        // update it later. Without one it shows only when no rows were built.
        if (hasDataProvider()) {
            mLlEmptyContainer.setVisibility(View.GONE);
        } else {
            mLlEmptyContainer.setVisibility(mStudyListAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Opens the resource that follows the given one in list order, if the adapter finds one.
     */
    @ReceiveEvents (name = "com.nd.hy.android.platform.course.OnNextResource")
    private void nextResource(PlatformResource resource) {
        // Clears the sticky event first, so a later registration does not receive the same "next"
        // request again.
        EventBus.clearStickyEvents("com.nd.hy.android.platform.course.OnNextResource");

        PlatformResource targetResource = mStudyListAdapter.findNextResourceBy(resource);
        if (targetResource != null) {
            EventBus.postEvent("com.nd.hy.android.platform.course.OnOpenResource", targetResource);
        }
    }

    @ReceiveEvents (name = "com.nd.hy.android.platform.course.AfterOpenResource")
    private void afterResource(PlatformResource resource) {
        // setRecord returns -1 when no row has that uuid. The list is redrawn only when a row was
        // marked.
        if (mStudyListAdapter.setRecord(resource.getUuid()) != -1) {
            mStudyListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onReadyResume() {
        Log.e("StudyContent", "onReadyResume");
        super.onReadyResume();
        // Registers the exported methods again on every resume. onDestroy is the only place they
        // are unregistered.
        MethodBridge.registerAnnotatedClass(this);
        // Download events are received only between resume and pause. Any event in between is made
        // up for by rebuilding the cache from the download tasks.
        registerDownloadEvent();
        refreshDownloadCache();
    }

    @Override
    public void onPause() {
        Log.e("StudyContent", "onPause");
        super.onPause();
        // Stops receiving download events while the fragment is not in the foreground.
        unregisterDownloadEvent();
    }

    @Override
    public void onDestroy() {
        Log.e("StudyContent", "onDestroy");
        super.onDestroy();
        // Emits DESTROY on the lifecycle subject before the exported methods are unregistered from
        // the bridge.
        mLifecycleSubject.onNext(FragmentEvent.DESTROY);
        MethodBridge.unregisterAnnotatedClass(this);
    }

    /**
     * 刷新缓存数据
     */
    void refreshDownloadCache() {
        // With no rows, the status cache is only cleared, so stale entries from another course are
        // not kept.
        if (mStudyListAdapter == null || mStudyListAdapter.getData() == null || mStudyListAdapter.getData().isEmpty()) {
            ResourceStatusProvider.INSTANCE.clearAll();
            return;
        }

        Log.i("StudyContent", "refreshDownloadCache");
        ResourceStatusProvider.INSTANCE.clearAll();
        // Builds (type, uuid) pairs from the resource rows and looks up their download tasks in
        // the deferred call. applyIoSchedulers picks the thread, and the result is handled on the
        // main thread.
        Observable.defer(
                new Func0<Observable<Pair<List<Pair<ResourceType, String>>, List<DownloadTask>>>>() {
                    @Override
                    public Observable<Pair<List<Pair<ResourceType, String>>, List<DownloadTask>>> call() {
                        // Checks again inside the deferred call, because the adapter data may have
                        // changed after the outer check. A null Pair then makes the subscriber do
                        // nothing.
                        if (mStudyListAdapter.getData() == null || mStudyListAdapter.getData().isEmpty()) {
                            return Observable.just(null);
                        }

                        List<Pair<ResourceType, String>> rs = new ArrayList<>();
                        List<CatalogListItem<?>> items = mStudyListAdapter.getData();
                        // Only rows whose data is a PlatformResource with both uuid and type are
                        // included. Chapter and part rows are skipped.
                        for (int i = 0; i < items.size(); i++) {
                            Object o = items.get(i).getData();
                            if (o instanceof PlatformResource) {
                                if (((PlatformResource) o).getUuid() != null && ((PlatformResource) o).getType() != null) {
                                    rs.add(new Pair<ResourceType, String>(((PlatformResource) o).getType(), ((PlatformResource) o).getUuid()));
                                }
                            }
                        }
                        return Observable.just(new Pair<>(rs, DownloadHelper.getDownloadTask(rs)));
                    }
                })
                .compose(this.<Pair<List<Pair<ResourceType, String>>, List<DownloadTask>>>applyIoSchedulers())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Pair<List<Pair<ResourceType, String>>, List<DownloadTask>>>() {
                    @Override
                    public void call(Pair<List<Pair<ResourceType, String>>, List<DownloadTask>> rs) {
                        Log.e("StudyContent", "handle downloadTasks");
                        // Each resource first gets an empty status entry unless one exists. Task
                        // status is then stored by task id and description, but only for tasks
                        // that have no entry yet, so statuses put by onDownloadEvent after the
                        // clear are not overwritten.
                        if (rs != null) {
                            if (rs.first != null) {
                                for (Pair<ResourceType, String> tmp : rs.first) {
                                    if (!ResourceStatusProvider.INSTANCE.containsDownloadStatus(tmp.first, tmp.second)) {
                                        ResourceStatusProvider.INSTANCE.putEmptyDownloadStatus(tmp.first, tmp.second);
                                    }
                                }
                            }
                            if (rs.second != null) {
                                for (DownloadTask at : rs.second) {
                                    if (ResourceStatusProvider.INSTANCE.getDownloadStatus(at.getTaskId()) == null) {
                                        ResourceStatusProvider.INSTANCE.putDownloadStatus(at.getTaskId(), at.getDescription(),
                                                new ResDownloadStatus(at.getStatus(), at.getProgress(), at.getFileSize()));
                                    }
                                }
                                Log.e("StudyContent" ,"cache size = " + rs.second.size());
                            }
                            // Redraws every row so each one reads its status from the rebuilt
                            // cache.
                            mStudyListAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    private void registerDownloadEvent() {
        if (mDownloadEventReceiver == null) {
            // The receiver calls onDownloadEvent on this fragment. The 1000L argument is passed
            // through unchanged.
            mDownloadEventReceiver = new DownloadEventReceiver(this, 1000L);
            mDownloadEventReceiver.registerDownloadEvent(getContext());
        }
    }

    private void unregisterDownloadEvent() {
        if (mDownloadEventReceiver != null) {
            mDownloadEventReceiver.unregisterDownloadEvent(getContext());
            // Nulling the field lets the next resume register a new receiver.
            mDownloadEventReceiver = null;
        }
    }

    /**
     * Handles only events that EventDispatcher reports as completed and drops all others. The
     * filter reads the captured event rather than its bundle argument, which is the same object.
     */
    @Override
    public void onDownloadEvent(final Bundle event) {
        Observable.just(event).filter(new Func1<Bundle, Boolean>() {
            @Override
            public Boolean call(Bundle bundle) {
                // Completed events only; progress events never reach the status cache here.
                return EventDispatcher.isCompleted(event);
            }
        }).compose(this.<Bundle>transformer())
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Bundle>() {
                    @Override
                    public void call(Bundle bundle) {
                        // Reloads the task from DownloadManager by id, because the event bundle
                        // carries only the id and state. A missing task changes nothing.
                        long taskId = EventDispatcher.getTaskId(event);
                        DownloadTask downloadTask = DownloadManager.getInstance().getDownloadTask(taskId);
                        updateDownloadStatus(downloadTask);
                        if (downloadTask != null) {
                            // Refreshes only the view holder matching the task's description
                            // instead of the whole list.
                            mStudyListAdapter.updateDownloadViewHolder(downloadTask.getDescription());
                        }
                    }
                });
    }

    private void updateDownloadStatus(DownloadTask downloadTask) {
        if (downloadTask != null) {
            ResourceStatusProvider.INSTANCE.putDownloadStatus(downloadTask.getTaskId(), downloadTask.getDescription(), new ResDownloadStatus(downloadTask.getStatus(), downloadTask.getProgress(), downloadTask.getFileSize()));
        }
    }

    @Override
    public void onRefresh() {
        // Asks the course-info owner to reload through the bridge, then reloads the catalog with
        // the spinner shown.
        MethodBridge.call("com.nd.hy.android.platform.course.RequestCourseInfo");
        requestCatalogs(false);
    }

    /**
     * Subscribes to the data manager's bound catalog stream. Every non-null emission replaces the
     * list, and null emissions are only logged. When the subscription ends, the spinner stops.
     */
    private void bindCatalogs() {
        if (hasDataProvider()) {
            // The data manager may return no stream, and then nothing is bound.
            Observable<PlatformCatalog> rs = getDataManager().bindRootCatalog(mCourseId);
            if (rs != null) {
                rs.compose(this.<PlatformCatalog>applyIoSchedulers())
                        .doOnUnsubscribe(new Action0() {
                            @Override
                            public void call() {
                                if (mSrlCourseContent != null) {
                                    mSrlCourseContent.setRefreshing(false);
                                }
                            }
                        })
                        .subscribe(new Action1<PlatformCatalog>() {
                            @Override
                            public void call(PlatformCatalog data) {
                                Log.i(TAG, "bindCatalogs catch new PlatformCatalog");
                                if (data == null) {
                                    Log.i(TAG, "bindCatalogs PlatformCatalog is null");
                                } else {
                                    onCatalogUpdate(data);
                                }
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                onCatalogError(throwable);
                            }
                        });
            }
        }
    }

    /**
     * Requests the root catalog once. With silence true the spinner is not started, which is the
     * case for the exported RequestCatalog method.
     */
    private void requestCatalogs(boolean silence) {
        Log.d("StudyContent", "start refresh study content! hasDataProvider? " + hasDataProvider());
        // Without a data provider the spinner is stopped at once, so a pull-to-refresh does not
        // spin forever.
        if (hasDataProvider()) { // ------没有接口的情况，防止转圈
            Observable<PlatformCatalog> rs = getDataManager().getRootCatalog(mCourseId);
            if (rs != null) {
                if (!silence) {
                    // Posting to the layout defers the spinner start until the view handles its
                    // message queue, rather than setting it straight away.
                    mSrlCourseContent.post(new Runnable() {
                        @Override
                        public void run() {
                            mSrlCourseContent.setRefreshing(true);
                        }
                    });
                }
                // lastOrDefault(null) passes on only the final catalog, or null if the stream
                // completes without one. doOnUnsubscribe then stops the spinner.
                rs.compose(this.<PlatformCatalog>applyIoSchedulers())
                        .lastOrDefault(null)
                        .doOnUnsubscribe(new Action0() {
                            @Override
                            public void call() {
                                if (mSrlCourseContent != null) {
                                    mSrlCourseContent.setRefreshing(false);
                                }
                            }
                        })
                        .subscribe(new Action1<PlatformCatalog>() {
                            @Override
                            public void call(PlatformCatalog data) {
                                // Only a real result counts as requested. A null keeps the
                                // automatic request in afterCreate active for the next view.
                                if (data != null) {
                                    isCatalogRequested = true;
                                }
                                onCatalogUpdate(data);
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                onCatalogError(throwable);
                            }
                        });
            }
        } else {
            mSrlCourseContent.setRefreshing(false);
        }
    }

    private void onCatalogUpdate(PlatformCatalog data) {
        Log.d("StudyContent", "catch new PlatformCatalog");
        // A null result keeps the current rows and root. The spinner still stops and the empty
        // view is updated below.
        if (data == null) {
            Log.e(TAG, "requestCatalogs get null");
        } else {
            // The new root replaces the stored one, so GetCatalog and the listener both see the
            // latest data. The rows are rebuilt with the current mask.
            this.mRootCatalog = data;
            mStudyListAdapter.setData(convertToCatalogItem(data, 0, mCatalogVisibleFlag));
            mStudyListAdapter.notifyDataSetChanged();
            if (getActivity() instanceof OnPlatformDataListener) {
                ((OnPlatformDataListener) getActivity()).onCatalogUpdate(mRootCatalog);
            }
        }
        mSrlCourseContent.setRefreshing(false);
        // The empty view shows only when the adapter has no rows.
        mLlEmptyContainer.setVisibility(mStudyListAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Keeps the rows already shown. Logs the error, stops the spinner, updates the empty view and
     * passes the error on to a listening activity.
     */
    private void onCatalogError(Throwable throwable) {
        Log.e("StudyContent", "getRootCatalog()", throwable);
        mSrlCourseContent.setRefreshing(false);
        mLlEmptyContainer.setVisibility(mStudyListAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
        if (getActivity() instanceof OnPlatformDataListener) {
            ((OnPlatformDataListener) getActivity()).onCatalogError(throwable);
        }
    }

    /**
     * getDataManager() returns null when no data provider is configured. Refreshing, binding and
     * empty-view logic all depend on this check.
     */
    private boolean hasDataProvider() {
        return getDataManager() != null;
    }

    /**
     * 更新学习记录
     * @param uuid        资源标识
     * @param locateFlag  是否定位到该资源
     */
    @ExportMethod(name = "com.nd.hy.android.platform.course.updateCatalogStudyRecord")
    private void updateCatalogStudyRecord(String uuid, final boolean locateFlag) {
        if (mStudyListAdapter != null) {
            // setRecord returns the row position of the uuid, or -1 if no row has it. In that case
            // nothing is scrolled or redrawn.
            final int position = mStudyListAdapter.setRecord(uuid);
            // Scrolls only when asked to and when this fragment is the current tab of a
            // CourseStudyActivity, so a hidden tab never scrolls.
            if (position != -1) {
                // 需要时定位到该资源
                if (locateFlag
                        && getActivity() instanceof CourseStudyActivity
                        && ((CourseStudyActivity) getActivity()).getCurrentTabItem().getFragmentClazz() == StudyContentFragment.class) {
                    // Waits for the next layout after notifyDataSetChanged before scrolling, so
                    // the row exists. The listener then removes itself and runs once.
                    mRvCourseContent.getViewTreeObserver().addOnGlobalLayoutListener(
                            new ViewTreeObserver.OnGlobalLayoutListener() {
                                @Override
                                public void onGlobalLayout() {
                                    scrollToPosition(position, false);
                                    mRvCourseContent.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                                }
                            });
                }
                mStudyListAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 内容滑动到position
     * @param position 位置
     */
    @ExportMethod(name = "com.nd.hy.android.platform.course.scrollCatalogToPosition")
    private void scrollToPosition(int position, boolean smooth) {
        // Does nothing before the view exists. smooth chooses an animated scroll over an immediate
        // jump.
        if (mRvCourseContent != null) {
            if (smooth) {
                mRvCourseContent.smoothScrollToPosition(position);
            } else {
                mRvCourseContent.scrollToPosition(position);
            }
        }
    }

    /**
     * 静默更新课程资源
     */
    @ExportMethod(name = "com.nd.hy.android.platform.course.RequestCatalog")
    private void requestCatalogsSilence() {
        // Reloads without starting the spinner. Results and errors are handled like a normal
        // request.
        requestCatalogs(true);
    }

    /**
     * 获得资源目录
     * @return {@link PlatformCatalog}
     */
    @ExportMethod(name = "com.nd.hy.android.platform.course.GetCatalog")
    public PlatformCatalog getPlatformCatalog() {
        // Returns the root given in the arguments until a request or binding replaces it. It can
        // be null.
        return mRootCatalog;
    }

    /**
     * Marker annotation on the visibility mask. With source retention and no value list attached,
     * it documents the allowed values but enforces none of them.
     */
    @Retention (RetentionPolicy.SOURCE)
    public @interface CatalogVisibleFlag{
    }
}
