/*
 * Static entry points that connect the open-courses module to the app factory. Channel lifecycle
 * calls go to OpenCoursesInitHelper, and channel events become EventBus posts or an app-key
 * update. Page URIs with the "cmp" protocol and a recognised plugin and page pair become an Intent
 * for OpenCourseActivity. goPage starts that Intent itself and reports whether it handled the URI,
 * while getPage wraps it in a PageWrapper for the caller. Both read "hasSearchCourse" and
 * "isOpenCourse" from the component's config when a component is given, and otherwise use false
 * and true.
 */
package com.nd.sdp.android.opencourses;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.sdp.android.opencourses.base.CourseProperty;
import com.nd.sdp.android.opencourses.common.AppFactoryConf;
import com.nd.sdp.android.opencourses.view.OpenCourseFragment;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.commons.util.logger.Logger;

public class OpenCourseHelper {
    private static final String OPEN_COURSE = "e-mutual-open-class-new";

    private static final String PAGE_ELEARNING = "eopencourses";
    private static final String PAGE_OPEN_COURSES_MAIN = "main";

    private static final String PLUGIN_ELEARNING = "com.nd.hy.elearning";
    private static final String PLUGIN_OPEN_COURSES = "com.nd.sdp.component.open-courses";

    /**
     * goPage and getPage only handle URIs whose protocol equals this value.
     */
    private static final String CMP = "cmp";

    public OpenCourseHelper() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Passes true as the third initBuild argument, where OpenCoursesComponent.ready passes false.
     */
    public static void onInitChannel(Context context, ComponentBase componentBase) {
        OpenCoursesInitHelper.initBuild(context, componentBase, true);
    }

    public static void afterInitChanel(Context context, ComponentBase componentBase) {
        OpenCoursesInitHelper.afterInit(context, componentBase);
    }


    public static void onDestroyChannel() {
        OpenCoursesInitHelper.getHelper().destroy();
    }

    /**
     * methodName must not be null, because a switch on a null String throws a
     * NullPointerException; method names other than the two cases are ignored.
     */
    public static void dispatchChannelEvent(Context context, String methodName, MapScriptable eventData) {
        switch (methodName) {
            case "mutual_location":
                // Acts only when "e-mutual-item-key" is "eopencourses". This branch reads
                // eventData without a null check, so callers must pass a map.
                if ("eopencourses".equals(eventData.get("e-mutual-item-key"))) {
                    String tagId = null;
                    String typeId = null;
                    // An absent key leaves the id null, while a key present with a null value
                    // becomes the string "null" through String.valueOf. For example, {"TAG_ID":
                    // 12} gives tagId "12" and typeId null.
                    if (eventData.containsKey("TAG_ID")) {
                        tagId = String.valueOf(eventData.get("TAG_ID"));
                    }
                    if (eventData.containsKey("TYPE_ID")) {
                        typeId = String.valueOf(eventData.get("TYPE_ID"));
                    }
                    // Posts both ids as a two-element array ordered tag then type; either slot may
                    // be null.
                    EventBus.postEvent("OPEN_COURSE_JUMP_TAG_FILTER",new String[]{tagId,typeId});
                }
                break;

            case "ele_config":
                String eleConfigKey = "";
                // A missing map or key leaves eleConfigKey empty, logs a warning and leaves the
                // stored app key as it was. The value is cast to String, so a non-String value
                // throws ClassCastException.
                if (eventData != null && eventData.containsKey("e_cnf_key")) {
                    eleConfigKey = (String) eventData.get("e_cnf_key");
                    AppFactoryConf.setAppKey(eleConfigKey);
                } else {
                    Logger.w("OpenCourseHelper", String.format("ele_config return key:[%s]",eleConfigKey));
                }
                // Posted in both branches, so listeners are told even when no key was set.
                EventBus.postEvent("EVENT_TAG_KEY_RETURN");
                break;
        }
    }

    public static Fragment getChannelFragment(String channel) {
        // Returns a new OpenCourseFragment with a null CourseProperty, whatever channel is given.
        return OpenCourseFragment.newInstance(null) ;
    }

    public static boolean goPage(Context context, PageUri pageUri, ComponentBase      componentBase ) {
        // The null check on pageUri runs first, so a null URI returns false before getProtocol is
        // called.
        if (pageUri != null && pageUri.getProtocol().equals(CMP)) {
            String pageName = pageUri.getPageName();
            // This filter admits "eopencourses" or "main" from any plugin, and the switch below
            // then pairs each page with its own plugin. For example, plugin "com.nd.hy.elearning"
            // with page "main" passes here but still returns false.
            if (PAGE_ELEARNING.equals(pageName) || PAGE_OPEN_COURSES_MAIN.equals(pageName)) {
                String tagId = pageUri.getParamHaveURLDecoder("TAG_ID");
                String typeId = pageUri.getParamHaveURLDecoder("TYPE_ID");
                //验证隐藏搜索课程  和  验证是否 是公开课程切换

                if (componentBase != null) {
                    // When the config lacks a property, the defaults are false for hasSearchCourse
                    // and true for isOpenCourse, the same values the branch without a component
                    // uses.
                    boolean hasSearchCourse = componentBase.getComponentConfigBean().getPropertyBool("hasSearchCourse", false);
                    boolean isOpenCourse = componentBase.getComponentConfigBean().getPropertyBool("isOpenCourse", true);
                    switch (pageUri.getPlugin()) {
                        case PLUGIN_ELEARNING:
                            if (PAGE_ELEARNING.equals(pageUri.getPageName())) {
                                // Starts the activity directly and returns true to show the URI
                                // was consumed; every unmatched combination falls through to
                                // false.
                                goOpenCoursesMain(context, new CourseProperty(tagId, typeId, hasSearchCourse, isOpenCourse));
                                return true;
                            }
                            break;
                        case PLUGIN_OPEN_COURSES:
                            if (PAGE_OPEN_COURSES_MAIN.equals(pageUri.getPageName())) {
                                goOpenCoursesMain(context, new CourseProperty(tagId, typeId, hasSearchCourse, isOpenCourse));
                                return true;
                            }
                            break;
                    }
                } else {
                    // Without a component, the same plugin and page routing runs with the fixed
                    // values false and true.
                    switch (pageUri.getPlugin()) {
                        case PLUGIN_ELEARNING:
                            if (PAGE_ELEARNING.equals(pageUri.getPageName())) {
                                goOpenCoursesMain(context, new CourseProperty(tagId, typeId, false, true));
                                return true;
                            }
                            break;
                        case PLUGIN_OPEN_COURSES:
                            if (PAGE_OPEN_COURSES_MAIN.equals(pageUri.getPageName())) {
                                goOpenCoursesMain(context, new CourseProperty(tagId, typeId, false, true));
                                return true;
                            }
                            break;
                    }
                }
            }
        }
        return false;
    }

    public static PageWrapper getPage(Context context, PageUri pageUri, ComponentBase      componentBase) {
        if (pageUri != null && pageUri.getProtocol().equals(CMP)) {
            // Unlike goPage, only the "com.nd.sdp.component.open-courses" plugin with page "main"
            // yields a page; every other URI, including the "eopencourses" page, gives null.
            if (PLUGIN_OPEN_COURSES.equals(pageUri.getPlugin())) {

                String tagId = pageUri.getParamHaveURLDecoder("TAG_ID");
                String typeId = pageUri.getParamHaveURLDecoder("TYPE_ID");

                // 未提供组件时使用配置的默认值
                boolean hasSearchCourse = componentBase != null
                        && componentBase.getComponentConfigBean().getPropertyBool("hasSearchCourse", false);
                // With a component, each flag comes from its config; the && and || short-circuits
                // stop getComponentConfigBean from being called on a null component.
                boolean isOpenCourse = componentBase == null
                        || componentBase.getComponentConfigBean().getPropertyBool("isOpenCourse", true);

                if (PAGE_OPEN_COURSES_MAIN.equals(pageUri.getPageName())) {
                    // The wrapper names OpenCourseActivity and carries the same Intent goPage
                    // would start, so the caller decides when to launch it.
                    PageWrapper wrapper = new PageWrapper(OpenCourseActivity.class.getName(), pageUri);
                    CourseProperty property = new CourseProperty(tagId, typeId, hasSearchCourse, isOpenCourse);
                    wrapper.setIntent(getOpenCourseActivityIntent(context, property));
                    return wrapper;
                }
            }
        }
        return null;
    }

    private static void goOpenCoursesMain(Context context, CourseProperty property) {
        // The only place in this class that launches the open-course screen; getPage never starts
        // it.
        context.startActivity(getOpenCourseActivityIntent(context, property));
    }

    private static Intent getOpenCourseActivityIntent(Context context, CourseProperty property) {
        Intent intent = new Intent(context, OpenCourseActivity.class);
        // The key matches the @Restore key on OpenCourseActivity.mCourseProperty, and
        // CourseProperty must be Serializable or Parcelable for putExtra to accept it.
        intent.putExtra("COURSE_PROPERTY", property);
        // FLAG_ACTIVITY_NEW_TASK lets startActivity work when the Context is not an Activity, such
        // as an application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }
}
