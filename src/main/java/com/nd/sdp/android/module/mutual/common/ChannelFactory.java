package com.nd.sdp.android.module.mutual.common;

import android.util.Log;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentEntry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The study channels that the app holds. Each learning module brings its channel helper; a module
 * counts as present when its helper class is in the app. A helper that names itself
 * (IELComponent) is also found under its own key, e.g. the compulsory module under "eforcelearn"
 * and "forcestudy2".
 */
public final class ChannelFactory {

    private static final String TAG = "ChannelFactory";

    /** Channel key, helper class, the module's own component class. */
    private static final String[][] CHANNELS = {
            {"eforcelearn", "com.nd.hy.android.elearning.compulsorynew.CompulsoryChannelHelper",
                    "com.nd.hy.android.elearning.compulsorynew.CompulsoryComponent"},
            {"emylearn", "com.nd.hy.android.elearning.mystudy.EleMyStudyChannelHelper",
                    "com.nd.hy.android.elearning.mystudy.EleMyStudyComponent"},
            {"erecommend", "com.nd.sdp.android.module.fine.RecommendHelper",
                    "com.nd.sdp.android.module.fine.RecommendComponent"},
            {"eopencourses", "com.nd.sdp.android.opencourses.OpenCourseMutualHelper",
                    "com.nd.sdp.android.opencourses.OpenCoursesComponent"},
            {"eassessment", "com.nd.hy.android.ele.exam.helper.MeasureChannelHelper",
                    "com.nd.hy.android.ele.exam.ExamComponent"},
            {"especialty", "com.nd.hy.android.elearning.specialtycourse.ElSpecialtyChannelHelper",
                    "com.nd.hy.android.elearning.specialtycourse.ElSpecialtyCourseComponent"},
            {"eexamcenter", "com.nd.hy.android.e.exam.center.main.helper.ExamCenterChannelHelper",
                    "com.nd.hy.android.e.exam.center.main.ExamCenterComponent"},
            {"ecourse", "com.nd.hy.android.course.CourseChannelHelper",
                    "com.nd.hy.android.course.CourseComponent"},
            {"eenroll", "com.nd.hy.android.enroll.EnrollChannelHelper",
                    "com.nd.hy.android.enroll.EnrollComponent"},
            {"ecollection", "com.nd.ele.collection.common.helper.CollectionChannelHelper",
                    "com.nd.ele.collection.EleCollectionComponent"},
    };

    /**
     * The table is built once on first use, in CHANNELS order (LinkedHashMap). That order decides
     * which channel is tried first for pages, events and badges.
     */
    private static Map<String, IChannelHelper> sChannels;
    private static Map<IChannelHelper, String> sComponentClasses;

    private ChannelFactory() {
    }

    /**
     * This is synchronized so that concurrent first calls build the table only once. It is never
     * rebuilt afterwards.
     */
    private static synchronized Map<String, IChannelHelper> channels() {
        if (sChannels == null) {
            Map<String, IChannelHelper> channels = new LinkedHashMap<>();
            Map<IChannelHelper, String> components = new LinkedHashMap<>();
            for (String[] channel : CHANNELS) {
                // A helper class missing from the app leaves its channel out.
                IChannelHelper helper = create(channel[1]);
                if (helper == null) {
                    continue;
                }
                channels.put(channel[0], helper);
                // This map is keyed by the helper object and is used by isOwnComponent.
                components.put(helper, channel[2]);
                if (helper instanceof IELComponent) {
                    EleComponentInfo info = ((IELComponent) helper).getComponentInfo();
                    // The helper's own key is added only when no channel so far holds it, so it
                    // does not replace an earlier entry.
                    if (info != null && info.getKey() != null && !channels.containsKey(info.getKey())) {
                        channels.put(info.getKey(), helper);
                    }
                }
            }
            // Both maps are assigned only after they are complete.
            sChannels = channels;
            sComponentClasses = components;
        }
        return sChannels;
    }

    private static IChannelHelper create(String className) {
        try {
            // The class needs an accessible no-argument constructor. A class that is not an
            // IChannelHelper is ignored.
            Object helper = Class.forName(className).newInstance();
            return helper instanceof IChannelHelper ? (IChannelHelper) helper : null;
        } catch (ClassNotFoundException e) {
            return null;
        } catch (Throwable e) {
            Log.w(TAG, "channel " + className + " not created", e);
            return null;
        }
    }

    public static boolean isContainChannel(String key) {
        // A null key is never contained.
        return key != null && channels().containsKey(key);
    }

    /**
     * The channel's helper, or null when the app has no module for the key.
     */
    public static IChannelHelper getChannel(String key) {
        return key == null ? null : channels().get(key);
    }

    /**
     * The helper of the old elearning module, or null when the app does not hold it.
     */
    public static OldElearningIChannelHelper getOldElearningChannelHelper() {
        // This returns the first match in CHANNELS order.
        for (IChannelHelper helper : channels().values()) {
            if (helper instanceof OldElearningIChannelHelper) {
                return (OldElearningIChannelHelper) helper;
            }
        }
        return null;
    }

    /**
     * Every channel once (a helper found under two keys counts once).
     */
    public static List<IChannelHelper> getChannels() {
        Map<String, IChannelHelper> channels = channels();
        List<IChannelHelper> result = new ArrayList<>();
        for (IChannelHelper helper : channels.values()) {
            // This drops the second key of a helper found twice. CHANNELS has ten entries, so the
            // linear contains check stays small.
            if (!result.contains(helper)) {
                result.add(helper);
            }
        }
        // The list is read-only, so callers cannot change it.
        return Collections.unmodifiableList(result);
    }

    /**
     * Whether the channel's module is configured as a component of its own, which then
     * initialises the module and receives its events and pages itself.
     */
    public static boolean isOwnComponent(IChannelHelper helper) {
        // This call is made for its side effect: it fills sComponentClasses on first use.
        channels();
        String componentClass = sComponentClasses.get(helper);
        // A helper that is not in the table is never its own component.
        if (componentClass == null) {
            return false;
        }
        // The module's component class is compared with the entries the app is configured with. A
        // null list or null entries count as not configured.
        List<ComponentEntry> entries = AppFactory.instance().getComponentEntries();
        if (entries != null) {
            for (ComponentEntry entry : entries) {
                if (entry != null && componentClass.equals(entry.mEntryClass)) {
                    return true;
                }
            }
        }
        return false;
    }
}
