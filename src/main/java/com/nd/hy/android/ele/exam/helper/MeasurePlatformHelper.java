/*
 * Bridges the host component framework to the exam and measure modules: it initializes them once,
 * relays named events, and routes page requests to exam screens. getInstance hands out one shared
 * instance. onInit rebuilds the host's platform settings with URLs looked up per component id and
 * environment, installs them globally, then sets up the database, content service, media, sharing
 * and app helpers. afterInit finishes media setup and registers the close-history event, which
 * receiveEvent later gets back by its action name. goPage reads URL-decoded query parameters from
 * a PageUri and launches the matching screen.
 */
package com.nd.hy.android.ele.exam.helper;

import android.content.Context;
import android.text.TextUtils;

import com.nd.ele.android.measure.problem.common.config.MeasureProblemConfig;
import com.nd.ele.android.measure.problem.common.helper.ExamGoPageHelper;
import com.nd.ele.android.measure.problem.common.type.MeasureModuleType;
import com.nd.ele.android.measure.problem.common.type.MeasureResponseType;
import com.nd.ele.android.measure.problem.common.type.PaperType;
import com.nd.ele.android.measure.problem.provider.MeasureProblemConfigHelper;
import com.nd.ele.android.measure.problem.provider.MeasureProblemProvider;
import com.nd.ele.android.measure.problem.video.config.VideoProblemConfig;
import com.nd.ele.android.measure.problem.video.provider.VideoProblemProvider;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.cs.wrap.CsWrapperManager;
import com.nd.hy.android.ele.exam.common.config.HistoryConfig;
import com.nd.hy.android.ele.exam.data.common.PlatformType;
import com.nd.hy.android.ele.exam.data.config.ExamDataConfig;
import com.nd.hy.android.ele.exam.data.config.ExamPlatform;
import com.nd.hy.android.ele.exam.data.model.body.WrongQuestionBody;
import com.nd.hy.android.ele.exam.media.helper.ExamMediaHelper;
import com.nd.hy.android.ele.exam.media.helper.ExamMediaPlatform;
import com.nd.hy.android.ele.exam.view.history.HistoryResultListActivity;
import com.nd.hy.android.ele.exam.view.ranking.ExamRankingListActivity;
import com.nd.hy.android.share.EleShareAppHelper;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.raizlabs.android.dbflow.annotation.NotNull;
import com.raizlabs.android.dbflow.config.ExamDataGeneratedDatabaseHolder;
import com.raizlabs.android.dbflow.config.FlowConfig;
import com.raizlabs.android.dbflow.config.FlowManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MeasurePlatformHelper implements MeasurePlatform {

    /**
     * Host component kept by onInit, or by afterInit when onInit never stored one; its id keys the
     * URL lookups in checkExamPlatform and the event registration in registerEvent.
     */
    private ComponentBase mMeasureComponent;
    /**
     * Lazily created shared instance, typed as the interface so callers only see MeasurePlatform
     * methods.
     */
    private static MeasurePlatform mInstance;
    /**
     * Set only as the last step of onInit, so a call that returns early or throws partway leaves
     * it false and the next call runs the whole setup again.
     */
    private boolean mHasInit;

    private MeasurePlatformHelper() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Double-checked locking on the class object: the unsynchronized first test skips the lock
     * once the instance exists, and the second test stops two threads that both saw null from each
     * creating one.
     */
    public static MeasurePlatform getInstance() {
        if (mInstance == null) {
            synchronized (MeasurePlatformHelper.class) {
                if (mInstance == null) {
                    mInstance = new MeasurePlatformHelper();
                }
            }
        }
        return mInstance;
    }

    @Override
    public synchronized void onInit(ComponentBase componentBase, ExamPlatform outExamPlatform) {
        if (mHasInit) {
            return;
        }
        // A null component returns without setting mHasInit, so a later call with a real component
        // can still initialize.
        if (componentBase == null) {
            Ln.e("componentBase is null.");
            return;
        }
        // Must be stored before checkExamPlatform runs, because that method reads the component id
        // to choose its URLs.
        mMeasureComponent = componentBase;
        // 1.获取上下文
        Context context = componentBase.getContext();
        // Everything below reads the rebuilt platform rather than outExamPlatform, so the URLs in
        // use come from the property lookups, not from the host's own URL fields.
        ExamPlatform curExamPlatform = checkExamPlatform(outExamPlatform);
        // 2.初始化exam的环境平台类
        ExamPlatform.setInstance(curExamPlatform);
        ExamDataConfig examDataConfig = new ExamDataConfig.Builder()
                .setBaseUrl(curExamPlatform.getBaseUrl())
                .setResGatewayBaseUrl(curExamPlatform.getResGatewayBaseUrl())
                .setWrongQuizUrl(curExamPlatform.getWrongApiBaseUrl())
                .setPlatformType(PlatformType.E_LEARNING)
                .build();
        // 3.初始化exam-data配置参数
        ExamDataConfig.setInstance(examDataConfig);
        // Registers the exam-data generated database holder with DBFlow so the exam tables can be
        // opened through FlowManager.
        FlowManager.init(new FlowConfig.Builder(context)
                .addDatabaseHolder(ExamDataGeneratedDatabaseHolder.class)
                .build());
        CsWrapperManager.init(context);
        // 4.初始化exam-media配置参数
        ExamMediaPlatform mediaPlatform = new ExamMediaPlatform.Builder()
                .setEnvironment(curExamPlatform.getEnvironment())
                .build();
        // The media module receives only the environment from the platform settings.
        ExamMediaHelper.getInstance().onInit(context, mediaPlatform);
        // 5.初始化分享
        EleShareAppHelper.getInstance().init(context, curExamPlatform.getEnvironment());
        // 6.初始化AppHelper
        MeasureAppHelper.getInstance().create(context);

        mHasInit = true;
    }

    @Override
    public void afterInit(ComponentBase componentBase) {
        // Falls back to the passed component when onInit returned before storing one, so
        // registerEvent still has a context and id to register with.
        if (mMeasureComponent == null) {
            mMeasureComponent = componentBase;
        }
        // 1.初始化ExamMedia
        ExamMediaHelper.getInstance().afterInit();
        // 2.注册事件
        registerEvent();
    }

    @Override
    public void onDestroy() {
        ExamMediaHelper.getInstance().onDestroy();
        MeasureAppHelper.getInstance().destroy();
    }

    @Override
    public void receiveEvent(Context context, String methodName, MapScriptable param) {
        if (TextUtils.isEmpty(methodName)) {
            Ln.e("methodName is empty.");
            return;
        }

        Ln.d("methodName: " + methodName);

        int eventType;
        switch (methodName) {
            case "testOnExerciseStart":
                eventType = 0;
                break;
            case "onCloseHistoryResultList":
                eventType = 1;
                break;
            default:
                eventType = -1;
                break;
        }

        switch (eventType) {
            case 0:
                // "testOnExerciseStart" is answered by triggering the exercise-sync-success event
                // through AppFactory with an empty parameter map.
                AppFactory.instance().triggerEvent(context, "ele.measure.ON_EXERCISE_SYNC_SUCCESS",
                        new MapScriptable());
                break;
            case 1:
                // "onCloseHistoryResultList" is the action registered in registerEvent; it is
                // turned into a sticky EventBus post for the exam score list.
                EventBus.postEventSticky("ele.exam.CLOSE_SCORE_LIST");
                break;
            default:
                break;
        }
    }

    private void registerEvent() {
        // Binds the framework event key to the action name "onCloseHistoryResultList", which
        // receiveEvent maps to code 1 when the event arrives.
        registerEvent("ele.measure.ON_CLOSE_HISTORY_RESULT_LIST", "onCloseHistoryResultList");
    }

    private void registerEvent(String eventKey, String action) {
        // Without a component there is no context or id to register against, so the registration
        // is skipped after logging.
        if (mMeasureComponent == null) {
            Ln.e("mMeasureComponent is null.");
            return;
        }
        AppFactory.instance().registerEvent(mMeasureComponent.getContext(),
                eventKey, mMeasureComponent.getId(), action, false);
    }

    @Override
    public boolean goPage(Context context, PageUri pageUri, String pageName) {
        if (TextUtils.isEmpty(pageName)) {
            Ln.e("pageName is empty.");
            return false;
        }

        switch (pageName) {
            case "exam_preparation":
                // Accepts either "exam_id" or the camel-case "examId". The fallback is read only
                // when the first is empty.
                String examId = pageUri.getParamHaveURLDecoder("exam_id");
                if (TextUtils.isEmpty(examId)) {
                    examId = pageUri.getParamHaveURLDecoder("examId");
                    if (TextUtils.isEmpty(examId)) {
                        Ln.e("exam_id is null.");
                        return true;
                    }
                }
                String examCustomData = pageUri.getParamHaveURLDecoder("custom_data");
                ExamGoPageHelper.toExamPrepare(context, examId, examCustomData);
                return true;
            case "exercise_preparation":
                String exerciseId = pageUri.getParamHaveURLDecoder("exercise_id");
                if (TextUtils.isEmpty(exerciseId)) {
                    Ln.e("exercise_id is null.");
                    return true;
                }
                String exerciseCustomData = pageUri.getParamHaveURLDecoder("custom_data");
                String synProgress = pageUri.getParamHaveURLDecoder("sync_progress");
                String noteBizCmp = pageUri.getParamHaveURLDecoder("note_biz_cmp");
                String noteBizParam = pageUri.getParamHaveURLDecoder("note_biz_param");
                String noteOtherData = pageUri.getParamHaveURLDecoder("note_biz_other_data");
                String sourseCmp = pageUri.getParamHaveURLDecoder("source_component");
                String sourseValue = pageUri.getParamHaveURLDecoder("source_value");
                String sourseLabel = pageUri.getParamHaveURLDecoder("source_label");
                // A source is built only when source_component is non-empty; value and label are
                // passed as read and may be null.
                WrongQuestionBody.Source source = null;
                if (!TextUtils.isEmpty(sourseCmp)) {
                    source = new WrongQuestionBody.Source(sourseCmp, sourseValue, sourseLabel);
                }
                ExamGoPageHelper.toExercisePrepare(context, exerciseId, exerciseCustomData,
                        synProgress, noteBizCmp, noteBizParam, noteOtherData, source);
                return true;
            case "exam_response":
                String examResponseExamId = pageUri.getParamHaveURLDecoder("exam_id");
                if (TextUtils.isEmpty(examResponseExamId)) {
                    Ln.e("exam_id is null.");
                    return true;
                }
                String examResponseCustomData = pageUri.getParamHaveURLDecoder("custom_data");
                String examResponseExamType = pageUri.getParamHaveURLDecoder("exam_type");
                String examResponseResultPageCmp = pageUri.getParamHaveURLDecoder("result_page_cmp");
                String examResponsePaperLocation = pageUri.getParamHaveURLDecoder("paper_location");
                String examResponseMeasureModelType = pageUri.getParamHaveURLDecoder("measure_model_type");
                String examResponseSourseCmp = pageUri.getParamHaveURLDecoder("source_component");
                String examResponseSourseValue = pageUri.getParamHaveURLDecoder("source_value");
                String examResponseSourseLabel = pageUri.getParamHaveURLDecoder("source_label");

                String examResponseMeasureResponseType;
                // An exam_type of "1" forces PASS_BARRIER and ignores any measure_response_type
                // parameter. Other types take that parameter as given and convert it with
                // transferResponseType.
                if ("1".equals(examResponseExamType)) {
                    examResponseMeasureResponseType = MeasureResponseType.PASS_BARRIER.getValue();
                } else {
                    examResponseMeasureResponseType = pageUri.getParamHaveURLDecoder("measure_response_type");
                }
                String examResponseNoteBizCmp = pageUri.getParamHaveURLDecoder("note_biz_cmp");
                String examResponseNoteBizParam = pageUri.getParamHaveURLDecoder("note_biz_param");
                String examResponseNoteOtherData = pageUri.getParamHaveURLDecoder("note_biz_other_data");
                // Stays -1 when location is absent or not a valid long. For example, "abc" throws,
                // the exception is swallowed and -1 is kept, while "12" yields 12.
                long location = -1L;
                String locationStr = pageUri.getParamHaveURLDecoder("location");
                if (!TextUtils.isEmpty(locationStr)) {
                    try {
                        location = Long.valueOf(locationStr);
                    } catch (NumberFormatException e) {
                        /* igore */
                    }
                }
                WrongQuestionBody.Source examResponseSource = null;
                if (!TextUtils.isEmpty(examResponseSourseCmp)) {
                    examResponseSource = new WrongQuestionBody.Source(examResponseSourseCmp, examResponseSourseValue,
                            examResponseSourseLabel);
                }
                // Response pages always ask for prepare info, and paper type comes from
                // paper_location through getPaperType.
                MeasureProblemConfig examResponseProblemConfig = new MeasureProblemConfig.Builder()
                        .setNeedGetPrepareInfo(true)
                        .setExamId(examResponseExamId)
                        .setCustomData(examResponseCustomData)
                        .setResultPageBaseCmp(examResponseResultPageCmp)
                        .setPaperType(getPaperType(examResponsePaperLocation))
                        .setMeasureModuleType(MeasureModuleType.transferModuleType(examResponseMeasureModelType))
                        .setMeasureResponseType(MeasureResponseType.transferResponseType(examResponseMeasureResponseType))
                        .setLocation(location)
                        .setNoteBizCmp(examResponseNoteBizCmp)
                        .setNoteBizParam(examResponseNoteBizParam)
                        .setNoteOtherData(examResponseNoteOtherData)
                        .setSource(examResponseSource)
                        .build();

                MeasureProblemProvider.responseExam(context, examResponseProblemConfig);
                return true;
            case "exam_analyse":
                String examAnalyseId = pageUri.getParamHaveURLDecoder("exam_id");
                // Analysis needs both exam_id and session_id. Either one missing logs and returns
                // true without launching.
                if (TextUtils.isEmpty(examAnalyseId)) {
                    Ln.e("exam_id is null.");
                    return true;
                }
                String sessionId = pageUri.getParamHaveURLDecoder("session_id");
                if (TextUtils.isEmpty(sessionId)) {
                    Ln.e("session_id is null.");
                    return true;
                }
                String analysePaperLocation = pageUri.getParamHaveURLDecoder("paper_location");
                String analyseMeasureModelType = pageUri.getParamHaveURLDecoder("measure_model_type");
                String analyseSourseCmp = pageUri.getParamHaveURLDecoder("source_component");
                String analyseSourseValue = pageUri.getParamHaveURLDecoder("source_value");
                String analyseSourseLabel = pageUri.getParamHaveURLDecoder("source_label");
                WrongQuestionBody.Source analyseSource = null;
                if (!TextUtils.isEmpty(analyseSourseCmp)) {
                    analyseSource = new WrongQuestionBody.Source(analyseSourseCmp, analyseSourseValue,
                            analyseSourseLabel);
                }
                // The response type is always ALL_ANALYSE here, whatever parameters the URI
                // carries.
                MeasureProblemConfig analyseProblemConfig = new MeasureProblemConfig.Builder()
                        .setExamId(examAnalyseId)
                        .setSessionId(sessionId)
                        .setMeasureModuleType(MeasureModuleType.transferModuleType(analyseMeasureModelType))
                        .setMeasureResponseType(MeasureResponseType.ALL_ANALYSE)
                        .setNeedGetPrepareInfo(true)
                        .setPaperType(getPaperType(analysePaperLocation))
                        .setSource(analyseSource)
                        .build();
                MeasureProblemProvider.analyseExam(context, analyseProblemConfig);
                return true;
            case "video_exercise":
                // question_ids is a '#'-separated string that getQuizIdList splits into the
                // question id list.
                String questionIdListStr = pageUri.getParamHaveURLDecoder("question_ids");
                if (TextUtils.isEmpty(questionIdListStr)) {
                    Ln.e("question_ids is null.");
                    return true;
                }
                String filePath = pageUri.getParamHaveURLDecoder("question_file_path");
                if (TextUtils.isEmpty(filePath)) {
                    Ln.e("question_file_path is null.");
                    return true;
                }
                String videoExerciseCustomData = pageUri.getParamHaveURLDecoder("custom_data");
                // The literal string "null" passes the emptiness check above, but getQuizIdList
                // turns it into a null list.
                VideoProblemConfig videoProblemConfig = new VideoProblemConfig.Builder()
                        .setCustomData(videoExerciseCustomData)
                        .setQuestionIdList(getQuizIdList(questionIdListStr))
                        .setQuestionFilePath(filePath)
                        .build();
                // The video-specific config is converted into a MeasureProblemConfig before the
                // video provider is started.
                MeasureProblemConfig videoResponseProblemConfig = MeasureProblemConfigHelper.create(videoProblemConfig);
                VideoProblemProvider.response(context, videoResponseProblemConfig);
                return true;
            case "exam_history":
                String historyExamId = pageUri.getParamHaveURLDecoder("exam_id");
                if (TextUtils.isEmpty(historyExamId)) {
                    Ln.e("exam_id is null.");
                    return true;
                }
                String historyCustomData = pageUri.getParamHaveURLDecoder("custom_data");
                String historyResultPageCmp = pageUri.getParamHaveURLDecoder("result_page_cmp");
                String historyMeasureResponseType = pageUri.getParamHaveURLDecoder("measure_response_type");
                String historyNoteBizCmp = pageUri.getParamHaveURLDecoder("note_biz_cmp");
                String historyNoteBizParam = pageUri.getParamHaveURLDecoder("note_biz_param");
                String historyNoteBizOtherData = pageUri.getParamHaveURLDecoder("note_biz_other_data");
                String historySourseCmp = pageUri.getParamHaveURLDecoder("source_component");
                String historySourseValue = pageUri.getParamHaveURLDecoder("source_value");
                String historySourseLabel = pageUri.getParamHaveURLDecoder("source_label");
                WrongQuestionBody.Source historySource = null;
                if (!TextUtils.isEmpty(historySourseCmp)) {
                    historySource = new WrongQuestionBody.Source(historySourseCmp, historySourseValue, historySourseLabel);
                }
                // The history list carries response type and note and source data, but unlike the
                // response page it takes no paper type or location.
                HistoryConfig historyConfig = new HistoryConfig.Builder()
                        .setExamId(historyExamId)
                        .setCustomData(historyCustomData)
                        .setResultPageCmp(historyResultPageCmp)
                        .setMeasureResponseType(MeasureResponseType.transferResponseType(historyMeasureResponseType))
                        .setNoteBizCmp(historyNoteBizCmp)
                        .setNoteBizParam(historyNoteBizParam)
                        .setNoteBizOtherData(historyNoteBizOtherData)
                        .setSource(historySource)
                        .build();
                HistoryResultListActivity.launch(context, historyConfig);
                return true;
            case "exam_ranking":
                String rankingExamId = pageUri.getParamHaveURLDecoder("exam_id");
                if (TextUtils.isEmpty(rankingExamId)) {
                    Ln.e("exam_id is null.");
                    return true;
                }
                String rankingType = pageUri.getParamHaveURLDecoder("ranking_type");
                String rankingSessionId = pageUri.getParamHaveURLDecoder("session_id");
                String rankingMeasureModelType = pageUri.getParamHaveURLDecoder("measure_model_type");
                // Ranking type "2" requires a session_id, as the log message states. Every other
                // type launches even when the session id is null.
                if ("2".equals(rankingType)) {
                    if (TextUtils.isEmpty(rankingSessionId)) {
                        Ln.e("ranking_type is last score, session_id must not be null.");
                        return true;
                    }
                }
                ExamRankingListActivity.launch(context, rankingExamId, rankingSessionId, rankingType,
                        MeasureModuleType.transferModuleType(rankingMeasureModelType));
                return true;
            default:
                return false;
        }
    }

    /**
     * Only the exact string "4" selects QTI. Null, empty or any other value, such as "04" or "3",
     * yields E_LEARNING.
     */
    private PaperType getPaperType(String paperLocation) {
        return TextUtils.isEmpty(paperLocation) ? PaperType.E_LEARNING :
                (String.valueOf(4).equals(paperLocation) ? PaperType.QTI : PaperType.E_LEARNING);
    }

    /**
     * Returns null for an empty string or the literal "null"; otherwise it returns a new ArrayList
     * filled from the split. String.split drops trailing empty pieces, so "a#b#" gives [a, b],
     * while "a##b" keeps an empty id between them: [a, "", b].
     */
    private List<String> getQuizIdList(String idListStr) {
        List<String> quizIdList = null;
        if (!TextUtils.isEmpty(idListStr) && !"null".equals(idListStr)) {
            quizIdList = new ArrayList<>();
            String[] quizIdStrList = idListStr.split("#");
            List<String> idList = Arrays.asList(quizIdStrList);
            quizIdList.addAll(idList);
        }
        return quizIdList;
    }

    /**
     * Rebuilds the platform from the host's settings. It keeps the environment and component host
     * as given, normalizes the two submit-answer intervals through MeasurePropertyHelper, and
     * looks up all four URLs by component id and environment.
     */
    private ExamPlatform checkExamPlatform(@NotNull ExamPlatform outPlatform) {
        // outPlatform is dereferenced at once, so a null argument fails here before any setup in
        // onInit has happened.
        ProtocolConstant.ENV_TYPE env = outPlatform.getEnvironment();
        String cmpHost = outPlatform.getCmpHost();
        int intervalTime = MeasurePropertyHelper.getIntervalTime(outPlatform.getSubmitAnswerIntervalTime());
        int intervalSubject = MeasurePropertyHelper.getIntervalSubjects(outPlatform.getSubmitAnswerIntervalSubjects());

        // An empty id is used when no component is stored; in onInit the component is always set
        // before this point.
        String componentId = mMeasureComponent == null ? "" : mMeasureComponent.getId();
        String examBaseUrl = MeasurePropertyHelper.getBaseUrl(componentId, env);
        String resGatewayBaseUrl = MeasurePropertyHelper.getResGatewayBaseUrl(componentId, env);
        String webFrontBaseUrl = MeasurePropertyHelper.getWebFrontBaseUrl(componentId, env);
        String wrongApiBaseUrl = MeasurePropertyHelper.getWrongApiUrl(componentId, env);

        return new ExamPlatform.Builder()
                .setEnvironment(env)
                .setCmpHost(cmpHost)
                .setBaseUrl(examBaseUrl)
                .setResGatewayBaseUrl(resGatewayBaseUrl)
                .setWebFrontBaseUrl(webFrontBaseUrl)
                .setWrongApiBaseUrl(wrongApiBaseUrl)
                .setSubmitAnswerIntervalTime(intervalTime)
                .setSubmitAnswerIntervalSubjects(intervalSubject)
                .build();
    }

}
