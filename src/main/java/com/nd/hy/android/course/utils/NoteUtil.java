/*
 * Builds note-platform identifiers for a course and fills the business-data header views shown on
 * note pages. getContextId and formatTagetId turn course and target ids into "type:id" strings
 * with the shared FORMAT pattern, and getBizUrl returns an empty string until setBizUrlHost has
 * been called. The handle*BizViewEvent methods read a view group and JSON strings from a script
 * map and parse them into BizData or, failing that, BizParam plus optional NoteOtherData. They
 * then inflate a layout and hand its text views to the private setLocationView and
 * setChapterNameView helpers. isNoteEnabled reads the course's module settings to decide whether
 * notes are on.
 */
package com.nd.hy.android.course.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.course.R;
import com.nd.hy.android.course.model.BizData;
import com.nd.hy.android.course.model.BizParam;
import com.nd.hy.android.course.model.NoteOtherData;
import com.nd.hy.android.elearning.course.data.model.CourseInfo;
import com.nd.hy.android.platform.course.core.model.ExtendData;
import com.nd.hy.android.platform.course.core.model.OpenResourceInfo;
import com.nd.hy.android.platform.course.core.model.PlatformCourseInfo;
import com.nd.hy.android.platform.course.core.model.ResourceType;
import com.nd.sdp.ele.android.video.engine.tools.TimeUtils;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;

import java.util.List;

public class NoteUtil {

    private static final String TAG = NoteUtil.class.getName();

    private static final String CUSTOM_TYPE_SPECIALTY = "auxo_specialty";
    private static final String CUSTOM_TYPE_TRAIN = "auxo_train";
    private static final String CUSTOM_TYPE_OPEN_COURSE = "open-course";
    public static final String CUSTOM_TYPE_BUSINESS_COURSE = "business_course";
    private static final String CUSTOM_TYPE_AUXO_OPEN_COURSE = "auxo_open_course";

    public static final String COURSE_BIZ_VIEW = "course_biz_view";

    private static final String TARGET_TYPE_COURSE = "course";
    private static final String TARGET_TYPE_CHAPTER = "chapter";
    private static final String TARGET_TYPE_KNOWLEDGE = "knowledge";
    private static final String TARGET_TYPE_VIDEO = "video";
    private static final String TARGET_TYPE_PANORAMA = "panorama";
    private static final String TARGET_TYPE_DOCUMENT = "document";
    private static final String TARGET_TYPE_QUESTION = "question";
    private static final String TARGET_TYPE_URL = "url";
    private static final String TARGET_TYPE_VR = "vr";
    private static final String TARGET_TYPE_LIVE = "live";

    /**
     * Positional pattern joining a type and an id with a colon, so formatting "chapter" and "42"
     * gives "chapter:42".
     */
    private static final String FORMAT = "%1$s:%2$s";

    /**
     * Static state shared by every caller in the process; it stays empty until setBizUrlHost runs,
     * and a later call overwrites it.
     */
    private static String sBizUrl = "";

    /**
     * Appends a fixed path to the given host without checking for a trailing slash, so host "H"
     * yields "H/v1/business_courses/biz_data" and "H/" would yield a double slash.
     */
    public static void setBizUrlHost(String host) {
        sBizUrl = host + "/v1/business_courses/biz_data";
    }

    public static String getBizUrl() {
        return sBizUrl;
    }

    /**
     * 获取笔记的ContextId：由courseId生成business_course格式的id，若在线教育填写了context_id则以其为前缀
     *
     * @param courseInfo 课程信息
     * @return context_id
     */
    public static String getContextId(PlatformCourseInfo courseInfo) {
        // Reads an optional prefix from the course's extended data; a missing key gives null,
        // which TextUtils.isEmpty treats like an empty string.
        String contextId = (String) courseInfo.getExData().get("courseInfo_context_id");
        // Example: course id "123" gives "business_course:123"; this is the whole result when no
        // prefix is set.
        String append = String.format(FORMAT, CUSTOM_TYPE_BUSINESS_COURSE, courseInfo.getCourseId());
        // With a prefix "abc" the result becomes "abc.business_course:123", the prefix and the
        // formatted id joined by a dot.
        if (!TextUtils.isEmpty(contextId)) {
            StringBuilder builder = new StringBuilder(contextId);
            builder.append(".");
            builder.append(append);
            append = builder.toString();
        }
        return append;
    }

    public static enum TargetType {
        COURSE, CHAPTER, KNOWLEDGE, RESOURCE
    }

    /**
     * 在线教育和笔记的target
     */
    public static class Target {
        private TargetType targetType;
        private ResourceType resourceType;

        public Target(TargetType targetType, ResourceType resourceType) {
            this.targetType = targetType;
            this.resourceType = resourceType;
        }

        public TargetType getTargetType() {
            return targetType;
        }

        public void setTargetType(TargetType targetType) {
            this.targetType = targetType;
        }

        public ResourceType getResourceType() {
            return resourceType;
        }

        public void setResourceType(ResourceType resourceType) {
            this.resourceType = resourceType;
        }
    }

    /**
     * 将targetId转换成平台笔记所支持的格式
     */
    public static String formatTagetId(Target target, String orgId) {
        // Stays null unless a branch below matches, so every early return and every unlisted type
        // yields null.
        String customType = null;
        // A null target or an empty org id gives null before any formatting.
        if (target == null || TextUtils.isEmpty(orgId)) {
            return customType;
        }

        TargetType targetType = target.getTargetType();
        if (targetType == null) {
            return customType;
        }
        switch (targetType) {
            // Course, chapter and knowledge levels map straight to their prefix, e.g. CHAPTER with
            // orgId "42" becomes "chapter:42".
            case COURSE:
                customType = String.format(FORMAT, TARGET_TYPE_COURSE, orgId);
                break;
            case CHAPTER:
                customType = String.format(FORMAT, TARGET_TYPE_CHAPTER, orgId);
                break;
            case KNOWLEDGE:
                customType = String.format(FORMAT, TARGET_TYPE_KNOWLEDGE, orgId);
                break;
            case RESOURCE:
                // For resources the prefix depends on the resource type, and a missing resource
                // type ends with null.
                ResourceType resourceType = target.getResourceType();
                if (resourceType == null) {
                    return customType;
                }
                switch (resourceType) {
                    // Plain and NDR variants share one prefix: VIDEO and NDR_VIDEO with orgId "42"
                    // both give "video:42"; resource types not listed here leave the result null.
                    case VIDEO:
                    case NDR_VIDEO:
                        customType = String.format(FORMAT, TARGET_TYPE_VIDEO, orgId);
                        break;
                    case VR:
                    case NDR_VR:
                        customType = String.format(FORMAT, TARGET_TYPE_VR, orgId);
                        break;
                    case PANORAMA:
                        customType = String.format(FORMAT, TARGET_TYPE_PANORAMA, orgId);
                        break;
                    case DOCUMENT:
                    case NDR_DOCUMENT:
                        customType = String.format(FORMAT, TARGET_TYPE_DOCUMENT, orgId);
                        break;
                    // Exercises use the "question" prefix rather than a name matching the enum, so
                    // EXERCISE with "7" gives "question:7".
                    case EXERCISE:
                    case NDR_EXERCISE:
                        customType = String.format(FORMAT, TARGET_TYPE_QUESTION, orgId);
                        break;
                    case URL:
                    case NDR_URL:
                        customType = String.format(FORMAT, TARGET_TYPE_URL, orgId);
                        break;
                }
                break;
        }
        return customType;
    }


    /**
     * 在笔记tab添加小节的监听
     *
     * @param context  上下文
     * @param scriptmap 脚本对象
     */
    public static void handleAddNoteTopBizViewEvent(final Context context, final MapScriptable scriptmap) {
        // The script map supplies the host container; without it nothing can be drawn, so the
        // method logs and stops.
        ViewGroup viewGroup = (ViewGroup) scriptmap.get("view_group");
        if (viewGroup == null) {
            Log.e(TAG, "view_group is null");
            return;
        }
        // The container is cleared before parsing, so a parse failure below leaves it empty
        // instead of showing a previous note's header.
        viewGroup.removeAllViews();

        String bizDataStr = (String) scriptmap.get("biz_data");
        String otherData = (String) scriptmap.get("other_data");

        BizData bizData = null;
        BizParam bizParam = null;
        NoteOtherData noteOtherData = null;
        // Parsing is two-stage: the string is first read as BizData, and only a
        // JsonSyntaxException from that attempt leads to reading the same string as BizParam.
        Gson gson = new Gson();
        if (bizDataStr != null) {
            try {
                bizData = gson.fromJson(bizDataStr, BizData.class);
            } catch (JsonSyntaxException e) {
                try {
                    bizParam = gson.fromJson(bizDataStr, BizParam.class);
                    // other_data is parsed only on the BizParam path; it supplies the page total
                    // and resource name that BizParam lacks.
                    if (!TextUtils.isEmpty(otherData)) {
                        noteOtherData = gson.fromJson(otherData, NoteOtherData.class);
                    }
                } catch (JsonSyntaxException e2) {
                    // A failure in the second stage leaves bizParam and noteOtherData as they were
                    // when it was thrown, so a bad other_data can still leave a parsed bizParam.
                    Log.e(TAG, e2.toString());
                }
            }
        }

        // Neither form parsed, so no layout is inflated and the cleared container stays empty.
        if (bizData == null && bizParam == null) {
            return;
        }

        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // Passing true attaches the inflated header to viewGroup, and rootView is the returned
        // view that findViewById searches.
        View rootView = layoutInflater.inflate(R.layout.course_biz_view_note_top, viewGroup, true);

        TextView tvLocation = (TextView) rootView.findViewById(R.id.tv_location);
        TextView tvChapterName = (TextView) rootView.findViewById(R.id.tv_chapter_name);

        /**
         * bizData存在的情况
         * 第1步显示定位
         * 第2步显示章节名字
         */
        if (bizData != null) {
            setLocationView(tvLocation, bizData);

            setChapterNameView(tvChapterName, bizData.getChapterName(), bizData.getResourceName());
        } /**
         * bizParam存在的情况
         * 第1步显示定位
         * 第2步显示没有章节名字
         */
        else if (bizParam != null) {
            // NoteOtherData's total becomes the denominator for document pages, e.g. location 3
            // with total 10 displays "3/10".
            if (noteOtherData != null) {
                setLocationView(tvLocation, bizParam, String.valueOf(noteOtherData.getTotal()));
                setChapterNameView(tvChapterName, null, noteOtherData.getResourceName());
            } else {
                // Without other data the total is empty, so documents show only the page number
                // and the chapter line hides itself.
                setChapterNameView(tvChapterName, null, "");
                setLocationView(tvLocation, bizParam, "");
            }
        }

    }


    /**
     * 在我的笔记添加小节的监听
     *
     * @param context   上下文
     * @param scriptmap 脚本对象
     */
    public static void handleMyNoteBizViewEvent(Context context, MapScriptable scriptmap) {
        // Same parsing and fallback as the add-note header, but this view uses the my-note layout
        // and makes the header clickable.
        ViewGroup viewGroup = (ViewGroup) scriptmap.get("view_group");
        if (viewGroup == null) {
            Log.e(TAG, "view_group is null");
            return;
        }
        viewGroup.removeAllViews();

        String bizDataStr = (String) scriptmap.get("biz_data");
        String otherData = (String) scriptmap.get("other_data");
        BizData bizData = null;
        BizParam bizParam = null;
        NoteOtherData noteOtherData = null;
        if (bizDataStr != null) {
            Gson gson = new Gson();
            try {
                bizData = gson.fromJson(bizDataStr, BizData.class);
            } catch (JsonSyntaxException e) {
                try {
                    bizParam = gson.fromJson(bizDataStr, BizParam.class);
                    if (!TextUtils.isEmpty(otherData)) {
                        noteOtherData = gson.fromJson(otherData, NoteOtherData.class);
                    }
                } catch (JsonSyntaxException e2) {
                    Log.e(TAG, e2.toString());
                }
            }
        }

        if (bizData == null && bizParam == null) {
            return;
        }

        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View rootView = layoutInflater.inflate(R.layout.course_biz_view_my_note, viewGroup, true);

        TextView tvLocation = (TextView) rootView.findViewById(R.id.tv_location);
        TextView tvChapterName = (TextView) rootView.findViewById(R.id.tv_chapter_name);

        /**
         * bizData存在的情况
         * 第1步显示定位
         * 第2步显示章节名字，资源名称
         */
        if (bizData != null) {
            // Copied into a final local so the anonymous click listener can capture it.
            final BizData finalBizData = bizData;

            setLocationView(tvLocation, finalBizData);

            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BizData.Location location = finalBizData.getLocation();
                    if (location != null) {
                        // The click reads courseId, resource_id and location parameters from the
                        // location's link, URL-decoded by PageUri.
                        String cmp = location.getCmpLink();

                        PageUri pageUri = new PageUri(cmp);
                        String courseid = pageUri.getParamHaveURLDecoder("courseId");
                        String resourceId = pageUri.getParamHaveURLDecoder("resource_id");
                        String locationStr = pageUri.getParamHaveURLDecoder("location");
                        // Without a resource id there is nothing to open, so the click does
                        // nothing.
                        if (!TextUtils.isEmpty(resourceId)) {
                            ResourceType resourceType;
                            long position;
                            try {
                                // The stored resource type is a numeric string; Integer.valueOf
                                // and Long.valueOf throw NumberFormatException on null or
                                // non-numeric text, which aborts the click, as does an unknown
                                // type.
                                resourceType = ConvertPlatformUtil.convertType(Integer.valueOf(finalBizData.getResourceType()));
                                position = Long.valueOf(locationStr);
                                if (resourceType == null) {
                                    return;
                                }
                            } catch (NumberFormatException e) {
                                return;
                            }

                            OpenResourceInfo openResourceInfo = new OpenResourceInfo(courseid, resourceId, position);
                            // Posted as a sticky event under this key so that a receiver
                            // registering after the post still gets the OpenResourceInfo with
                            // course id, resource id and position.
                            EventBus.postEventSticky("com.nd.hy.android.platform.course.FindAndOpenResourceWithId", openResourceInfo);
                        }
                    }
                }
            });

            BizData.ChapterName chapterName = bizData.getChapterName();
            setChapterNameView(tvChapterName, chapterName, bizData.getResourceName());
        }
        /**
         * bizParam存在的情况
         * 第1步显示定位
         * 第2步显示没有章节的名字，有资源的名字
         */
        else if (bizParam != null) {
            if (noteOtherData != null) {
                setLocationView(tvLocation, bizParam, String.valueOf(noteOtherData.getTotal()));
                setChapterNameView(tvChapterName, null, noteOtherData.getResourceName());
            } else {
                setChapterNameView(tvChapterName, null, "");
                setLocationView(tvLocation, bizParam, "");
            }
        }
    }


    /**
     * 在编辑笔记添加小节的监听
     *
     * @param context   上下文
     * @param scriptmap 脚本对象
     */
    public static void handleEditNoteBizViewEvent(final Context context, final MapScriptable scriptmap) {
        // Editing reuses the add-note header unchanged: same layout, no click handling.
        handleAddNoteTopBizViewEvent(context, scriptmap);
    }

    /**
     * 在全部笔记添加小节的监听
     *
     * @param context   上下文
     * @param scriptmap 脚本对象
     */
    public static void handleAllNoteBizViewEvent(final Context context, final MapScriptable scriptmap) {
        // Same parsing and fallback as the other handlers; only the click behaviour differs from
        // the my-note view.
        ViewGroup viewGroup = (ViewGroup) scriptmap.get("view_group");
        if (viewGroup == null) {
            Log.e(TAG, "view_group is null");
            return;
        }
        viewGroup.removeAllViews();

        String bizDataStr = (String) scriptmap.get("biz_data");
        String otherData = (String) scriptmap.get("other_data");
        BizData bizData = null;
        BizParam bizParam = null;
        NoteOtherData noteOtherData = null;
        if (bizDataStr != null) {
            Gson gson = new Gson();
            try {
                bizData = gson.fromJson(bizDataStr, BizData.class);
            } catch (JsonSyntaxException e) {
                try {
                    bizParam = gson.fromJson(bizDataStr, BizParam.class);
                    if (!TextUtils.isEmpty(otherData)) {
                        noteOtherData = gson.fromJson(otherData, NoteOtherData.class);
                    }
                } catch (JsonSyntaxException e2) {
                    Log.e(TAG, e2.toString());
                }
            }
        }

        if (bizData == null && bizParam == null) {
            return;
        }

        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View rootView = layoutInflater.inflate(R.layout.course_biz_view_my_note, viewGroup, true);

        TextView tvLocation = (TextView) rootView.findViewById(R.id.tv_location);
        TextView tvChapterName = (TextView) rootView.findViewById(R.id.tv_chapter_name);

        /**
         * bizData存在的情况
         * 第1步显示定位
         * 第2步显示章节名字，资源名称
         */
        if (bizData != null) {
            final BizData finalBizData = bizData;

            setLocationView(tvLocation, finalBizData);

            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BizData.Location location = finalBizData.getLocation();
                    if (location != null) {
                        String cmp = location.getCmpLink();
                        // Here the click opens the location's link as a page through AppFactory
                        // instead of posting an event, and an empty link makes the click do
                        // nothing.
                        if (!TextUtils.isEmpty(cmp)) {
                            AppFactory.instance().goPage(context, cmp);
                        }
                    }
                }
            });

            BizData.ChapterName chapterName = bizData.getChapterName();
            setChapterNameView(tvChapterName, chapterName, bizData.getResourceName());
        }
        /**
         * bizParam存在的情况
         * 第1步显示定位
         * 第2步显示没有章节的名字，有资源的名字
         */
        else if (bizParam != null) {
            if (noteOtherData != null) {
                setLocationView(tvLocation, bizParam, String.valueOf(noteOtherData.getTotal()));
                setChapterNameView(tvChapterName, null, noteOtherData.getResourceName());
            } else {
                setChapterNameView(tvChapterName, null, "");
                setLocationView(tvLocation, bizParam, "");
            }
        }
    }

    /**
     * bizData设置Location
     */
    private static void setLocationView(TextView tvLocation, BizData bizData) {
        // Context is taken from the view so drawables come from the same resources the layout was
        // inflated with.
        Context context = tvLocation.getContext();
        BizData.Location location = bizData.getLocation();

        // No location object or empty text hides the field entirely, and no icon is set.
        if (location == null || TextUtils.isEmpty(location.getLocation())) {
            tvLocation.setVisibility(View.GONE);
            return;
        }

        tvLocation.setVisibility(View.VISIBLE);
        tvLocation.setText(location.getLocation());

        ResourceType resourceType = null;
        try {
            // The resource type arrives as a string; a non-numeric value is logged and leaves
            // resourceType null, so the text stays but no icon is changed.
            int originalType = Integer.valueOf(bizData.getResourceType());
            resourceType = ConvertPlatformUtil.convertType(originalType);
        } catch (NumberFormatException numE) {
            Log.e(TAG, numE.toString());
        }

        if (resourceType == null) {
            return;
        }

        // Only video, document and exercise get an icon; every other known type clears any icon
        // left from earlier.
        switch (resourceType) {
            case VIDEO:
            case NDR_VIDEO:
                tvLocation.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.ele_cs_ic_res_type_video), null, null, null);
                break;
            case DOCUMENT:
            case NDR_DOCUMENT:
                tvLocation.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.ele_cs_ic_res_type_doc), null, null, null);
                break;
            case EXERCISE:
            case NDR_EXERCISE:
                tvLocation.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.ele_cs_ic_res_type_exercise), null, null, null);
                break;
            default:
                tvLocation.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                break;
        }
    }

    /**
     * bizParam设置Location
     */
    private static void setLocationView(TextView tvLocation, BizParam bizParam, String total) {
        Context context = tvLocation.getContext();

        // BizParam carries the type as a number that convertType maps to a ResourceType before the
        // switch.
        ResourceType resourceType = ConvertPlatformUtil.convertType(bizParam.getResourceType());
        long location = bizParam.getLocation();

        switch (resourceType) {
            case VIDEO:
            case NDR_VIDEO:
                // Video locations are multiplied by 1000 before TimeUtils.millisToString, e.g. 90
                // becomes 90000 milliseconds.
                tvLocation.setText(TimeUtils.millisToString(location * 1000, false));
                tvLocation.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.ele_cs_ic_res_type_video), null, null, null);
                break;

            case DOCUMENT:
            case NDR_DOCUMENT:
                // Documents show the page number, plus "/" and the total when one is given: 3 with
                // "10" gives "3/10", 3 with "" gives "3".
                StringBuffer stringBuffer = new StringBuffer();
                stringBuffer.append(location);
                if (!TextUtils.isEmpty(total)) {
                    stringBuffer.append("/");
                    stringBuffer.append(total);
                }
                tvLocation.setText(stringBuffer.toString());
                tvLocation.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.ele_cs_ic_res_type_doc), null, null, null);
                break;
            case EXERCISE:
            case NDR_EXERCISE:
                // The exercise location is passed as a long into the localized format string from
                // resources.
                tvLocation.setText(String.format(context.getString(R.string.ele_cs_exercises_note_location), location));
                tvLocation.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.ele_cs_ic_res_type_exercise), null, null, null);
                // Types other than these three leave the text and icon as they were inflated.
                break;
        }
    }

    /**
     * 设置章节名称和资源名称
     */
    private static void setChapterNameView(TextView tvChapterName, BizData.ChapterName chapterName, String resourceName) {
        // With a chapter chain the field is shown and filled with every level's name joined by
        // spaces.
        if (chapterName != null) {
            tvChapterName.setVisibility(View.VISIBLE);
            StringBuffer stringBuffer = new StringBuffer(chapterName.getName());
            BizData.ChapterName child = chapterName.getChild();
            // Walks child links to the end, so "Ch1" with child "Sec2" and resource "Video" gives
            // "Ch1 Sec2 Video".
            while (child != null) {
                stringBuffer.append(" ");
                stringBuffer.append(child.getName());
                child = child.getChild();
            }

            if (!TextUtils.isEmpty(resourceName)) {
                stringBuffer.append(" ");
                stringBuffer.append(resourceName);
            }
            tvChapterName.setText(stringBuffer.toString());
        } else if (!TextUtils.isEmpty(resourceName)) {
            tvChapterName.setText(resourceName);
        } else {
            // Neither a chapter nor a resource name means the line is hidden.
            tvChapterName.setVisibility(View.GONE);
        }
    }

    /**
     * 判断笔记功能是否开启
     */
    public static boolean isNoteEnabled(PlatformCourseInfo courseInfo) {
        // A missing course, extended data or settings list falls through to false, so notes count
        // as off unless the settings say otherwise.
        if (courseInfo != null) {
            ExtendData extendData = courseInfo.getExData();
            if (extendData != null) {
                // The settings list is read from extended data by key with an unchecked cast, so a
                // value of another type would fail at this line.
                List<CourseInfo.ModulSetting> modulSettings = (List<CourseInfo.ModulSetting>) extendData.get("courseinfo_module_settings");
                if (modulSettings != null) {
                    // MapPlatformUtil decides from the list whether the module named "note" is
                    // enabled.
                    return MapPlatformUtil.isModulSettingEnabled(modulSettings, "note");
                }
            }
        }
        return false;

    }

}
