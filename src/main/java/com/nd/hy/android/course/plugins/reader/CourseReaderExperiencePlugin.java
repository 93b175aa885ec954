/*
 * Shows an overlay once a trial reader reaches the page limit of the trial. When a document loads,
 * the player arguments give the resource, course info and document. The title text is set and the
 * trial state is read from ExperienceUtil. Each page change then compares the page number with the
 * trial length to show or hide the overlay.
 */
package com.nd.hy.android.course.plugins.reader;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hy.android.course.R;
import com.nd.hy.android.course.utils.ExperienceUtil;
import com.nd.hy.android.course.utils.StringUtil;
import com.nd.hy.android.elearning.course.data.model.CourseCatalog;
import com.nd.hy.android.platform.course.core.model.PlatformCourseInfo;
import com.nd.hy.android.platform.course.core.model.PlatformResource;
import com.nd.hy.android.platform.course.core.model.resource.DocumentResource;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.reader.core.model.Document;
import com.nd.sdp.ele.android.reader.plugins.ReaderPlugin;

/**
 * iTextView 试学页数用完后的提示插件
 *
 */
public class CourseReaderExperiencePlugin extends ReaderPlugin{

    private RelativeLayout experience;

    private TextView resourceName;

    /**
     * Trial page limit; may be null, and then the overlay stays hidden.
     */
    private Integer expLength;

    /**
     * False until a document with all three arguments has loaded, so page changes before that keep
     * the overlay hidden.
     */
    private boolean isExperience;

    public CourseReaderExperiencePlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
    }

    @Override
    public void onBindView(View pluginView) {
        super.onBindView(pluginView);
        experience = (RelativeLayout) findViewById(R.id.ele_course_experience);
        resourceName = (TextView) findViewById(R.id.ele_course_resource_name);
        // Starts hidden; only onAfterPageChanged reveals it.
        experience.setVisibility(View.GONE);
    }

    @Override
    public void onDocLoadingComplete(Document document) {
        Bundle bundle = getReaderPlayer().getArguments();
        if (bundle != null){
            PlatformResource mPlatformResource = (PlatformResource) bundle.getSerializable
                    (PlatformResource.class.getSimpleName());
            PlatformCourseInfo mPlarformCourseInfo = (PlatformCourseInfo) bundle.getSerializable
                    (PlatformCourseInfo.class.getSimpleName());
            DocumentResource mDocumentResource = (DocumentResource) bundle.getSerializable("repoExtraDataDocument");
            // If any argument is missing, the title and trial state keep their previous values.
            if (mPlatformResource != null && mPlarformCourseInfo != null && mDocumentResource != null){
                resourceName.setText(StringUtil.getAppContextString(R.string.course_read_experience_title,mDocumentResource.getTitle()));
                initExperienceState(mPlatformResource, mPlarformCourseInfo);
            }
        }
    }


    @Override
    public void onAfterPageChanged(int pageNumber) {
        super.onAfterPageChanged(pageNumber);
        // With a limit of 3, pages 3 and above show the overlay and page 2 hides it.
        if (isExperience && expLength != null && expLength <= pageNumber){
            experience.setVisibility(View.VISIBLE);
        }else {
            experience.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化试学标示
     * @param platformResource
     * @param platformCourseInfo
     */
    private void initExperienceState(PlatformResource platformResource, PlatformCourseInfo platformCourseInfo) {
        // Both the trial flag and the length come from the same config object.
        CourseCatalog.ExperienceConfig experienceConfig = ExperienceUtil.getExperienceConfig(platformResource, platformCourseInfo);
        isExperience = ExperienceUtil.isCanExperience(experienceConfig);
        expLength = ExperienceUtil.getExpLength(experienceConfig);
    }
}
