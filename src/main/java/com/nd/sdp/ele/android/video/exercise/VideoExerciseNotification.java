/*
 * Fans exercise events out to the plugins registered for one app id: each callback looks up that
 * app's plugin list and forwards the call to every plugin that implements the same listener
 * interface. Instances are kept in a static map keyed by app id, so newInstance must run for an id
 * before getNotificationService returns anything but null for it. The plugin list is fetched
 * afresh on every event, so plugins added or removed between events are seen on the next call.
 * Only onEnterQuestion can stop the walk early; the other callbacks reach every matching plugin in
 * list order.
 */
package com.nd.sdp.ele.android.video.exercise;

import com.nd.hy.android.plugin.frame.PluginApplication;
import com.nd.hy.android.plugin.frame.core.Plugin;
import com.nd.hy.android.plugin.frame.core.PluginManager;
import com.nd.hy.android.plugin.frame.core.PluginServices;
import com.nd.sdp.ele.android.video.exercise.listener.OnExerciseListener;
import com.nd.sdp.ele.android.video.exercise.listener.OnQuestionListener;
import com.nd.sdp.ele.android.video.exercise.listener.OnQuestionPickListener;
import com.nd.sdp.ele.android.video.exercise.mode.VideoExercise;
import com.nd.sdp.ele.android.video.exercise.mode.VideoQuestion;
import com.nd.sdp.imapp.fix.Hack;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 视频练习通知服务
 */
public class VideoExerciseNotification implements OnQuestionListener, OnQuestionPickListener, OnExerciseListener, VideoExerciseProvider.OnVideoExerciseLoadListener {
    private static final String TAG = VideoExerciseNotification.class.getSimpleName();

    /**
     * A plain HashMap keyed by app id that holds at most one instance per id.
     */
    private static Map<String, VideoExerciseNotification> sVideoNotificationService = new HashMap<>();

    private String mAppId;

    /**
     * Creates the instance only on the first call for an id; later calls with the same id keep the
     * existing instance.
     */
    public static void newInstance(String appId) {
        if (!sVideoNotificationService.containsKey(appId)) {
            sVideoNotificationService.put(appId, new VideoExerciseNotification(appId));
        }
    }

    /**
     * Returns null when newInstance has not yet been called for this id, so callers that chain a
     * call on the result depend on that order.
     */
    public static VideoExerciseNotification getNotificationService(String appId) {
        return sVideoNotificationService.get(appId);
    }

    private VideoExerciseNotification(String appId) {
        mAppId = appId;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Follows app id to PluginApplication to PluginManager to plugin list, and returns null if any
     * link is missing, which each callback treats as no plugins to notify.
     */
    private List<Plugin> getPluginList() {
        List<Plugin> pluginList = null;
        PluginApplication pluginApplication = PluginServices.getInstance().getPluginApplication(mAppId);
        if (pluginApplication != null) {
            PluginManager pluginManager = pluginApplication.getPluginManager();
            if (pluginManager != null) {
                pluginList = pluginManager.getPluginList();
            }
        }
        return pluginList;
    }

    /**
     * Asks each OnQuestionListener plugin, in list order, whether it intercepts entering the
     * question. The first plugin that returns true ends the loop, so later plugins are not asked,
     * and the result is true only in that case. With no plugins, or no listener among them, the
     * result is false.
     */
    @Override
    public boolean onEnterQuestion(VideoQuestion videoQuestion, boolean canGoBack) {
        boolean isIntercept = false;
        List<Plugin> pluginList = getPluginList();
        if (pluginList != null) {
            for (Plugin plugin : pluginList) {
                if (plugin instanceof OnQuestionListener) {
                    isIntercept = ((OnQuestionListener) plugin).onEnterQuestion(videoQuestion, canGoBack);
                    if (isIntercept) {
                        break;
                    }
                }
            }
        }
        return isIntercept;
    }

    /**
     * Forwards the pick position to every OnQuestionPickListener plugin; nothing is returned, so
     * no plugin can keep later ones from being called.
     */
    @Override
    public void onQuestionPick(VideoQuestion videoQuestion, int x, int y) {
        List<Plugin> pluginList = getPluginList();
        if (pluginList != null) {
            for (Plugin plugin : pluginList) {
                if (plugin instanceof OnQuestionPickListener) {
                    ((OnQuestionPickListener) plugin).onQuestionPick(videoQuestion, x, y);
                }
            }
        }
    }

    /**
     * Passes the question and forgetful unchanged to every OnExerciseListener plugin.
     */
    @Override
    public void onStartExercise(VideoQuestion videoQuestion, Mode forgetful) {
        List<Plugin> pluginList = getPluginList();
        if (pluginList != null) {
            for (Plugin plugin : pluginList) {
                if (plugin instanceof OnExerciseListener) {
                    ((OnExerciseListener) plugin).onStartExercise(videoQuestion, forgetful);
                }
            }
        }

    }

    /**
     * VideoQuestionReceiver calls this when a quiz result broadcast arrives, after it has updated
     * the answered flag, so plugins see the question's final state.
     */
    @Override
    public void onStopExercise(VideoQuestion videoQuestion) {
        List<Plugin> pluginList = getPluginList();
        if (pluginList != null) {
            for (Plugin plugin : pluginList) {
                if (plugin instanceof OnExerciseListener) {
                    ((OnExerciseListener) plugin).onStopExercise(videoQuestion);
                }
            }
        }
    }

    /**
     * Implementing the provider's listener lets this object receive a load result and relay it to
     * each plugin that is itself a load listener.
     */
    @Override
    public void onLoadComplete(VideoExercise videoExercise) {
        List<Plugin> pluginList = getPluginList();
        if (pluginList != null) {
            for (Plugin plugin : pluginList) {
                if (plugin instanceof VideoExerciseProvider.OnVideoExerciseLoadListener) {
                    VideoExerciseProvider.OnVideoExerciseLoadListener listener = (VideoExerciseProvider.OnVideoExerciseLoadListener) plugin;
                    listener.onLoadComplete(videoExercise);
                }
            }
        }
    }

    /**
     * Reaches the same plugins as onLoadComplete and passes the error text to them unchanged.
     */
    @Override
    public void onLoadFailed(final String errorInfo) {
        List<Plugin> pluginList = getPluginList();
        if (pluginList != null) {
            for (Plugin plugin : pluginList) {
                if (plugin instanceof VideoExerciseProvider.OnVideoExerciseLoadListener) {
                    VideoExerciseProvider.OnVideoExerciseLoadListener listener = (VideoExerciseProvider.OnVideoExerciseLoadListener) plugin;
                    listener.onLoadFailed(errorInfo);
                }
            }
        }
    }
}
