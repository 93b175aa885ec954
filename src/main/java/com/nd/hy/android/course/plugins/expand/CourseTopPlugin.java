/*
 * Runs the course page's top bar of collection, download and share buttons from the course's
 * extended data map. The host calls onCreated to bind the views and listeners and hide all three
 * buttons. onCourseUpdate stores the course info and calls refreshShow, which sets each button's
 * visibility and the collection icon from module settings and flags; onCatalogUpdate stores the
 * catalog that the download screen needs. Clicks pass a login check, then add or remove a
 * collection on an IO thread with results handled on the main thread, open the download activity,
 * or hand a ShareInfo to the share manager.
 */
package com.nd.hy.android.course.plugins.expand;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.nd.ele.collection.data.LinkCollection;
import com.nd.ele.collection.data.ResultEntry;
import com.nd.ele.collection.util.EleCollectionUitl;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.course.R;
import com.nd.hy.android.course.plugins.ECourseDownloadPolicy;
import com.nd.hy.android.course.utils.ApplicationUtil;
import com.nd.hy.android.course.utils.CourseAnalyticsUtil;
import com.nd.hy.android.course.utils.CourseEnrollUtil;
import com.nd.hy.android.course.utils.CourseLaunchUtil;
import com.nd.hy.android.course.utils.CourseLoginValidateUtil;
import com.nd.hy.android.course.utils.MapPlatformUtil;
import com.nd.hy.android.course.utils.MethodBridgeUtil;
import com.nd.hy.android.course.utils.StringUtil;
import com.nd.hy.android.course.utils.ToastUtil;
import com.nd.hy.android.course.utils.UCManagerUtil;
import com.nd.hy.android.elearning.course.data.model.CourseInfo;
import com.nd.hy.android.platform.course.core.expand.plugins.base.AbsCsPlugin;
import com.nd.hy.android.platform.course.core.model.ExtendData;
import com.nd.hy.android.platform.course.core.model.PlatformCatalog;
import com.nd.hy.android.platform.course.core.model.PlatformCourseInfo;
import com.nd.hy.android.platform.course.core.views.download.CourseDownloadActivity;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.hy.android.share.ShareManager;
import com.nd.hy.android.share.model.ShareInfo;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.schedulers.Schedulers;

/**
 * 顶部收藏分享下载
 */
public class CourseTopPlugin extends AbsCsPlugin {
    public CourseTopPlugin(PluginContext context, PluginEntry entry) {
        super(context, entry);
    }

    private TextView mTvCollection;
    private TextView mTvDownload;
    private TextView mTvShare;
    /**
     * Latest course info, null until the first onCourseUpdate; the download and collection paths
     * check it before use.
     */
    private PlatformCourseInfo platformCourseInfo;
    private PlatformCatalog platformCatalog;
    /**
     * Set by isShowShare when the share module is enabled and the course has a weblink, and
     * cleared by refreshShow when sharing is hidden; used as the web link for both shares and new
     * collections, so it may be null.
     */
    private String shareWeblink;

    @Override
    public void onCourseUpdate(PlatformCourseInfo platformCourseInfo) {
        super.onCourseUpdate(platformCourseInfo);
        // Stored before refreshShow because refreshShow reads this field rather than the
        // parameter.
        this.platformCourseInfo = platformCourseInfo;
        refreshShow();
        Integer historyStatus = (Integer)platformCourseInfo.getExData().get("course_status_code");
        // When the course status code equals 20, the info is also posted as a sticky event, so
        // subscribers that register later still receive it.
        if(historyStatus == 20){
            EventBus.postEventSticky("course_on_course_update", platformCourseInfo);
        }
    }


    @Override
    public void onCatalogUpdate(PlatformCatalog platformCatalog) {
        super.onCatalogUpdate(platformCatalog);
        // Kept only so the download button can pass it to the download screen; download does
        // nothing while it is null.
        this.platformCatalog = platformCatalog;
    }

    @Override
    public void onCreated() {
        // findView must run first, because setListener and initView both use the view fields it
        // assigns.
        findView();
        setListener();
        initView();
    }

    private void findView() {
        mTvCollection = (TextView) findViewById(R.id.course_tv_collection);
        mTvDownload = (TextView) findViewById(R.id.course_tv_download);
        mTvShare = (TextView) findViewById(R.id.course_tv_share);
    }

    private void initView(){
        // Buttons start hidden; if no course info has arrived yet, refreshShow returns early and
        // they stay hidden until onCourseUpdate.
        mTvDownload.setVisibility(View.GONE);
        mTvCollection.setVisibility(View.GONE);
        mTvShare.setVisibility(View.GONE);
        refreshShow();
    }

    private void setListener() {
        mTvCollection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                collectionCourse();
            }
        });

        mTvDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkDownloadActivity();
            }
        });

        mTvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareCourse();
            }
        });
    }

    private void checkDownloadActivity() {
        // Short-circuit order matters: the login check comes first, and isOpenDownload runs last
        // because it may show a toast explaining why the course can't be used yet.
        if (loginValidate() && platformCourseInfo != null && platformCatalog != null && isOpenDownload(platformCourseInfo)) {
            startDownloadActivity(platformCourseInfo, platformCatalog);
        }
    }

    /**
     * 是否开发教材下载
     */
    private boolean isOpenDownload(PlatformCourseInfo platformCourseInfo){
        // Reads enrollment, access and prior-course unlock data from the extend map and asks
        // CourseEnrollUtil for a tip; a null tip means the course is available, while any message
        // is toasted and download is refused.
        ExtendData courseInfoExtend = platformCourseInfo.getExData();
        int statusCode = (Integer) courseInfoExtend.get("course_status_code");
        int courseRegistType = (Integer) courseInfoExtend.get("course_regist_type");
        Boolean isAccessed = (Boolean) courseInfoExtend.get("is_accessed");
        //是否是前置课解锁的
        int unLockType = (Integer) courseInfoExtend.get("courseinfo_unlocktype");//解锁类型
        Object isPassArePriorCourse = courseInfoExtend.get("courseinfo_pass_all_prior_course");
        //前置课名字
        String periorCourseTitle = (String) courseInfoExtend.get("courseinfo_perior_course_title");
        String courseId = platformCourseInfo.getCourseId();
        String msg = CourseEnrollUtil.getUnLearnTip(courseId, isAccessed, courseRegistType, statusCode, periorCourseTitle, unLockType, isPassArePriorCourse);
        if (msg != null) {
            ToastUtil.showSignToast(msg);
            return false;
        }
        return true;
    }

    /**
     * In-flight guard: it is set before the request starts and reset in both the success and error
     * callbacks on the main thread, so taps made while a request is running are ignored.
     */
    private boolean iscollectioning;

    /**
     * 收藏课程
     */
    private void collectionCourse() {
        // Collection needs course info, the collection component and a valid login, and no other
        // request may be running.
        if (platformCourseInfo != null && EleCollectionUitl.hasCollectionComponent() && loginValidate() && !iscollectioning) {
            iscollectioning = true;
            //统计收藏
            CourseAnalyticsUtil.ele2CourseCollect();
            final Context context = getContext();
            final ExtendData courseInfoExtend = platformCourseInfo.getExData();
            // The cached favourite flag picks the branch: if the course is already collected it is
            // removed, otherwise it is added.
            Boolean isFav = (Boolean) courseInfoExtend.get("courseInfo_is_fav");
            if (isFav) {
                // The id is kept as a String and parsed with Long.valueOf inside defer, so a parse
                // failure reaches the error callback and still resets the guard flag.
                final String favId = (String) courseInfoExtend.get("courseInfo_fav_id");
                // defer postpones the blocking collection call until subscription, so it runs on
                // the IO scheduler while the callbacks run on the main thread.
                Observable.defer(new Func0<Observable<ResultEntry>>() {
                    @Override
                    public Observable<ResultEntry> call() {
                        ResultEntry collectionEntry = EleCollectionUitl.deleteCollection(context, Long.valueOf(favId));
                        return Observable.just(collectionEntry);
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<ResultEntry>() {
                    @Override
                    public void call(ResultEntry collectionEntry) {
                        iscollectioning = false;
                        if (collectionEntry.isSuccess()) {
                            ToastUtil.showSignToast(R.string.ele_course_collect_cancel_success);
                            // Updating the shared extend map keeps the next click and the next
                            // refreshShow consistent with the server state.
                            courseInfoExtend.put("courseInfo_is_fav", Boolean.valueOf(false));
                            if (mTvCollection != null) {
                                mTvCollection.setBackgroundResource(R.drawable.ele_course_top_icon_collection_nor);
                            }
                        } else {
                            ToastUtil.showSignToast(R.string.ele_course_collect_cancel_fail);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        iscollectioning = false;
                        ToastUtil.showSignToast(R.string.ele_course_collect_cancel_fail);
                    }
                });

            } else {
                // Course fields are captured on the main thread before the request moves to the IO
                // thread.
                final String courseId = platformCourseInfo.getCourseId();
                final String title = platformCourseInfo.getTitle();
                final String imgUrl = platformCourseInfo.getImageUrl();
                final String summary = getCourseSummary(courseInfoExtend);
                Observable.defer(new Func0<Observable<ResultEntry>>() {
                    @Override
                    public Observable<ResultEntry> call() {
                        LinkCollection linkCollection = new LinkCollection();
                        linkCollection.setTitle(title);
                        linkCollection.setIcon(UCManagerUtil.getUserAvatar());
                        linkCollection.setText(summary);
                        linkCollection.setSource("");
                        linkCollection.setLink(CourseLaunchUtil.getCourseComponentUrl(courseId));
                        linkCollection.setLinkWeb(shareWeblink);
                        linkCollection.setImgUrl(imgUrl);
                        // Source id is a fixed prefix plus the course id, e.g. course id "abc"
                        // gives "eLearning-e-course-abc".
                        linkCollection.setSourceId("eLearning-e-course-" + courseId);
                        ResultEntry collectionEntry = EleCollectionUitl.addLinkCollection(context, linkCollection);
                        return Observable.just(collectionEntry);
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<ResultEntry>() {
                    @Override
                    public void call(ResultEntry collectionEntry) {
                        iscollectioning = false;
                        if (collectionEntry.isSuccess()) {
                            ToastUtil.showSignToast(R.string.ele_course_collect_success);
                            courseInfoExtend.put("courseInfo_is_fav", Boolean.valueOf(true));
                            // The new collection id is stored as a String so the removal branch
                            // can parse it back with Long.valueOf.
                            courseInfoExtend.put("courseInfo_fav_id", String.valueOf(collectionEntry.getCollectionId()));
                            if (mTvCollection != null) {
                                mTvCollection.setBackgroundResource(R.drawable.ele_course_top_icon_collection_pre);
                            }
                        } else {
                            ToastUtil.showSignToast(R.string.ele_course_collect_fail);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        iscollectioning = false;
                        ToastUtil.showSignToast(R.string.ele_course_collect_fail);
                    }
                });
            }
        }
    }

    private void startDownloadActivity(PlatformCourseInfo mPlatformCourseInfo, PlatformCatalog mPlatformCatalog) {
        // Logs the analytics event, then opens the download screen with the course, the catalog,
        // the e-course download policy and the catalog visibility flag.
        CourseAnalyticsUtil.ele2CourseLdlist();
        new CourseDownloadActivity.Builder(getContext(), mPlatformCourseInfo, mPlatformCatalog)
                .setClazz(CourseDownloadActivity.class)
                .setCourseDownloadPolicy(new ECourseDownloadPolicy())
                .setCatalogVisibleFlag(MethodBridgeUtil.getCatalogVisibleFlag())
                .start();
    }

    /**
     * 分享课程
     */
    private void shareCourse() {
        // Sharing needs a valid login; if no share platform is available, the user gets a toast
        // instead.
        if (loginValidate()) {
            if (isCanShare()) {
                String courseId = platformCourseInfo.getCourseId();
                Context context = getContext();
                ShareInfo shareInfo = new ShareInfo();
                shareInfo.setShareTitle("");
                // Content comes from a string resource formatted with the course title; the title
                // field itself is left empty.
                shareInfo.setShareContent(StringUtil.getAppContextString(R.string.course_share_course_content, platformCourseInfo.getTitle()));
                shareInfo.setImgUrl(platformCourseInfo.getImageUrl());
                shareInfo.setComponent_url(CourseLaunchUtil.getCourseComponentUrl(courseId));
                shareInfo.setShareWeblink(shareWeblink);
                shareInfo.setSource(ApplicationUtil.getApplicationName(context));
                ShareManager.instance().share(context, shareInfo);
            } else {
                ToastUtil.showSignToast(R.string.course_unable_share);
            }
        }
    }

    /**
     * Called from onCourseUpdate and initView; it only recomputes visibility, and it does nothing
     * until course info exists.
     */
    private void refreshShow() {
        if (platformCourseInfo == null) {
            return;
        }
        List<CourseInfo.ModulSetting> mModulSettings = getModulSettings(platformCourseInfo);
        ExtendData courseInfoExtend = platformCourseInfo.getExData();
        // isShowShare also updates shareWeblink as a side effect, so it must run before
        // shareWeblink is cleared in the hidden branch below.
        boolean isShowShare = isShowShare(mModulSettings, courseInfoExtend);
        boolean isShowCollection = isShowModule(mModulSettings,
                "collection");
        Boolean isShowDownload = (Boolean) courseInfoExtend.get("courseInfo_resource_downloadable");
        if (isShowShare) {
            mTvShare.setVisibility(View.VISIBLE);
        } else {
            // Cleared so a later collection or share does not reuse a link from earlier course
            // data.
            shareWeblink = null;
            mTvShare.setVisibility(View.GONE);
        }
        if (isShowCollection) {
            mTvCollection.setVisibility(View.VISIBLE);
            // The filled or outline icon reflects the cached favourite flag, which the collection
            // callbacks keep up to date.
            Boolean isFav = (Boolean) (courseInfoExtend.get("courseInfo_is_fav"));
            if (isFav) {
                mTvCollection.setBackgroundResource(R.drawable.ele_course_top_icon_collection_pre);
            } else {
                mTvCollection.setBackgroundResource(R.drawable.ele_course_top_icon_collection_nor);
            }
        } else {
            mTvCollection.setVisibility(View.GONE);
        }

        if (isShowDownload) {
            mTvDownload.setVisibility(View.VISIBLE);
        } else {
            mTvDownload.setVisibility(View.GONE);
        }
    }

    /**
     * Share is shown only when the share module is enabled and a weblink exists; for example, an
     * enabled module with no weblink returns false and hides the button.
     */
    private boolean isShowShare(List<CourseInfo.ModulSetting> mModulSettings, ExtendData courseInfoExtend) {
        boolean isShowShare = isShowModule(mModulSettings,
                "share");
        if (!isShowShare) {
            return false;
        }
        Object shareWebLink = courseInfoExtend.get("courseinfo_share_weblink");
        if (shareWebLink != null) {
            shareWeblink = (String) shareWebLink;
            return true;
        }
        return false;
    }

    /**
     * 该modul是否显示
     */
    private boolean isShowModule(List<CourseInfo.ModulSetting> mModulSettings, String modulEnabledPath) {
        // Without module settings every module counts as disabled, so share and collection stay
        // hidden.
        if (mModulSettings != null) {
            boolean isShowShare = MapPlatformUtil.isModulSettingEnabled(mModulSettings,
                    modulEnabledPath);
            return isShowShare;
        }

        return false;
    }

    private List<CourseInfo.ModulSetting> getModulSettings(PlatformCourseInfo platformCourseInfo) {
        ExtendData courseInfoExtend = platformCourseInfo.getExData();
        return getModulSettings(courseInfoExtend);
    }

    private List<CourseInfo.ModulSetting> getModulSettings(ExtendData courseInfoExtend) {
        // Returns null when the key is absent; otherwise the stored object is cast unchecked to a
        // list of module settings.
        Object mobileModuleSettings = courseInfoExtend.get("courseinfo_module_settings");
        return mobileModuleSettings != null ? (List<CourseInfo.ModulSetting>) mobileModuleSettings : null;
    }

    /**
     * Share is possible only if the share manager reports at least one platform.
     */
    private boolean isCanShare() {
        return ShareManager.instance().isAnySharePlatform();
    }

    private boolean loginValidate() {
        Context context = getContext();
        // Only a FragmentActivity context is checked, through its support fragment manager; a null
        // or other context counts as logged in.
        if (context != null && context instanceof FragmentActivity) {
            FragmentActivity fragmentActivity = (FragmentActivity) context;
            boolean loginValidate = CourseLoginValidateUtil.loginValidate(fragmentActivity.getSupportFragmentManager());
            if (!loginValidate) {
                return false;
            }
        }
        return true;
    }

    private String getCourseSummary(final ExtendData courseInfoExtend) {
        // A missing or non-String summary becomes an empty string, so the collection text is never
        // null.
        Object summary = courseInfoExtend.get("courseinfo_summary");
        if(summary != null && summary instanceof String){
            summary = (String)summary;
        } else {
            summary = "";
        }
        return (String)summary;
    }
}
