/*
 * Chooses which course resource to open when the course catalog first arrives and opens it after a
 * short delay. The launch intent supplies an optional resource id, start location, course id and
 * auto-play flag, and the constructor reads them once. Each catalog update stores the catalog and
 * picks a jump resource. The first update also refreshes the study record, and an auto-play
 * request is served only once. Resources are found by flattening the catalog tree and matching
 * ids, and the open request goes out as a bus event. While the plugin is resumed, matching bus
 * events can trigger the same open path.
 */
package com.nd.hy.android.course.plugins.expand;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.nd.hy.android.commons.bridge.MethodBridge;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.platform.course.core.expand.plugins.base.AbsCsPlugin;
import com.nd.hy.android.platform.course.core.model.ExtendData;
import com.nd.hy.android.platform.course.core.model.OpenResourceInfo;
import com.nd.hy.android.platform.course.core.model.PlatformCatalog;
import com.nd.hy.android.platform.course.core.model.PlatformResource;
import com.nd.hy.android.platform.course.core.model.PlatformResourceWithLocation;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 资源跳转插件，用于跳转到上次学习的资源或者已加载的章节资源
 *
 */
public class ResourceJumpPlugin extends AbsCsPlugin {

    /**
     * Set on the first catalog update, so the study-record refresh is bridged only once per plugin
     * instance.
     */
    private boolean mCatalogReady = false;

    /**
     * Taken from the auto_play extra and cleared the first time onCatalogUpdate reaches the play
     * step, so auto-opening happens at most once.
     */
    private boolean mNeedPlay = false;

    /**
     * Start position as text; stays "-1" when the extra is absent, and a value that does not parse
     * as a long also ends up as -1.
     */
    private String mLocation = "-1";

    private String mResourceId;

    /**
     * Both open paths compare against this id, so requests for any other course are ignored.
     */
    private String mCourseId;

    /**
     * Latest catalog; until the first update it is null and openResourceWithLocation does nothing.
     */
    private PlatformCatalog mPlatformCatalog;

    public ResourceJumpPlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);

        // Assumes the expander context is an Activity; with no extras every field keeps its
        // default.
        Bundle bundle = ((Activity) getExpander().getContext()).getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("location")) {
                mLocation = bundle.getString("location");
            }

            mResourceId = bundle.getString("resource_id");
            mCourseId = bundle.getString("courseId");
            if (bundle.containsKey("auto_play")) {
                mNeedPlay = bundle.getBoolean("auto_play");
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The annotated receiver for FindAndOpenResourceWithId is only registered between onResume
        // and onPause.
        EventBus.registerAnnotatedReceiver(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.unregisterAnnotatedReceiver(this);
    }
    @Override
    public void onCatalogUpdate(final PlatformCatalog platformCatalog) {
        super.onCatalogUpdate(platformCatalog);
        mPlatformCatalog = platformCatalog;
        // Computed before mNeedPlay is cleared, so the first-resource fallback in getJumpResource
        // still applies when auto_play was requested.
        PlatformResource platformResource = getJumpResource();

        if (!mCatalogReady) {
            mCatalogReady = true;
            MethodBridge.call("com.nd.hy.android.platform.course.OnRefreshStudyRecord", platformResource, false);
        }

        // Clearing the flag right after the check means later catalog updates only store the
        // catalog.
        if (!mNeedPlay) return;
        mNeedPlay = false;
        if (!TextUtils.isEmpty(mResourceId)) {

            long position = -1;
            try {
                // For example "90" gives 90; "abc" is logged and leaves -1.
                position = Long.valueOf(mLocation);
            }catch (NumberFormatException e){
                Log.e(ResourceJumpPlugin.class.getName(),e.toString());
            }
            // Posted before the 600 ms delayed open.
            EventBus.postEvent("com.nd.hy.android.platform.course.CoursePlayerLauncherStop");
            OpenResourceInfo openResourceInfo = new OpenResourceInfo(mCourseId, mResourceId,
                    position);
            // The request is delayed 600 ms and delivered on the main thread; errors are dropped
            // silently.
            Observable.just(openResourceInfo)
                    .filter(new Func1<OpenResourceInfo, Boolean>() {
                        @Override
                        public Boolean call(OpenResourceInfo openResourceInfo) {
                            return openResourceInfo != null;
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .delay(600, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<OpenResourceInfo>() {
                        @Override
                        public void call(OpenResourceInfo openResourceInfo) {
                            openResourceWithLocation(openResourceInfo.getCourseId(),
                                    openResourceInfo.getResourceId(),
                                    openResourceInfo.getLocation());
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                        }
                    });
        } else {
            // No resource_id extra: the jump resource is the last studied one, or the first one if
            // none was studied; when both are missing, the filter drops the null and nothing
            // opens.
            Observable.just(platformResource)
                    .filter(new Func1<PlatformResource, Boolean>() {
                        @Override
                        public Boolean call(PlatformResource platformResource) {
                            return platformResource != null;
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .delay(600, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<PlatformResource>() {
                        @Override
                        public void call(PlatformResource platformResource) {
                            openPlatformResource(platformResource);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                        }
                    });
        }

    }

    /**
     * 获取要跳转到的资源：优先使用启动参数中的资源ID，其次是上次学习的资源，
     * 需要自动播放时再退回到第一个资源
     *
     * @return 待跳转的平台资源对象
     */
    private PlatformResource getJumpResource() {
        PlatformResource jumpResource = null;
        if (getExpander().getContext() instanceof Activity) {
            Bundle bundle = ((Activity) getExpander().getContext()).getIntent().getExtras();
            // Only the presence of the key is checked, so the returned resource carries just a
            // uuid and none of the catalog's other fields.
            if (bundle != null && bundle.containsKey("resource_id")) {
                String resourceId = bundle.getString("resource_id");
                jumpResource = new PlatformResource();
                jumpResource.setUuid(resourceId);
                return jumpResource;
            }
        }
        // Catalog comes from the base class getter, not from mPlatformCatalog.
        if (getPlatformCatalog() != null) {
            ExtendData platformCatalogExtend = getPlatformCatalog().getExtData();
            // first resource used for play if lastStudy is null
            PlatformResource lastStudySource = (PlatformResource) platformCatalogExtend.get(
                    "courseCatalog_last_study_resource", PlatformResource.class);
            PlatformResource firstStudySource = (PlatformResource) platformCatalogExtend.get(
                    "courseCatalog_first_study_resource", PlatformResource.class);
            if (lastStudySource != null) {
                jumpResource = lastStudySource;
            } else if (mNeedPlay && firstStudySource != null) {
                jumpResource = firstStudySource;
            }
        }
        return jumpResource;
    }

    /**
     * Bus receiver: acts only for this course and clears the sticky event first, so it is not
     * delivered again.
     */
    @ReceiveEvents(name = "com.nd.hy.android.platform.course.FindAndOpenResourceWithId")
    private void openResourceWithLocation(OpenResourceInfo openResourceInfo) {
        if (mCourseId.equals(openResourceInfo.getCourseId())) {
            EventBus.clearStickyEvents("com.nd.hy.android.platform.course.FindAndOpenResourceWithId");
            openResourceWithLocation(openResourceInfo.getCourseId(), openResourceInfo.getResourceId(),openResourceInfo.getLocation());
        }
    }

    /**
     * Flattens the catalog tree depth-first: the node's own resources first, then each child's
     * resources followed by that child's descendants. Child resources are offered twice, but
     * addAllResources keeps one copy of each. Returns null only for a null catalog.
     */
    private List<PlatformResource> convertToListResource(PlatformCatalog platformCatalog) {
        List<PlatformResource> resourceCatalogList = null;
        if (platformCatalog != null) {
            resourceCatalogList = new ArrayList<PlatformResource>();
            List<PlatformResource> temp = platformCatalog.getResources();
            if (temp != null) {
                addAllResources(resourceCatalogList, temp);
            }
            List<PlatformCatalog> childCatalogs = platformCatalog.getChildren();
            if (childCatalogs != null) {
                for (PlatformCatalog childCatalog : childCatalogs) {
                    temp = childCatalog.getResources();
                    if (temp != null) {
                        addAllResources(resourceCatalogList, temp);
                    }
                    temp = convertToListResource(childCatalog);
                    if (temp != null) {
                        addAllResources(resourceCatalogList, temp);
                    }
                }
            }
        }
        return resourceCatalogList;
    }

    /**
     * Opens the first flattened resource whose getResourceId equals the given id; an empty id, a
     * foreign course or a missing catalog does nothing.
     */
    private void openResourceWithLocation(String courseId, String rescourseId, long location) {
        if (mCourseId.equals(courseId) && !TextUtils.isEmpty(rescourseId) && mPlatformCatalog != null) {
            List<PlatformResource> platformResources = convertToListResource(mPlatformCatalog);
            if (platformResources == null) {
                return;
            }
            for (PlatformResource pr : platformResources) {
                if (rescourseId.equals(pr.getResourceId())) {
                    PlatformResourceWithLocation platformResourceWithLocation =
                            new PlatformResourceWithLocation(mCourseId, pr, 0);
                    // Video types scale the location by 1000: location 90 becomes 90000, and -1
                    // becomes -1000. Other types pass it unchanged.
                    switch (pr.getType()) {
                        case VIDEO:
                        case NDR_VIDEO: //秒转化为毫秒
                            platformResourceWithLocation.setLocation(1000 * location);
                            break;
                        default:
                            platformResourceWithLocation.setLocation(location);
                            break;
                    }
                    EventBus.postEvent("com.nd.hy.android.platform.course.OnOpenResourceWithLocation", platformResourceWithLocation);
                    return;
                }
            }
        }
    }

    /**
     * Skips items already present by equals, so order of first appearance is kept; each check
     * scans the list.
     */
    private void addAllResources(List<PlatformResource> list, List<PlatformResource> addList) {
        if (addList != null) {
            for (PlatformResource pr : addList) {
                if (!list.contains(pr)) {
                    list.add(pr);
                }
            }
        }
    }
}
