/*
 * Sets up and launches the course component inside a host app. onInit reads this component's
 * server hosts from configuration, falls back to fixed defaults, then initializes the course
 * client, error log, video key host and the dependent modules. afterInit then registers the app
 * events that receiveEvent dispatches to login, note, exercise and refresh handlers. goPage and
 * getPage turn page URIs into screens, and every course study screen gets its intent from
 * getCourseIntent, which builds the tab list and study configuration. All state is static: the two
 * init flags, the environment type, the before-action source and id, the component URL base and
 * the cached VR-scene flag.
 */
package com.nd.hy.android.course.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.nd.ele.android.note.NoteComponent;
import com.nd.ele.android.note.pages.course.CourseNoteFragment;
import com.nd.ele.android.view.base.lazy.LazyActivityPageDelegate;
import com.nd.ele.android.view.base.lazy.LazyFragmentPageDelegate;
import com.nd.ele.collection.config.EleCollectionConfig;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.course.CourseHermesAppHelper;
import com.nd.hy.android.course.CourseRequestInterceptor;
import com.nd.hy.android.course.R;
import com.nd.hy.android.course.activity.CourseDownloadActivity;
import com.nd.hy.android.course.activity.CourseListActivity;
import com.nd.hy.android.course.data.CourseAnswerInfo;
import com.nd.hy.android.course.fragment.CourseExamFragment;
import com.nd.hy.android.course.fragment.CourseInfoFragment;
import com.nd.hy.android.course.inject.ECourseConfigModule;
import com.nd.hy.android.course.model.BizCmpParam;
import com.nd.hy.android.course.model.BizParam;
import com.nd.hy.android.course.model.NoteOtherData;
import com.nd.hy.android.ele.evaluation.config.EleEvaluationConfig;
import com.nd.hy.android.elearning.course.data.EleCourseClient;
import com.nd.hy.android.elearning.course.data.config.CoursePlatform;
import com.nd.hy.android.elearning.course.data.store.UploadExerciseProgressStore;
import com.nd.hy.android.elearning.course.data.store.UploadNdrExerciseProgressStore;
import com.nd.hy.android.error.log.ErrorLog;
import com.nd.hy.android.frame.ElearningConfigs;
import com.nd.hy.android.frame.utils.EleConfigPropertyUtils;
import com.nd.hy.android.hermes.frame.view.ICallback;
import com.nd.hy.android.hermes.frame.view.RxPageDelegate;
import com.nd.hy.android.platform.course.core.base.LazyLoad;
import com.nd.hy.android.platform.course.core.download.DownloadHelper;
import com.nd.hy.android.platform.course.core.model.ResourceType;
import com.nd.hy.android.platform.course.core.views.CourseStudyActivity;
import com.nd.hy.android.platform.course.core.views.CourseStudyConfiguration;
import com.nd.hy.android.platform.course.core.views.common.StudyTabItem;
import com.nd.hy.android.platform.course.core.views.content.StudyContentFragment;
import com.nd.hy.android.sdp.qa.config.EleQaConfig;
import com.nd.hy.android.sdp.qa.view.qa.list.QaMainFragment;
import com.nd.hy.android.share.EleShareAppHelper;
import com.nd.sdp.android.uc.client.UcUrlConnectionClient;
import com.nd.sdp.ele.android.download.core.DownloadManager;
import com.nd.sdp.ele.android.video.common.m3u8.EleVideoHostHelper;
import com.nd.sdp.ele.android.video.engine.model.ScaleType;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.IConfigManager;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.frame.util.AppContextUtils;
import com.squareup.okhttp.OkHttpClient;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.parceler.Parcels;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 课程package启动入口
 */
public class CourseLaunchUtil {

    /**
     * Channel key shared with LazyLoad's default. It is the channel name for every server host
     * lookup in onInit, the lazy init key set in getCourseIntent, and the key given to both lazy
     * page delegates.
     */
    public static final String KEY_E_COURSE_CHANNEL_NAME = LazyLoad.DEFAULT_COMPONENT_KEY;

    /**
     * Configuration property names that onInit passes to getServerHost under this component's id
     * and the channel name. Only the business host has no default below, so it can reach NoteUtil
     * empty.
     */
    public static final String KEY_E_COURSE_BIZ_DATA_HOST = "biz_data_host";
    public static final String KEY_E_COURSE_BASE_HOST = "host";
    public static final String KEY_E_COURSE_PLAY_ERROR_HOST = "play_error";
    public static final String KEY_E_COURSE_NOTE_HOST = "note_host";
    public static final String KEY_E_COURSE_NDVIDEO_HOST = "ndvideo-key";

    /**
     * Parameter names read from page URIs in goCoursePage, getPage and addNote, and reused as
     * bundle keys in getCourseIntent.
     */
    public static final String PAGE_PARAM_COURSE_ID = "courseId";
    public static final String PAGE_PARAM_RESOURCE_ID = "resource_id";
    public static final String PAGE_PARAM_LOCATION = "location";
    public static final String PAGE_PARAM_AUTO_PLAY = "auto_play";

    /**
     * Page names matched by goPage and getPage. Both methods compare them case-sensitively.
     */
    public static final String PAGE_NAME_COURSE = "ecourse";
    public static final String PAGE_NAME_COURSE_LIST = "courselist";
    private static final String TAG = CourseLaunchUtil.class.getName();

    public static final String PAGE_NAME_ALL_DOWNLOAD_LIST = "alldownloadlist";

    /**
     * Fallback hosts that onInit uses when the configured value is empty.
     */
    private static final String DEFAULT_URL_HOST = "http://gateway.service.example";
    private static final String DEFAULT_URL_NOTE_HOST = "http://note-api.service.example";
    private static final String DEFAULT_PLAY_ERROE_HOST = "http://play-log.service.example/v1/log/play/error";
    private static final String DEFAULT_VIDEO_KEY_HOST = "http://video-key.service.example";

    /**
     * Event names passed to AppFactory in registerEvent and matched, ignoring case, in
     * receiveEvent.
     */
    public static final String UC_ON_LOGIN_SUCCESS = "uc_on_login_success";
    public static final String UC_ON_LOGOUT = "uc_on_logout";

    /**
     * Environment read from the config manager, either by onInit or lazily by getEnvType.
     */
    private static ProtocolConstant.ENV_TYPE mEnvType;

    /**
     * Guard for onInit. It is set only after every init step has finished, and destroyinitECourse
     * clears it.
     */
    @Restore
    private static boolean isOninit;

    /**
     * Guard for afterInit, so events are registered only once until destroyinitECourse clears it.
     */
    @Restore
    private static boolean isAfterInit;

    /**
     * Overwritten on every getCourseIntent call, including with null from the page wrappers. It is
     * cleared again only by a matching change_before_action_event.
     */
    @Restore
    private static String mBeforeActionSource;

    @Restore
    private static String mBeforeActionId;

    /**
     * Boxed so that null means not yet computed. isVrLanLearn fills it on first use and keeps the
     * value afterwards.
     */
    @Restore
    private static Boolean isVrLanLearn;

    private static String mComponentUrlBase = "";

    @Deprecated
    public static void onInit(Context context, ProtocolConstant.ENV_TYPE env) {
    }

    @Deprecated
    public static void afterInit(Context context, ProtocolConstant.ENV_TYPE env, String componentBaseUrl) {
    }

    /**
     * Apk目前在宿主中，获取宿主的配置信息并初始化SDK运行环境
     * <p>
     * 主要是：网络库，业务组件的自定义域名，Hermes
     * ps:该接口在apk初始化时调用
     * </p>
     */
    public static synchronized void onInit(Context context, ComponentBase componentBase, boolean isFromChannel) {
        // A second call returns at once. The method is synchronized, so concurrent callers cannot
        // both run the setup.
        if (isOninit) {
            return;
        }

        IConfigManager configManager = AppFactory.instance().getConfigManager();
        // Read first because the Q&A, evaluation and share modules below are initialized with this
        // value.
        mEnvType = configManager.getEnvironment();

        String cmpId = componentBase.getId();

        String businessHost = EleConfigPropertyUtils.getServerHost(cmpId, KEY_E_COURSE_CHANNEL_NAME, KEY_E_COURSE_BIZ_DATA_HOST);
        String baseHost = EleConfigPropertyUtils.getServerHost(cmpId, KEY_E_COURSE_CHANNEL_NAME, KEY_E_COURSE_BASE_HOST);
        String playErrorHost = EleConfigPropertyUtils.getServerHost(cmpId, KEY_E_COURSE_CHANNEL_NAME, KEY_E_COURSE_PLAY_ERROR_HOST);
        String noteHost = EleConfigPropertyUtils.getServerHost(cmpId, KEY_E_COURSE_CHANNEL_NAME, KEY_E_COURSE_NOTE_HOST);
        String videoKeyHost = EleConfigPropertyUtils.getServerHost(cmpId, KEY_E_COURSE_CHANNEL_NAME, KEY_E_COURSE_NDVIDEO_HOST);
        mComponentUrlBase = "cmp://" + cmpId + "/";
        if (isFromChannel) {
            CmpLaunchUtil.cmp_space_exam = "cmp://" + cmpId + "/eexam/";
            CmpLaunchUtil.cmp_space_coin_certificate = "cmp://" + cmpId + "/ecoupon/";
        } else {
            CmpLaunchUtil.cmp_space_exam = "cmp://com.nd.hy.e-exam/";
            CmpLaunchUtil.cmp_space_coin_certificate = "cmp://com.nd.sdp.component.elearning-coin-certificate/";
        }

        // Empty or missing configured hosts are replaced one by one with their defaults.
        // businessHost is passed on unchanged.
        if (StringUtil.isEmpty(baseHost)) {
            baseHost = DEFAULT_URL_HOST;
        }

        if (StringUtil.isEmpty(playErrorHost)) {
            playErrorHost = DEFAULT_PLAY_ERROE_HOST;
        }

        if (StringUtil.isEmpty(noteHost)) {
            noteHost = DEFAULT_URL_NOTE_HOST;
        }

        if (StringUtil.isEmpty(videoKeyHost)) {
            videoKeyHost = DEFAULT_VIDEO_KEY_HOST;
        }

        // The base and note hosts go into the course client. The play-error host goes into the
        // error log.
        initEnvironment(context, baseHost, noteHost, playErrorHost);

        NoteUtil.setBizUrlHost(businessHost);

        EleVideoHostHelper.INSTANCE.setVideoKeyHost(videoKeyHost);

        // Module setup. Each module receives the context, the component or the environment type
        // read above.
        CourseHermesAppHelper.initBuild(context);
        EleCollectionConfig.getInstance().init(componentBase);

        EleQaConfig.getInstance().init(mEnvType);

        EleEvaluationConfig.getInstance().init(mEnvType);

        EleShareAppHelper.getInstance().init(context, mEnvType);

        ElearningConfigs.init(componentBase);

        NoteComponent.init();

        // In multi-project mode the sync app key is fetched here. Its return value is not used.
        if (EleConfigPropertyUtils.getInstatce().IsMutilProjectMode()) {
            ElearningConfigs.getSyncAppKey();
        }

        // Set last, so if any step above throws, the flag stays false and the next call runs the
        // whole setup again.
        isOninit = true;

    }


    /**
     * Non-channel form, so the exam and coin namespaces use the fixed component ids.
     */
    public static synchronized void onInit(Context context, ComponentBase componentBase) {
        onInit(context, componentBase, false);
    }

    /**
     * 注册业务事件并完成分享组件的后续初始化，只执行一次
     */
    public static synchronized void afterInit(Context context, ComponentBase componentBase) {

        // Runs once. The share helper's afterInit is called only in the same pass as event
        // registration.
        if (isAfterInit) {
            return;
        }

        registerEvent(componentBase);

        EleShareAppHelper.getInstance().afterInit();

        isAfterInit = true;
    }

    /**
     * 销毁ECourse前的回收
     */
    public static void destroyinitECourse() {
        // Stops downloads, recycles the Hermes helper and clears both guards so onInit and
        // afterInit run fully on their next call. The environment type, URL base and VR flag keep
        // their values.
        DownloadManager.getInstance().finish();
        CourseHermesAppHelper.recycle();
        isOninit = false;
        isAfterInit = false;
    }


    public static void startDownloadActivity(final Context context) {
        final Intent intent = new Intent(context, CourseDownloadActivity.class);
        context.startActivity(intent);
    }

    public static void startCourseListActivity(final Context context) {
        final Intent intent = new Intent(context, CourseListActivity.class);
        context.startActivity(intent);
    }

    /**
     * Every study-activity overload passes its arguments on, with nulls for whatever it lacks, and
     * ends in getCourseIntent with isCanBack true. Here there is no resource and autoPlay is
     * false.
     */
    public static void startCourseStudyActivity(final Context context, final String courseId) {
        startCourseStudyActivity(context, courseId, null, false, null, null);
    }

    public static void startCourseStudyActivity(final Context context, final String courseId,
                                                final boolean autoPlay) {

        startCourseStudyActivity(context, courseId, null, autoPlay, null, null);
    }


    /**
     * Giving a resource id turns autoPlay on.
     */
    public static void startCourseStudyActivity(final Context context, final String courseId,
                                                final String resourceId) {
        startCourseStudyActivity(context, courseId, resourceId, true, null, null);
    }

    public static void startCourseStudyActivity(final Context context, final String courseId,
                                                final String resourceId, final boolean autoPlay) {

        startCourseStudyActivity(context, courseId, resourceId, autoPlay, null, null);

    }

    /**
     * The only direct-start form that also carries a location. It is used by goCoursePage.
     */
    public static void startCourseStudyActivity(final Context context, final String courseId,
                                                final String resourceId, final String location,
                                                final boolean autoPlay, String beforeActionSource, String beforeActionId) {
        final Intent intent = new Intent(context, CourseStudyActivity.class);
        context.startActivity(getCourseIntent(courseId, resourceId, location, autoPlay,
                intent, true, beforeActionSource, beforeActionId));
    }

    public static void startCourseStudyActivity(final Context context, final String courseId,
                                                final String resourceId, final boolean autoPlay,
                                                final String beforeActionSource, final String beforeActionId) {
        final Intent intent = new Intent(context, CourseStudyActivity.class);
        context.startActivity(getCourseIntent(courseId, resourceId, null, autoPlay,
                intent, true, beforeActionSource, beforeActionId));
    }

    /**
     * Builds the same intent as a direct start but with isCanBack false, so a custom back icon of
     * 0 is set. It also resets the stored before-action source and id to null.
     */
    public static PageWrapper getCourseWrapper(final String courseId, final String resourceId, final boolean autoPlay) {

        PageWrapper wrapper = new PageWrapper(CourseStudyActivity.class.getName());
        wrapper.setIntent(getCourseIntent(courseId, resourceId, null, autoPlay, new Intent(),
                false, null, null));
        return wrapper;
    }

    public static PageWrapper getCourseWrapper(final String courseId, final String resourceId,
                                               final String location, final boolean autoPlay) {
        PageWrapper wrapper = new PageWrapper(CourseStudyActivity.class.getName());
        wrapper.setIntent(getCourseIntent(courseId, resourceId, location, autoPlay, new Intent(),
                false, null, null));
        return wrapper;
    }

    /**
     * The list wrapper carries no extras.
     */
    public static PageWrapper getCourseListWrapper() {
        PageWrapper wrapper = new PageWrapper(CourseListActivity.class.getName());
        return wrapper;
    }

    /**
     * 业务消息监听
     *
     * @param component 组件
     */
    public static void registerEvent(ComponentBase component) {
        // Every event is registered under the same name for both the event and the receiver, all
        // with the flag true, using this component's context and id.
        Context cmpContext = component.getContext();

        String cmpId = component.getId();

        AppFactory.instance().registerEvent(cmpContext, UC_ON_LOGIN_SUCCESS, cmpId, UC_ON_LOGIN_SUCCESS, true);
        AppFactory.instance().registerEvent(cmpContext, UC_ON_LOGOUT, cmpId, UC_ON_LOGOUT, true);
        AppFactory.instance().registerEvent(cmpContext, "change_before_action_event", cmpId, "change_before_action_event", true);

        AppFactory.instance().registerEvent(cmpContext, "ele.coin.certificate.EVENT_USE_COIN_CERTIFICATE_SUCCESS",
                cmpId, "ele.coin.certificate.EVENT_USE_COIN_CERTIFICATE_SUCCESS", true);

        AppFactory.instance().registerEvent(cmpContext, "ele.coin.certificate.EVENT_USE_COIN_CERTIFICATE_ERROR",
                cmpId, "ele.coin.certificate.EVENT_USE_COIN_CERTIFICATE_ERROR", true);

        AppFactory.instance().registerEvent(cmpContext, "ele.measure.ON_EXERCISE_START", cmpId, "ele.measure.ON_EXERCISE_START", true);
        AppFactory.instance().registerEvent(cmpContext, "ele.measure.ON_EXERCISE_SUBMIT", cmpId, "ele.measure.ON_EXERCISE_SUBMIT", true);
        AppFactory.instance().registerEvent(cmpContext, "ele.measure.ON_SAVE_VIDEO_EXERCISE_ANSWER", cmpId, "ele.measure.ON_SAVE_VIDEO_EXERCISE_ANSWER", true);
        AppFactory.instance().registerEvent(cmpContext, "event_e_vr_learning_project", cmpId, "event_e_vr_learning_project", true);

        AppFactory.instance().registerEvent(cmpContext, "ELENROLL_STATE_CHANGE",
                cmpId, "ELENROLL_STATE_CHANGE", true);

        AppFactory.instance().registerEvent(cmpContext, "add_note_top_biz_view_course_biz_view",
                cmpId, "add_note_top_biz_view_course_biz_view", true);
        AppFactory.instance().registerEvent(cmpContext, "my_note_biz_view_course_biz_view",
                cmpId, "my_note_biz_view_course_biz_view", true);
        AppFactory.instance().registerEvent(cmpContext, "edit_note_top_biz_view_course_biz_view",
                cmpId, "edit_note_top_biz_view_course_biz_view", true);
        AppFactory.instance().registerEvent(cmpContext, "all_note_biz_view_course_biz_view",
                cmpId, "all_note_biz_view_course_biz_view", true);
    }

    /**
     * 消息分发
     *
     * @param context   Activity或者任意cmp上下文，用于获取用户组件环境
     * @param eventName 触发的事件名
     * @param data      触发的事件参数
     */
    public static void receiveEvent(final Context context, final String eventName, final MapScriptable data) {
        // Dispatches on event name. Most branches ignore case, but the VR project and enroll
        // events need an exact match.
        if (UC_ON_LOGIN_SUCCESS.equalsIgnoreCase(eventName)) {
            onUcLogin();
        } else if (UC_ON_LOGOUT.equalsIgnoreCase(eventName)) {
            // Logout is handled only when data holds success equal to "true". Null data counts as
            // not successful.
            boolean isSuccess = data == null ? false : TextUtils.equals(data.get("success").toString(), "true");
            if (isSuccess) {
                onUcLogout();
            }
        } else if ("change_before_action_event".equalsIgnoreCase(eventName)) {
            // Clears the stored pair only when both incoming values are non-empty and equal the
            // stored ones. An event naming a different launch leaves the newer pair in place.
            String before_action_source = (String) data.get("before_action_source");
            String before_action_id = (String) data.get("before_action_id");

            if (!StringUtil.isEmpty(before_action_source)
                    && !StringUtil.isEmpty(before_action_id)
                    && before_action_source.equals(getBeforeActionSource())
                    && before_action_id.equals(getBeforeActionId())) {
                setBeforeActionSource(null);
                setBeforeActionId(null);
            }
        } else if ("ele.coin.certificate.EVENT_USE_COIN_CERTIFICATE_SUCCESS".equalsIgnoreCase(eventName)) {
            // 使用证书成功之后，刷新章节学习完成度
            String type = (String) data.get("ele.coin.certificate.KEY_USE_COIN_CERTIFICATE_OBJECT_TYPE");
            // Progress is refreshed only for chapter or course targets. Other types are ignored.
            if (!StringUtil.isEmpty(type) && (type.equals("chapter") || type.equals("course"))) {
                MethodBridgeUtil.refreshAfterProgress();
            }

        } else if ("ele.measure.ON_EXERCISE_START".equalsIgnoreCase(eventName)
                || "ele.measure.ON_EXERCISE_SUBMIT".equalsIgnoreCase(eventName)) {
            // 答题开始和提交时，发起同步答题结果请求
            String examId = (String) data.get("EXERCISE_ID");
            String customData = (String) data.get("CUSTOM_DATA");

            // Ids recorded when the exercise was launched from the course. Example: an event with
            // EXERCISE_ID "e1" and CUSTOM_DATA "c1" is uploaded only if the launch recorded
            // exercise "e1" in course "c1". "e2" would be ignored.
            String exerciseId = CmpLaunchUtil.getLaunchExerciseId();
            String courseId = CmpLaunchUtil.getLaunchCourseId();

            if (StringUtil.isEmpty(examId) || StringUtil.isEmpty(customData)
                    || StringUtil.isEmpty(courseId) || StringUtil.isEmpty(exerciseId)
                    || !examId.equals(exerciseId) || !customData.equals(courseId)) {
                return;
            }
            uploadExercise(context, customData, examId);

        } else if ("ele.measure.ON_SAVE_VIDEO_EXERCISE_ANSWER".equalsIgnoreCase(eventName)) {
            // 保存视频练习的答案
            String json = (String) data.get("VIDEO_EXERCISE_ANSWER");
            String courseId = (String) data.get("CUSTOM_DATA");

            try {
                // Parses the JSON into an ArrayList of CourseAnswerInfo using a parametric type.
                // If parsing throws IOException, the stack trace is printed and nothing is saved.
                List<CourseAnswerInfo> answerInfos = (List) ObjectMapperUtils.getMapperInstance().readValue(json,
                        ObjectMapperUtils.constructParametricType(ArrayList.class, CourseAnswerInfo.class));

                VideoExerciseUtil.saveAnswer(answerInfos, courseId);

            } catch (IOException e) {
                e.printStackTrace();
            }
        } else if ("event_e_vr_learning_project".equals(eventName)) {
            // Re-reads the download task filter from the config module.
            DownloadHelper.setTaskFilter(ECourseConfigModule.getTaskFilter());

        } else if ("ELENROLL_STATE_CHANGE".equals(eventName)) {
            // Enroll changes only trigger a refresh. The event data is not read.
            MethodBridgeUtil.refreshEnroll();
        } else if ("add_note_top_biz_view_course_biz_view".equalsIgnoreCase(eventName)) {
            // Each note event hands its context and data to the matching NoteUtil handler.
            NoteUtil.handleAddNoteTopBizViewEvent(context, data);
        } else if ("my_note_biz_view_course_biz_view".equalsIgnoreCase(eventName)) {
            NoteUtil.handleMyNoteBizViewEvent(context, data);
        } else if ("edit_note_top_biz_view_course_biz_view".equalsIgnoreCase(eventName)) {
            NoteUtil.handleEditNoteBizViewEvent(context, data);
        } else if ("all_note_biz_view_course_biz_view".equalsIgnoreCase(eventName)) {
            NoteUtil.handleAllNoteBizViewEvent(context, data);
        }
    }

    /**
     * 用户登陆成功处理
     */
    public static void onUcLogin() {
        // Login needs only a data refresh.
        MethodBridgeUtil.refreshAfterLogin();
    }

    /**
     * 用户登出处理
     */
    public static void onUcLogout() {
        // Logout clears the configs, refreshes, pauses every download and posts a bus event to
        // stop the course player.
        ElearningConfigs.logout();
        MethodBridgeUtil.refreshAfterLogin();
        DownloadManager.getInstance().pauseAll();
        EventBus.postEvent("com.nd.hy.android.platform.course.CoursePlayerLauncherStop");
    }

    /**
     * Builds the extras for the course study screen. It also overwrites the stored before-action
     * source and id as a side effect, which receiveEvent later compares against.
     */
    private static Intent getCourseIntent(final String courseId, final String resourceId,
                                          final String location, final boolean autoPlay,
                                          final Intent intent, boolean isCanBack, String beforeActionSource, String beforeActionId) {
        mBeforeActionSource = beforeActionSource;

        mBeforeActionId = beforeActionId;


        // Sets the lazy init key only when none is set yet, so an existing key is kept.
        if (LazyLoad.getKeyLazyInit() == null) {
            LazyLoad.setKeyLazyInit(CourseLaunchUtil.KEY_E_COURSE_CHANNEL_NAME);
        }

        final Bundle bundle = new Bundle();
        // The collapsing header uses a 16:9 ratio of the window width. Example: width 1080 gives
        // 1080 / 16.0 * 9 = 607.5, truncated to 607.
        final int width = DimensUtil.getWindowWidth(AppContextUtils.getContext());
        final int height = (int) (width / 16.0 * 9);

        final ArrayList<StudyTabItem> tabs = new ArrayList<>();
        // The tabs are added in a fixed order: info, study content, exam, notes, then Q&A.
        tabs.add(CourseInfoFragment.createTabItem(courseId));

        int title;
        // In the VR language scene, both the study tab title and the catalog visibility flag
        // change.
        if (isVrLanLearn()) {
            title = R.string.course_tab_title_task;
        } else {
            title = R.string.course_str_job_course_tab_title;
        }

        final StudyTabItem studyTabItem = new StudyContentFragment.Builder(title, courseId)
                .setExpandable(true)
                .setCatalogVisibleFlag(isVrLanLearn() ? 4 : 7)
                .build();
        tabs.add(studyTabItem);
        tabs.add(CourseExamFragment.createTabItem(courseId));
        StudyTabItem noteStudyTabItem = CourseLaunchUtil.buildNotesTabItem();
        tabs.add(noteStudyTabItem);
        StudyTabItem qaStudyTabItem = CourseLaunchUtil.buildQaTabItem();
        tabs.add(qaStudyTabItem);
        // The offscreen page limit equals the tab count, which is five here.
        final CourseStudyConfiguration.Builder builder = new CourseStudyConfiguration.Builder()
                .setExpanderPluginPath("e_course_study_expand.xml")
                .setCollapsingToolbarHeight(height)
                .setFullScreenType(2)
                .setScaleTypePlayer(ScaleType.FitFill)
                .setOffscreenPageLimit(tabs.size())
                .setEnableSingleResource(true)
                .setEnableReaderFitWidth(true);
        // 设置视频和阅读器的插件配置
        builder.setVideoPluginPath("e_course_video_configuration.xml");
        builder.setReaderPluginPath("e_course_reader_configuration.xml");

        // Only page wrappers pass isCanBack false. Direct starts keep the default back icon.
        if (!isCanBack) {
            builder.setCustomBackIcon(0);
        }

        // The course id is always stored, even when null, as a Serializable.
        bundle.putSerializable(CourseLaunchUtil.PAGE_PARAM_COURSE_ID, courseId);

        // A resource id or autoPlay makes the study content tab the selected tab. Without either,
        // the builder's default tab stays.
        if (!TextUtils.isEmpty(resourceId)) {
            bundle.putString(CourseLaunchUtil.PAGE_PARAM_RESOURCE_ID, resourceId);
            builder.setDefaultSelectedTabId(studyTabItem.getId());
        }
        if (!TextUtils.isEmpty(location)) {
            bundle.putString(CourseLaunchUtil.PAGE_PARAM_LOCATION, location);
        }
        // The auto-play key is written only when true. The same branch also records a
        // continue-learning analytics event.
        if (autoPlay) {
            CourseAnalyticsUtil.ele2CourseContinue();
            bundle.putBoolean(CourseLaunchUtil.PAGE_PARAM_AUTO_PLAY, autoPlay);
            builder.setDefaultSelectedTabId(studyTabItem.getId());
        }

        // The builder is finished only after all options are set. Its intent flags are copied to
        // the intent only when non-zero.
        final CourseStudyConfiguration conf = builder.build();
        bundle.putSerializable("courseStudyConfiguration", conf);

        // The tab list goes through Parcels.wrap before being stored as a parcelable.
        bundle.putParcelable("studyTabItems", Parcels.wrap(tabs));
        if (conf.getIntentFlags() != 0) {
            intent.addFlags(conf.getIntentFlags());
        }
        intent.putExtras(bundle);
        return intent;
    }

    /**
     * The notes tab has no course id, and autoShow is set to false.
     */
    private static StudyTabItem buildNotesTabItem() {
        StudyTabItem notesTabItem = new StudyTabItem();
        notesTabItem.setAutoShow(false);
        notesTabItem.setFragmentClazz(CourseNoteFragment.class);
        notesTabItem.setTitleResId(R.string.course_notes);
        return notesTabItem;
    }


    private static void initEnvironment(final Context context, final String baseUrl,
                                       final String noteUrl, final String errorLogUrl) {
        // Fixed platform returning the hosts chosen in onInit. Mock mode is always off.
        CoursePlatform localPlatform = new CoursePlatform() {
            @Override
            public String getBaseUrl() {
                return baseUrl;
            }

            @Override
            public String getNoteUrl() {
                return noteUrl;
            }

            @Override
            public boolean isMock() {
                return false;
            }
        };

        EleCourseClient.init(context, localPlatform, new UcUrlConnectionClient(), new CourseRequestInterceptor());


        // The user id and nickname are read once, at init time, and passed to the error log.
        ErrorLog.getInstance().init("", errorLogUrl, 0,
                UCManagerUtil.getUserId(), UCManagerUtil.getNickName());
    }

    private static OkHttpClient generateDefaultOkHttp() {
        OkHttpClient okHttpClient = new OkHttpClient();
        okHttpClient.setConnectTimeout(30000L, TimeUnit.MILLISECONDS);
        okHttpClient.setReadTimeout(40000L, TimeUnit.MILLISECONDS);
        okHttpClient.setWriteTimeout(40000L, TimeUnit.MILLISECONDS);
        return okHttpClient;
    }

    /**
     * Built like the notes tab, with the Q&A fragment and title.
     */
    private static StudyTabItem buildQaTabItem() {
        StudyTabItem qaTabItem = new StudyTabItem();
        qaTabItem.setAutoShow(false);
        qaTabItem.setFragmentClazz(QaMainFragment.class);
        qaTabItem.setTitleResId(R.string.course_questions_answers);
        return qaTabItem;
    }

    /**
     * Returns true when the page name is handled. An empty name or an unknown name returns false
     * without starting anything.
     */
    public static boolean goPage(Context context, PageUri pageUri) {
        boolean flag = true;
        String pageName = pageUri.getPageName();
        if (TextUtils.isEmpty(pageName)) {
            flag = false;
        } else {
            switch (pageName) {
                case PAGE_NAME_COURSE:
                    goCoursePage(context, pageUri);
                    break;

                case PAGE_NAME_COURSE_LIST:
                    startCourseListActivity(context);
                    break;

                case PAGE_NAME_ALL_DOWNLOAD_LIST:
                    startDownloadActivity(context);
                    break;

                case "course_note":
                    addNote(context, pageUri);
                    break;
                default:
                    flag = false;
                    break;
            }
        }
        return flag;
    }

    private static void addNote(final Context context, final PageUri pageUri) {
        // Without note_biz_param nothing happens. Malformed JSON also returns silently.
        String courseBizParam = pageUri.getParamHaveURLDecoder("note_biz_param");
        if (courseBizParam != null) {
            Gson gson = new Gson();
            BizCmpParam cmpParam;
            try {
                cmpParam = gson.fromJson(courseBizParam, BizCmpParam.class);
            } catch (JsonSyntaxException e) {
                return;
            }
            String courseId = cmpParam.getCourseId();
            String targetId = cmpParam.getTargetId();
            String targetName = cmpParam.getTargetName();
            String resourceId = cmpParam.getResourceId();
            int resourceType = cmpParam.getResourceType();
            String contextId = cmpParam.getContextId();

            // The location must parse as a long. "120" gives 120L, while a missing or non-numeric
            // value is logged and the note is not opened.
            String locationStr = pageUri.getParamHaveURLDecoder(PAGE_PARAM_LOCATION);
            long location;
            try {
                location = Long.valueOf(locationStr);
            } catch (NumberFormatException e) {
                Log.e(TAG, e.toString());
                return;
            }
            // The business fields are serialized back to JSON and sent with the note business URL
            // to the add-note page.
            BizParam param = new BizParam(courseId, resourceId, resourceType, location);
            String otherDataJson = pageUri.getParamHaveURLDecoder("note_biz_other_data");
            NoteOtherData noteOtherData = null;
            // Extra note data is optional and is parsed only when non-empty.
            if(!TextUtils.isEmpty(otherDataJson)){
                noteOtherData = gson.fromJson(otherDataJson, NoteOtherData.class);
            }

            CmpLaunchUtil.cmpLaunchAddNote(context, targetId, targetName, "course_biz_view",
                    gson.toJson(param), NoteUtil.getBizUrl(), contextId, noteOtherData);
        }
    }

    /**
     * Returns null for any page other than the course or the list.
     */
    public static PageWrapper getPage(final Context context, final PageUri pageUri, ComponentBase component) {
        String pageName = pageUri.getPageName();

        PageWrapper pageWrapper = null;

        if (pageName.equals(CourseLaunchUtil.PAGE_NAME_COURSE)) {

            // The course id here comes from the component configuration, not from the URI. A
            // missing auto-play parameter gives false through Boolean.valueOf.
            String courseID = component.getComponentConfigBean().getProperty(CourseLaunchUtil.PAGE_PARAM_COURSE_ID, "");
            String resourceId = pageUri.getParamHaveURLDecoder(CourseLaunchUtil.PAGE_PARAM_RESOURCE_ID);
            boolean isAutoPlay = Boolean.valueOf(pageUri.getParamHaveURLDecoder(CourseLaunchUtil.PAGE_PARAM_AUTO_PLAY));

            pageWrapper = getCourseWrapper(courseID, resourceId, isAutoPlay);
        } else if (pageName.equals(CourseLaunchUtil.PAGE_NAME_COURSE_LIST)) {

            pageWrapper = getCourseListWrapper();
        }

        return pageWrapper;
    }

    /**
     * Reads all launch parameters from the URI, decoded.
     */
    private static void goCoursePage(final Context context, final PageUri pageUri) {
        String courseId = pageUri.getParamHaveURLDecoder(PAGE_PARAM_COURSE_ID);
        String resourceId = pageUri.getParamHaveURLDecoder(PAGE_PARAM_RESOURCE_ID);


        String location = pageUri.getParamHaveURLDecoder(PAGE_PARAM_LOCATION);

        String autoPlayStr = pageUri.getParamHaveURLDecoder(PAGE_PARAM_AUTO_PLAY);

        String beforeActionSource = pageUri.getParamHaveURLDecoder("before_action_source");

        String beforeActionId = pageUri.getParamHaveURLDecoder("before_action_id");


        // With a resource id and no auto_play parameter, autoPlay becomes true. Otherwise
        // Boolean.valueOf decides: "TRUE" gives true, null or "no" gives false.
        startCourseStudyActivity(context, courseId, resourceId, location,
                !StringUtil.isEmpty(resourceId) && StringUtil.isEmpty(autoPlayStr) ? true : Boolean.valueOf(autoPlayStr),
                beforeActionSource, beforeActionId);
    }

    /**
     * Read by receiveEvent when it checks the change_before_action_event.
     */
    public static String getBeforeActionSource() {
        return mBeforeActionSource;
    }

    public static void setBeforeActionSource(String beforeActionSource) {
        mBeforeActionSource = beforeActionSource;
    }

    public static String getBeforeActionId() {
        return mBeforeActionId;
    }

    public static void setBeforeActionId(String beforeActionId) {
        mBeforeActionId = beforeActionId;
    }

    /**
     * Empty before onInit runs.
     */
    public static String getComponentUrlBase() {
        return mComponentUrlBase;
    }

    public static void setComponentUrlBase(String componentUrlBase) {
        mComponentUrlBase = componentUrlBase;
    }

    /**
     * Always uses the fixed course component id, not mComponentUrlBase. The course id is appended
     * as given, so "c1" produces "…/ecourse?courseId=c1".
     */
    public static String getCourseComponentUrl(String courseId) {
        return "cmp://com.nd.sdp.component.elearning-course/ecourse?" + PAGE_PARAM_COURSE_ID + "=" + courseId;
    }

    /**
     * Without a recorded launch resource type, nothing is uploaded.
     */
    private static void uploadExercise(final Context context, String courseId, String exerciseId) {
        ResourceType type = CmpLaunchUtil.getLaunchResourceType();
        if (type != null) {
            // The network call runs on the IO scheduler and results are delivered on the main
            // thread. Success posts a sticky catalog refresh and fires the sync-success event. Any
            // error fires the sync-error event.
            getObservableString(type, courseId, exerciseId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<String>() {
                        @Override
                        public void call(String s) {
                            EventBus.postEventSticky("course_refresh_platform_catalog");

                            CmpLaunchUtil.triggerEvent(context, "ele.measure.ON_EXERCISE_SYNC_SUCCESS");
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            CmpLaunchUtil.triggerEvent(context, "ele.measure.ON_EXERCISE_SYNC_ERROR");
                        }
                    });
        }
    }

    /**
     * Exercise and NDR exercise types each use their own upload store. Any other type emits a
     * single null, so the success path still fires.
     */
    private static Observable<String> getObservableString(ResourceType resourceType, String courseId, String exerciseId) {
        Observable<String> observable;
        if (resourceType == ResourceType.EXERCISE) {
            observable = UploadExerciseProgressStore.get(courseId, exerciseId).network();
        } else if (resourceType == ResourceType.NDR_EXERCISE) {
            observable = UploadNdrExerciseProgressStore.get(courseId, exerciseId).network();
        } else {
            observable = Observable.just(null);
        }
        return observable;
    }

    /**
     * Computed on first call. It is true only if the VR language component exists and its scene
     * property equals "VrLanLearn", ignoring case. A missing component caches false.
     */
    public static boolean isVrLanLearn() {
        if (isVrLanLearn == null) {
            ComponentBase componentBase = AppFactory.instance().getComponent("com.nd.sdp.component.el-vr-language");
            if (componentBase != null) {
                isVrLanLearn = componentBase.getComponentConfigBean()
                        .getProperty("ele_opencourse_scene_str", "").equalsIgnoreCase("VrLanLearn");
            } else {
                isVrLanLearn = false;
            }
        }
        return isVrLanLearn;
    }

    /**
     * Both lazy delegates are bound to the channel key.
     */
    public static RxPageDelegate getLazyActivityDelegate(Object activity, ICallback<Bundle> callback){
        return new LazyActivityPageDelegate(activity, callback, KEY_E_COURSE_CHANNEL_NAME);
    }

    public static RxPageDelegate getLazyFragmentPageDelegate(Object fragment, ICallback<Bundle> callback){
        return new LazyFragmentPageDelegate(fragment, callback, KEY_E_COURSE_CHANNEL_NAME);
    }

    /**
     * Lets callers get the environment even if onInit never ran. The value is read once and then
     * kept.
     */
    public static ProtocolConstant.ENV_TYPE getEnvType() {
        if (mEnvType == null) {
            IConfigManager configManager = AppFactory.instance().getConfigManager();
            mEnvType = configManager.getEnvironment();
        }
        return mEnvType;
    }
}
