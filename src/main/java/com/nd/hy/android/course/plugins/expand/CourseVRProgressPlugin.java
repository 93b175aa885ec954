/*
 * When a VR resource is opened in the course, records its course id and resource id under fixed
 * keys in a shared-preferences cache named "VRProgress". Each VR open overwrites both keys, so the
 * cache holds only the most recent one.
 */
package com.nd.hy.android.course.plugins.expand;

import com.nd.hy.android.commons.cache.SharedPrefCache;
import com.nd.hy.android.platform.course.core.expand.listener.OnResourceListener;
import com.nd.hy.android.platform.course.core.expand.plugins.base.AbsCsPlugin;
import com.nd.hy.android.platform.course.core.model.PlatformResource;
import com.nd.hy.android.platform.course.core.model.ResourceType;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;

/**
 * 课程进行中的VR学习插件
 */
public class CourseVRProgressPlugin extends AbsCsPlugin {

    /**
     * String-keyed cache created in the constructor; it holds just the keys "CourseId" and
     * "ResId".
     */
    SharedPrefCache<String, String> mSharedPrefCache;

    public CourseVRProgressPlugin(PluginContext context, PluginEntry entry) {
        super(context, entry);
        mSharedPrefCache = new SharedPrefCache<>(getContext(), "VRProgress", String.class);
    }

    @Override
    public void onResourceAction(OnResourceListener.Action action, PlatformResource resource) {
        super.onResourceAction(action, resource);
        if (action == OnResourceListener.Action.OPEN) {
            // Other actions and non-VR resources leave the stored values unchanged.
            if (resource.getType() == ResourceType.VR) {
                mSharedPrefCache.put("CourseId", getPlatformCourseInfo().getCourseId());
                mSharedPrefCache.put("ResId", resource.getResourceId());
            }
        }
    }

}
