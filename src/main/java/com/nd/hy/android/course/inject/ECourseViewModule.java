/*
 * Provides the course study view policy and customizes it in two ways. Resource rows of the
 * catalog get their own layout and view holder, and exercise resources that the platform cannot
 * open are launched through component calls instead. The view holder adds star and score widgets
 * when CourseLaunchUtil.isVrLanLearn is true, and shows a free-trial label when the resource can
 * be tried. The holder gets course info from a CourseStudyExpander that it looks up through the
 * plugin services. That expander is kept in a static weak reference shared by every holder, so the
 * lookup repeats only after the reference is cleared.
 */
package com.nd.hy.android.course.inject;

import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.nd.hy.android.commons.bridge.MethodBridge;
import com.nd.hy.android.course.R;
import com.nd.hy.android.course.model.BizCmpParam;
import com.nd.hy.android.course.model.NoteOtherData;
import com.nd.hy.android.course.utils.CmpLaunchUtil;
import com.nd.hy.android.course.utils.CourseLaunchUtil;
import com.nd.hy.android.course.utils.ExperienceUtil;
import com.nd.hy.android.course.utils.NoteUtil;
import com.nd.hy.android.course.widget.RatingView;
import com.nd.hy.android.platform.course.core.expand.CourseStudyExpander;
import com.nd.hy.android.platform.course.core.model.ExtendData;
import com.nd.hy.android.platform.course.core.model.PlatformCourseInfo;
import com.nd.hy.android.platform.course.core.model.PlatformResource;
import com.nd.hy.android.platform.course.core.model.ResourceType;
import com.nd.hy.android.platform.course.core.views.common.CatalogListItem;
import com.nd.hy.android.platform.course.core.views.common.ICourseStudyPolicy;
import com.nd.hy.android.platform.course.core.views.common.ItemType;
import com.nd.hy.android.platform.course.core.views.common.SimpleCourseStudyPolicy;
import com.nd.hy.android.platform.course.core.views.content.BaseStudyViewHolder;
import com.nd.hy.android.plugin.frame.PluginApplication;
import com.nd.hy.android.plugin.frame.core.PluginServices;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import dagger.Provides;

import java.lang.ref.WeakReference;

@dagger.Module
public class ECourseViewModule {

    public ECourseViewModule() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Provides
    public ICourseStudyPolicy provideViewPolicy() {
        return new ECourseStudyPolicy();
    }

    public static class ECourseStudyPolicy extends SimpleCourseStudyPolicy {

        public ECourseStudyPolicy() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public int getItemLayoutId(ItemType viewType) {
            // Only RESOURCE rows are switched to course_list_item_study_res; every other item type
            // keeps the base layout.
            if (viewType == ItemType.RESOURCE) {
                return R.layout.course_list_item_study_res;
            }

            return super.getItemLayoutId(viewType);
        }

        @Override public BaseStudyViewHolder getViewHolderFromType(View view, ItemType viewType) {
            if (viewType == ItemType.RESOURCE) {
                // Bit 0 of mCatalogVisibleFlag decides whether the row's bottom divider is
                // enabled: a flag of 3 gives true, and a flag of 2 gives false.
                return new CourseResourceViewHolder(view, (mCatalogVisibleFlag & 1) == 1);
            }
            return super.getViewHolderFromType(view, viewType);
        }

        /**
         * Returns true only for EXERCISE and NDR_EXERCISE resources, which it launches itself; any
         * other type returns false and nothing is done.
         */
        @Override public boolean openUnsupportedResource(FragmentActivity activity, PlatformResource platformResource) {

            // 平台仅对测评和测验类型素材有为测评和测试特殊处理的需求
            if (platformResource.getType() == ResourceType.EXERCISE
                    || platformResource.getType() == ResourceType.NDR_EXERCISE) {

                PlatformCourseInfo platformCourseInfo = (PlatformCourseInfo) MethodBridge.call("com.nd.hy.android.platform.course.GetCourseInfo");
                String courseId = platformCourseInfo.getCourseId();
                String resourceId = platformResource.getResourceId();

                // Bundles the course id, a note target id formatted from the resource type and id,
                // the title, the attachment id, the original type and the context id; it is passed
                // on only when notes are enabled.
                BizCmpParam bizCmpParam = new BizCmpParam(
                        courseId, //课程Id
                        NoteUtil.formatTagetId(new NoteUtil.Target(NoteUtil.TargetType.RESOURCE,
                                platformResource.getType()), resourceId),//素材Id
                        platformResource.getTitle(), //素材名称
                        resourceId, // 附件uuid
                        platformResource.getOriginalType(), // 素材类型
                        NoteUtil.getContextId(platformCourseInfo)  //获取contextId
                );

                NoteOtherData noteOtherData = new NoteOtherData();
                noteOtherData.setResourceName(platformResource.getTitle());

                String unitId = (String) platformCourseInfo.getExData().get("unit_id", String.class);
                String sourceValuePart = (String) platformResource.getExData().get("source_value", String.class);
                String sourceLabel = (String) platformResource.getExData().get("source_label", String.class);
                // When source_value is missing or empty, both source parts are cleared, so a label
                // that comes without a value is dropped as well.
                if (TextUtils.isEmpty(sourceValuePart)) {
                    sourceValuePart = "";
                    sourceLabel = "";
                }
                // Course c1, unit u2, source value .x:3 and resource r4 give
                // course:c1.cloud_course:u2.x:3.exercise:r4; with no source value the middle part
                // is empty.
                String sourceValue = "course:" + courseId + ".cloud_course:" + unitId + sourceValuePart + ".exercise:" + resourceId;

                // The label is the course title, then the source label, then " > " and the
                // resource title, so with no source label it reads, for example, Math > Quiz 1.
                sourceLabel = platformCourseInfo.getTitle() + sourceLabel + " > " + platformResource.getTitle();

                // 调用测试和测评相关 cmp 接口
                if (platformResource.getLocation() == -1L) { // 测测评和验信息的接口
                    // With notes enabled, the note component address, bizCmpParam and
                    // noteOtherData are passed; otherwise those three arguments are null and the
                    // remaining ones are the same.
                    if (NoteUtil.isNoteEnabled(platformCourseInfo)) { //  true 需传递打点参数
                        CmpLaunchUtil.cmpLaunchExercisePreparation(activity, platformResource.getResourceId(), platformCourseInfo.getCourseId(), platformResource.getType(),
                                "cmp://com.nd.sdp.component.elearning-course/course_note", bizCmpParam, noteOtherData, "course", sourceValue, sourceLabel);
                    } else { // false 不需传递打点参数
                        CmpLaunchUtil.cmpLaunchExercisePreparation(activity, platformResource.getResourceId(), platformCourseInfo.getCourseId(), platformResource.getType(),
                                null, null, null, "course", sourceValue, sourceLabel);
                    }
                } else { // 测测评和验执行页面的接口
                    if (NoteUtil.isNoteEnabled(platformCourseInfo)) { //  true 需传递打点参数
                        CmpLaunchUtil.cmpLaunchExerciseResponse(activity, platformResource.getResourceId(), platformResource.getType(),
                                platformResource.getLocation(),
                                "cmp://com.nd.sdp.component.elearning-course/course_note", bizCmpParam, noteOtherData, "course", sourceValue, sourceLabel);
                    } else {  // false 不需传递打点参数
                        CmpLaunchUtil.cmpLaunchExerciseResponse(activity, platformResource.getResourceId(), platformResource.getType(), platformResource.getLocation(), null,
                                null, null, "course", sourceValue, sourceLabel);
                    }

                    // The exercise start event fires only on the response path, carrying the
                    // exercise id and the course id as custom data; the preparation path sends no
                    // event.
                    MapScriptable param = new MapScriptable();
                    param.put("EXERCISE_ID", resourceId);
                    param.put("CUSTOM_DATA", courseId);
                    AppFactory.instance().triggerEvent(activity, "ele.measure.ON_EXERCISE_START", param);
                }

                return true;
            }

            return false;
        }

        /**
         * Static, so one reference is shared by every holder. Being weak, it lets the expander be
         * collected, after which getPlatformCourseInfo looks it up again.
         */
        public static transient WeakReference<CourseStudyExpander> mCourseStudyExpanderWeakRef;

        /**
         * 课程学习资源元素ViewHolder
         */
        public static class CourseResourceViewHolder extends ResourceViewHolder {
            /**
             * These four views are assigned only when isVrLanLearn is true at bind time; otherwise
             * they stay null.
             */
            ViewStub mVsStarScore;
            RatingView mRvStar;
            TextView mTvScore;
            TextView mTvScoreUnit;

            public CourseResourceViewHolder(View itemView, boolean isBottomDividerEnabled) {
                super(itemView, isBottomDividerEnabled);
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onBindView(View view) {
                super.onBindView(view);
                mVsStarScore = (ViewStub) view.findViewById(R.id.vs_star_score);
                if(CourseLaunchUtil.isVrLanLearn()){
                    mVsStarScore.inflate();
                    mRvStar = (RatingView) view.findViewById(R.id.rv_star);
                    mTvScore = (TextView) view.findViewById(R.id.tv_score);
                    mTvScoreUnit =(TextView) view.findViewById(R.id.tv_score_unit);
                    // Disabled so the rating view displays the stars without taking touch input.
                    mRvStar.setEnabled(false);
                }
            }

            @Override
            public void onPopulateView(int position, CatalogListItem<PlatformResource> item) {
                super.onPopulateView(position, item);
                // Relies on isVrLanLearn giving the same answer here as it did in onBindView,
                // since the score views are found only there.
                if(CourseLaunchUtil.isVrLanLearn()){
                    // 星级评分和成绩展示
                    PlatformCourseInfo courseInfo = getPlatformCourseInfo();
                    // Both codes stay -1 when the course info or its key is missing, which leads
                    // to the branch that hides the views.
                    int status = -1 ; //课程状态
                    int openType = -1; //报名类型
                    if(courseInfo != null){
                        if (courseInfo.getExData().containsKey("course_status_code")) {
                            status = (int) courseInfo.getExData().get("course_status_code");
                        }
                        if (courseInfo.getExData().containsKey("course_regist_type")) {
                            openType = (int) courseInfo.getExData().get("course_regist_type");
                        }
                    }
                    // Scores show when the status code is 20, or when it is 0 and the registration
                    // type is 1; status 0 with type 2 hides them. INVISIBLE keeps the views'
                    // space, so the rows keep the same layout.
                    if (status == 20 || (status == 0 && openType == 1)) {
                        mTvScore.setVisibility(View.VISIBLE);
                        mRvStar.setVisibility(View.VISIBLE);
                        mTvScoreUnit.setVisibility(View.VISIBLE);
                        ExtendData extData = item.getData().getExData();
                        // A missing star or score key displays as 0. The values are cast to int,
                        // so they must be stored as Integer.
                        int star = 0, score = 0;
                        if (extData.containsKey("star")) {
                            star = (int) extData.get("star");
                        }
                        if (extData.containsKey("score")) {
                            score = (int) extData.get("score");
                        }
                        mTvScore.setText(score+"");
                        mRvStar.setRating(star);
                    }else{
                        mTvScore.setVisibility(View.INVISIBLE);
                        mRvStar.setVisibility(View.INVISIBLE);
                        mTvScoreUnit.setVisibility(View.INVISIBLE);
                    }

                }
            }

            @Override
            protected void refreshResCommonShow(TextView tvResCommonStatus, PlatformResource platformResource) {
                // The base class sets its text first; the free-trial label then replaces it only
                // when course info is found and ExperienceUtil allows the resource, and otherwise
                // the base result stays.
                super.refreshResCommonShow(tvResCommonStatus, platformResource);

                // 是否可以免费体验
                PlatformCourseInfo platformCourseInfo = getPlatformCourseInfo();
                if (platformCourseInfo != null && ExperienceUtil.isCanExperience(platformResource, platformCourseInfo)) {
                    tvResCommonStatus.setVisibility(View.VISIBLE);
                    tvResCommonStatus.setText(R.string.ele_course_free_expercience);
                }
            }

            /**
             * Looks up the expander only when the cached reference is missing or cleared: it asks
             * MethodBridge for the entry, finds its plugin application by app id, and caches the
             * object held by the plugin context. A NullPointerException anywhere in that lookup is
             * logged, and the method then returns null, as it also does when no application is
             * found.
             */
            private PlatformCourseInfo getPlatformCourseInfo(){
                if (mCourseStudyExpanderWeakRef == null || mCourseStudyExpanderWeakRef.get() == null) {
                    try {
                        PluginServices pluginServices = PluginServices.getInstance();
                        CourseStudyExpander pluginEntry = (CourseStudyExpander) MethodBridge.call(
                                "com.nd.hy.android.platform.course.getCourseStudyExpander");
                        PluginApplication<CourseStudyExpander> application = pluginServices.getPluginApplication(pluginEntry.getAppId());

                        if (application != null) {
                            mCourseStudyExpanderWeakRef = new WeakReference<>((CourseStudyExpander) application.getPluginContext().get());
                        }
                    } catch (NullPointerException e) {
                        Log.d("EModule getCourseInfo", "NullPointerException");
                    }
                }
                return mCourseStudyExpanderWeakRef != null && mCourseStudyExpanderWeakRef.get() != null
                        ? mCourseStudyExpanderWeakRef.get().getPlatformCourseInfo() : null;

            }
        }
    }
}
