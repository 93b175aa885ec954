/*
 * Connects the exam-center component to the host app framework. onInit runs once per lifecycle: it
 * builds the shared data config from the base URLs that ExamCenterPropertyHelper resolves, then
 * starts the search-tag, share and app helpers. afterInit registers the framework events that
 * receiveEvent turns into EventBus posts for the component's own screens. goPage launches
 * activities from a page URI's name and its URL-decoded parameters, and getPage maps list page
 * names to activity wrappers. The stored ComponentBase supplies the context and id for event
 * registration, and onDestroy clears the init flag so onInit can set everything up again.
 */
package com.nd.hy.android.e.exam.center.main.helper;

import android.content.Context;
import android.text.TextUtils;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.e.exam.center.data.config.ExamCenterDataConfig;
import com.nd.hy.android.e.exam.center.main.common.config.PrepareConfig;
import com.nd.hy.android.e.exam.center.main.common.config.ResultConfig;
import com.nd.hy.android.e.exam.center.main.common.config.Source;
import com.nd.hy.android.e.exam.center.main.common.type.MeasureModuleType;
import com.nd.hy.android.e.exam.center.main.common.type.MeasureResponseType;
import com.nd.hy.android.e.exam.center.main.config.ConditionConfig;
import com.nd.hy.android.e.exam.center.main.view.list.competition.container.CompetitionContainerActivity;
import com.nd.hy.android.e.exam.center.main.view.list.my.MyExamListActivity;
import com.nd.hy.android.e.exam.center.main.view.prepare.MeasurePrepareActivity;
import com.nd.hy.android.e.exam.center.main.view.result.MeasureResultActivity;
import com.nd.hy.android.e.exam.center.main.view.sample.SampleContainerActivity;
import com.nd.hy.android.e.exam.center.main.view.sample.SampleListContainerActivity;
import com.nd.hy.android.search.tag.config.EleSearchTagPlatform;
import com.nd.hy.android.search.tag.config.EleSearchTagPlatformHelper;
import com.nd.hy.android.share.EleShareAppHelper;
import com.nd.sdp.android.ele.timer.core.ServerTimeUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

public class ExamCenterPlatformHelper implements ExamCenterPlatform {

    /**
     * Shared instance, created on the first getInstance call.
     */
    private static ExamCenterPlatform mInstance = null;
    /**
     * Set by onInit, or by afterInit when still null. registerEvent reads its context and id and
     * skips registration while it is null.
     */
    private ComponentBase mComponent;
    /**
     * Makes repeated onInit calls do nothing until onDestroy resets it.
     */
    private boolean mHasInit;

    public ExamCenterPlatformHelper() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Double-checked creation: the outer null check avoids taking the lock once the instance
     * exists, and the inner check stops two threads that both passed the outer check from each
     * creating an instance.
     */
    public static ExamCenterPlatform getInstance() {
        if (mInstance == null) {
            synchronized (ExamCenterPlatformHelper.class) {
                if (mInstance == null) {
                    mInstance = new ExamCenterPlatformHelper();
                }
            }
        }
        return mInstance;
    }

    /**
     * Synchronized together with the mHasInit check so two concurrent calls cannot both run the
     * setup. A null component is logged and leaves mHasInit false, so a later call can still
     * initialize.
     */
    @Override
    public synchronized void onInit(ComponentBase componentBase) {
        if (mHasInit) {
            return;
        }

        if (componentBase == null) {
            Ln.e("componentBase is null.");
            return;
        }

        mComponent = componentBase;
        ProtocolConstant.ENV_TYPE env = componentBase.getEnvironment();
        Context ctx = componentBase.getContext();

        // ExamCenterDataConfig
        String baseUrl = ExamCenterPropertyHelper.getBaseUrl(componentBase.getId(), env);
        // Each URL is the host configured for this component id, or the environment default when
        // none is configured. The built config is published through setInstance for readers
        // elsewhere.
        ExamCenterDataConfig config = new ExamCenterDataConfig.Builder()
                .setBaseUrl(baseUrl)
                .setExamBaseUrl(ExamCenterPropertyHelper.getExamBaseUrl(componentBase.getId(), env))
                .build();
        ExamCenterDataConfig.setInstance(config);

        // EleSearchTagPlatformConfig
        EleSearchTagPlatform searchTagConfig = new EleSearchTagPlatform.Builder()
                .setEnvironment(env)
                .build();
        // The search-tag helper is started here and completed later by
        // EleSearchTagPlatformHelper.afterInit in afterInit, so onInit must run first.
        EleSearchTagPlatformHelper.onInit(ctx, searchTagConfig);

        // ElePlatformShare
        EleShareAppHelper.getInstance().init(ctx, env);


        ExamCenterAppHelper.getInstance().create(ctx);


        // 是否初始化完成
        mHasInit = true;
    }

    /**
     * Uses the given component only when onInit stored none. No flag guards this method, so each
     * call repeats the four registration calls.
     */
    @Override
    public void afterInit(ComponentBase componentBase) {
        if (mComponent == null) {
            mComponent = componentBase;
        }

        EleSearchTagPlatformHelper.afterInit();
        registerEvent();
    }

    /**
     * Clears mHasInit but keeps mComponent, so a later onInit reruns the full setup and replaces
     * the stored component.
     */
    @Override
    public void onDestroy() {
        EleSearchTagPlatformHelper.onDestroy();
        ExamCenterAppHelper.getInstance().destroy();

        ServerTimeUtils.onDestroy();
        mHasInit = false;
    }

    /**
     * A null scriptable drops every event, even the ones whose case never reads it. Event names
     * with no case are only logged.
     */
    @Override
    public void receiveEvent(Context context, String eventName, MapScriptable scriptable) {
        Ln.d(eventName);

        if (scriptable == null) {
            return;
        }

        switch (eventName) {
            case "mutual_location":     // 搜索框定位到考错中心
                // Only a locate request whose item key is "eassessment" is handled. The tag id and
                // the sort type are optional and default to null and 1.
                if (scriptable.containsKey("e-mutual-item-key")) {
                    String itemKey = (String) scriptable.get("e-mutual-item-key");
                    if ("eassessment".equals(itemKey)) {
                        String tagId = null;
                        int sort = 1;
                        if (scriptable.containsKey("TAG_ID")) {
                            Object obj = scriptable.get("TAG_ID");
                            if (obj != null) {
                                tagId = String.valueOf(obj);
                                Ln.d("tagId:" + tagId);
                            }
                        }
                        if (scriptable.containsKey("TYPE_ID")) {
                            try {
                                // TYPE_ID is converted with String.valueOf and then parsed, so a
                                // non-numeric value such as "abc", or a null value that becomes
                                // "null", throws NumberFormatException and leaves sort at 1.
                                String sortType = String.valueOf(scriptable.get("TYPE_ID"));
                                Ln.d("sortType:" + sortType);
                                sort = Integer.valueOf(sortType);
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }
                        ConditionConfig config = new ConditionConfig.Builder()
                                .setTagId(tagId)
                                .setSortType(sort)
                                .build();
                        // Exam-center list screens receive the tag and sort filter as a
                        // ConditionConfig under this event name.
                        EventBus.postEvent("method_tag_filter_of_exam_center", config);
                    }
                }
                break;
            case "ELENROLL_STATE_CHANGE":   // 报名状态改变，刷新考试准备页面
                // Posted as a sticky event so a prepare page that subscribes after the enrollment
                // change still receives the refresh.
                EventBus.postEventSticky("ele.ec.REFRESH_PREPARE_FRAGMENT");
                break;
            // Sync results from the measure module are re-posted under the "ele.ec." prefix for
            // this component's own subscribers.
            case "ele.measure.ON_EXERCISE_SYNC_SUCCESS":
                EventBus.postEvent("ele.ec.ON_EXERCISE_SYNC_SUCCESS");
                break;
            case "ele.measure.ON_EXERCISE_SYNC_ERROR":
                EventBus.postEvent("ele.ec.ON_EXERCISE_SYNC_ERROR");
                break;
            // The two test events are not in registerEvent's list. This one fires the sync-success
            // event, which registerEvent does register for this component, back through
            // AppFactory.
            case "ele.ec.TEST_ON_EXERCISE_START":   // 测试监听练习准备页触发的事件
                AppFactory.instance().triggerEvent(context, "ele.measure.ON_EXERCISE_SYNC_SUCCESS", new MapScriptable());
                break;
            case "ele.ec.TEST_ON_EXERCISE_SUBMIT":  // 测试监听练习答题页触发的事件
                Ln.d("receive:ele.measure.ON_EXERCISE_SUBMIT");
                break;
        }
    }

    /**
     * Registers the four events that receiveEvent handles in normal use. The two test events that
     * receiveEvent also handles are not registered here.
     */
    private void registerEvent() {
        // 报名状态改变，刷新考试准备页面
        registerEvent("ELENROLL_STATE_CHANGE");
        // 练习同步成功、失败
        registerEvent("ele.measure.ON_EXERCISE_SYNC_SUCCESS");
        registerEvent("ele.measure.ON_EXERCISE_SYNC_ERROR");
        // 搜索框定位到考错中心
        registerEvent("mutual_location");
    }

    /**
     * Registers each event under this component's id and passes the event name again as the fourth
     * argument. Nothing is registered when neither onInit nor afterInit supplied a component.
     */
    private void registerEvent(String eventName) {
        if (mComponent == null) {
            Ln.e("mComponent is null.");
            return;
        }
        AppFactory.instance().
                registerEvent(mComponent.getContext(),
                        eventName, mComponent.getId(), eventName, false);
    }

    /**
     * Returns true for the six page names it handles, including exam_result when exam_id is
     * missing and nothing is launched. Any other name returns false.
     */
    @Override
    public boolean goPage(Context context, PageUri pageUri) {
        Ln.d("pageUri: " + pageUri.getPageUrl());

        boolean result = true;
        String pageName = pageUri.getPageName();

        switch (pageName) {
            case "exam_preparation":    // 考试准备 - 准备界面
                String examId = pageUri.getParamHaveURLDecoder("exam_id");
                String customData = pageUri.getParamHaveURLDecoder("custom_data");
                String examSourceComponent = pageUri.getParamHaveURLDecoder("source_component");
                String examSourceValue = pageUri.getParamHaveURLDecoder("source_value");
                String examSourceLabel = pageUri.getParamHaveURLDecoder("source_label");
                // A Source is built only when source_component is non-empty. Its value and label
                // may still be null.
                Source examSource = null;
                if (!TextUtils.isEmpty(examSourceComponent)) {
                    examSource = new Source(examSourceComponent, examSourceValue, examSourceLabel);
                }
                PrepareConfig prepareConfig = new PrepareConfig.Builder()
                        .setExamId(examId)
                        .setCustomData(customData)
                        .setSource(examSource)
                        .build();
                MeasurePrepareActivity.launchExam(context, prepareConfig);
                break;
            case "exercise_preparation":  // 练习准备 - 准备界面
                String exerciseId = pageUri.getParamHaveURLDecoder("exercise_id");
                String exerciseCustomData = pageUri.getParamHaveURLDecoder("custom_data");
                String syncProgress = pageUri.getParamHaveURLDecoder("sync_progress");
                String noteBizCmp = pageUri.getParamHaveURLDecoder("note_biz_cmp");
                String noteBizParam = pageUri.getParamHaveURLDecoder("note_biz_param");
                String noteBizOtherData = pageUri.getParamHaveURLDecoder("note_biz_other_data");
                String exerciseSourceComponent = pageUri.getParamHaveURLDecoder("source_component");
                String exerciseSourceValue = pageUri.getParamHaveURLDecoder("source_value");
                String exerciseSourceLabel = pageUri.getParamHaveURLDecoder("source_label");
                Source exerciseSource = null;
                if (!TextUtils.isEmpty(exerciseSourceComponent)) {
                    exerciseSource = new Source(exerciseSourceComponent, exerciseSourceValue, exerciseSourceLabel);
                }
                // The exercise id travels in the exam-id field. A sync_progress of exactly "1"
                // turns receiver progress on, and any other or missing value turns it off.
                PrepareConfig exercisePrepareConfig = new PrepareConfig.Builder()
                        .setExamId(exerciseId)
                        .setCustomData(exerciseCustomData)
                        .setReceiverProgress("1".equals(syncProgress))
                        .setNoteBizCmp(noteBizCmp)
                        .setNoteBizParam(noteBizParam)
                        .setNoteBizOtherData(noteBizOtherData)
                        .setSource(exerciseSource)
                        .build();
                MeasurePrepareActivity.launchExercise(context, exercisePrepareConfig);
                break;
            case "competition_prepare":
                // Competitions read their id from exam_id and carry no custom data, notes or
                // source.
                String competitionId = pageUri.getParamHaveURLDecoder("exam_id");
                PrepareConfig competitionPrepareConfig = new PrepareConfig.Builder()
                        .setExamId(competitionId)
                        .build();
                MeasurePrepareActivity.launchCompetition(context, competitionPrepareConfig);
                break;
            case "measure_result":    // 成绩 - 成绩页
                String resultId = pageUri.getParamHaveURLDecoder("exam_id");
                String sessionId = pageUri.getParamHaveURLDecoder("session_id");
                // customData, noteBizCmp, noteBizParam and noteBizOtherData were declared in
                // earlier cases, which share the switch block's scope. Each is assigned here
                // before use, so only these assignments matter.
                customData = pageUri.getParamHaveURLDecoder("custom_data");
                String measureModelType = pageUri.getParamHaveURLDecoder("measure_model_type");
                String measureResponseType = pageUri.getParamHaveURLDecoder("measure_response_type");
                String resultOrigin = pageUri.getParamHaveURLDecoder("result_origin");
                noteBizCmp = pageUri.getParamHaveURLDecoder("note_biz_cmp");
                noteBizParam = pageUri.getParamHaveURLDecoder("note_biz_param");
                noteBizOtherData = pageUri.getParamHaveURLDecoder("note_biz_other_data");
                String measureSourceComponent = pageUri.getParamHaveURLDecoder("source_component");
                String measureSourceValue = pageUri.getParamHaveURLDecoder("source_value");
                String measureSourceLabel = pageUri.getParamHaveURLDecoder("source_label");
                Source measureSource = null;
                if (!TextUtils.isEmpty(measureSourceComponent)) {
                    measureSource = new Source(measureSourceComponent, measureSourceValue, measureSourceLabel);
                }
                // The response type and module type strings are converted by their enums' transfer
                // methods. A result_origin of "1" marks the result as opened from history.
                ResultConfig config = new ResultConfig.Builder()
                        .setExamId(resultId)
                        .setSessionId(sessionId)
                        .setCustomData(customData)
                        .setMeasureResponseType(MeasureResponseType.transferResponseType(measureResponseType))
                        .setFromHistory("1".equals(resultOrigin))
                        .setNoteBizCmp(noteBizCmp)
                        .setNoteBizParam(noteBizParam)
                        .setNoteBizOtherData(noteBizOtherData)
                        .setSource(measureSource)
                        .build();
                MeasureResultActivity.launch(context, MeasureModuleType.transferModuleType(measureModelType), config);
                break;
            case "exam_result":    // 考试 - 考试成绩
                String examResultId = pageUri.getParamHaveURLDecoder("exam_id");
                String examResultSessionId = pageUri.getParamHaveURLDecoder("session_id");
                String examResultOrigin = pageUri.getParamHaveURLDecoder("result_origin");
                // Only this case checks for a missing id. The break skips the launch, but result
                // stays true.
                if (TextUtils.isEmpty(examResultId)) {
                    Ln.e("exam_id is null.");
                    break;
                }
                ResultConfig examResultconfig = new ResultConfig.Builder()
                        .setExamId(examResultId)
                        .setSessionId(examResultSessionId)
                        .setFromHistory("1".equals(examResultOrigin))
                        .build();
                // This page always opens with the EXAM_COMPETITION module type, whatever the
                // caller passes.
                MeasureResultActivity.launch(context, MeasureModuleType.EXAM_COMPETITION, examResultconfig);
                break;
            case "brainquiz":   // 竞赛列表
                CompetitionContainerActivity.launch(context);
                break;
            default:
                result = false;
                break;
        }
        return result;
    }

    /**
     * Maps three page names to wrappers that name activity classes. Any other name returns null.
     */
    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        PageWrapper wrapper = null;
        String pageName = pageUri.getPageName();
        switch (pageName) {
            case "exam-list":    // 考试列表
                wrapper = new PageWrapper(SampleListContainerActivity.class.getName());
                break;
            case "myexam":       // 我的考试列表
                wrapper = new PageWrapper(MyExamListActivity.class.getName());
                break;
            case "test":        // 测试页
                wrapper = new PageWrapper(SampleContainerActivity.class.getName());
                break;
        }
        return wrapper;
    }
}
