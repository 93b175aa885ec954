/*
 * Shows a trial-reading tip when a loaded document belongs to a resource that ExperienceUtil
 * allows to be tried. After the document loads, the resource, course info and document are read
 * from the player arguments, and only when all three are present is trial access checked. The tip
 * is only ever made visible here; its starting visibility comes from the layout.
 */
package com.nd.hy.android.course.plugins.reader;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.nd.hy.android.course.R;
import com.nd.hy.android.course.utils.ExperienceUtil;
import com.nd.hy.android.platform.course.core.model.PlatformCourseInfo;
import com.nd.hy.android.platform.course.core.model.PlatformResource;
import com.nd.hy.android.platform.course.core.model.resource.DocumentResource;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.reader.core.model.Document;
import com.nd.sdp.ele.android.reader.plugins.ReaderPlugin;

/**
 * iTextView 试学提示插件
 *
 */
public class CourseReaderExperienceTipPlugin extends ReaderPlugin {

    private TextView mExperienceTip;

    public CourseReaderExperienceTipPlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
    }

    @Override
    public void onBindView(View pluginView) {
        super.onBindView(pluginView);
        mExperienceTip = (TextView) findViewById(R.id.ele_course_experience_tip);
    }

    @Override
    public void onDocLoadingComplete(Document document) {
        super.onDocLoadingComplete(document);

        Bundle bundle = getReaderPlayer().getArguments();
        if (bundle != null) {
            PlatformResource mPlatformResource = (PlatformResource) bundle.getSerializable(PlatformResource.class.getSimpleName());
            PlatformCourseInfo mPlatformCourseInfo = (PlatformCourseInfo) bundle.getSerializable(PlatformCourseInfo.class.getSimpleName());
            DocumentResource mDocumentResource = (DocumentResource) bundle.getSerializable("repoExtraDataDocument");
            // The document itself is not used beyond this presence check.
            if (mPlatformResource != null && mPlatformCourseInfo != null && mDocumentResource != null) {
                boolean isCanExperience = ExperienceUtil.isCanExperience(mPlatformResource, mPlatformCourseInfo);
                // When trial access is denied, the tip keeps whatever visibility it already had.
                if (isCanExperience) {
                    mExperienceTip.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
