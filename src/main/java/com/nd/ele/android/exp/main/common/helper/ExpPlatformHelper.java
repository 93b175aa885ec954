/*
 * Serves as the exam-player component's entry point for the host app framework. On init it builds
 * a shared ExpDataConfig of server hosts, then starts the app helper, the DBFlow database and the
 * share helper. After init it subscribes to two host events, and receiveEvent turns incoming
 * events into sticky EventBus posts. goPage maps a page name plus URL-decoded query parameters
 * onto a config builder and an Activity launch, while getPage answers a few page names with an
 * Activity class name. onInit must run before any page that reads ExpDataConfig is opened, and
 * afterInit registers the events that receiveEvent handles.
 */
package com.nd.ele.android.exp.main.common.helper;

import android.content.Context;
import android.text.TextUtils;

import com.nd.ele.android.exp.core.container.analyse.StandardAnalyseContainerActivity;
import com.nd.ele.android.exp.core.container.analyse.StandardAnalyseContainerConfig;
import com.nd.ele.android.exp.core.container.response.StandardResponseContainerActivity;
import com.nd.ele.android.exp.core.container.response.StandardResponseContainerConfig;
import com.nd.ele.android.exp.data.common.ExpLog;
import com.nd.ele.android.exp.data.config.ExpDataConfig;
import com.nd.ele.android.exp.data.util.UcManagerUtil;
import com.nd.ele.android.exp.eva.vp.memory.EvaMemoryContainerActivity;
import com.nd.ele.android.exp.eva.vp.memory.EvaMemoryContainerConfig;
import com.nd.ele.android.exp.eva.vp.series.EvaSeriesContainerActivity;
import com.nd.ele.android.exp.eva.vp.series.EvaSeriesContainerConfig;
import com.nd.ele.android.exp.excos.vp.analyse.ExCourseAnalyseContainerActivity;
import com.nd.ele.android.exp.excos.vp.analyse.ExCourseAnalyseContainerConfig;
import com.nd.ele.android.exp.excos.vp.brush.ExCourseBrushContainerActivity;
import com.nd.ele.android.exp.excos.vp.brush.ExCourseBrushContainerConfig;
import com.nd.ele.android.exp.excos.vp.refer.ExCourseReferContainerActivity;
import com.nd.ele.android.exp.excos.vp.refer.ExCourseReferContainerConfig;
import com.nd.ele.android.exp.excos.vp.response.ExCourseResponseContainerActivity;
import com.nd.ele.android.exp.excos.vp.response.ExCourseResponseContainerConfig;
import com.nd.ele.android.exp.main.R;
import com.nd.ele.android.exp.main.sample.MainSampleListContainerActivity;
import com.nd.ele.android.exp.main.sample.MainSampleTestActivity;
import com.nd.ele.android.exp.period.vp.online.OnlineExamPrepareActivity;
import com.nd.ele.android.exp.period.vp.online.OnlineExamPrepareConfig;
import com.nd.ele.android.exp.period.vp.prepare.PeriodPrepareActivity;
import com.nd.ele.android.exp.period.vp.prepare.PeriodPrepareConfig;
import com.nd.ele.android.exp.pk.vp.container.response.PkContainerActivity;
import com.nd.ele.android.exp.pk.vp.container.response.PkContainerConfig;
import com.nd.ele.android.exp.pk.vp.opponent.PkChooseOpponentActivity;
import com.nd.ele.android.exp.pk.vp.prepare.pk.PkPrepareActivity;
import com.nd.ele.android.exp.pk.vp.result.challenge.PkChallengeResultActivity;
import com.nd.ele.android.exp.wq.model.NoteReturn;
import com.nd.ele.android.exp.wq.wrongset.WqSetActivity;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.frame.utils.EleConfigPropertyUtils;
import com.nd.hy.android.problem.util.ui.ToastUtil;
import com.nd.hy.android.share.EleShareAppHelper;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.utils.ProtocolUtils;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.raizlabs.android.dbflow.config.EleExpDataGeneratedDatabaseHolder;
import com.raizlabs.android.dbflow.config.FlowConfig;
import com.raizlabs.android.dbflow.config.FlowManager;

public class ExpPlatformHelper implements ExpPlatform {

    /**
     * Log tag passed to every ExpLog call in this class that logs under the class name.
     */
    public static final String TAG = "ExpPlatformHelper";
    /**
     * Lazily created shared instance returned by getInstance, held under the interface type.
     */
    private static ExpPlatform mInstance;

    public ExpPlatformHelper() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Creates the instance on first call and returns the same object afterwards; the second null
     * check inside the lock stops two threads that both saw null from each building one.
     */
    public static ExpPlatform getInstance() {
        if (mInstance == null) {
            synchronized (ExpPlatform.class) {
                if (mInstance == null) {
                    mInstance = new ExpPlatformHelper();
                }
            }
        }
        return mInstance;
    }

    /**
     * Builds and installs the ExpDataConfig from the component id before any other setup, then
     * starts the app helper, DBFlow and the share helper with the component's context.
     */
    @Override
    public void onInit(ComponentBase componentBase) {
        // 初始化默认参数
        initExpDataConfig(componentBase.getId());
        // platform init
        ExpAppHelper.getInstance().create(componentBase.getContext());
        //DBFlow Init
        Context context = componentBase.getContext();
        // Registers the generated database holder for this module's tables; DBFlow must be
        // initialised this way before any of those tables are queried.
        FlowManager.init(new FlowConfig.Builder(context)
                .addDatabaseHolder(EleExpDataGeneratedDatabaseHolder.class)
                .build());
        // The share helper gets the component's environment in addition to the context.
        EleShareAppHelper.getInstance().init(context, componentBase.getEnvironment());
    }

    @Override
    public void afterInit(ComponentBase componentBase) {
        // Event registration waits for afterInit rather than onInit, so it runs only after the
        // host has finished initialising the component.
        registerEvent(componentBase);
    }

    /**
     * Each event is registered with a method name equal to its event name, so receiveEvent later
     * sees that same string in methodName.
     */
    private void registerEvent(ComponentBase componentBase) {
        registerEvent(componentBase, "event_receive_note_content", "event_receive_note_content");
        registerEvent(componentBase, "ELENROLL_STATE_CHANGE", "ELENROLL_STATE_CHANGE");
    }

    /**
     * A null component is only logged, and nothing is registered; otherwise the event is bound to
     * the component id so the host routes it back to this component.
     */
    private void registerEvent(ComponentBase componentBase, String eventName, String methodName) {
        if (componentBase == null) {
            Ln.e("componentBase is null.");
        } else {
            AppFactory.instance().registerEvent(componentBase.getContext(), eventName,
                    componentBase.getId(), methodName, false);
        }
    }

    @Override
    public void onDestroy() {
        // Counterpart of the create call in onInit; tears down the app helper.
        ExpAppHelper.getInstance().destroy();
    }

    /**
     * Dispatches on a case-insensitive match of methodName, and unmatched names are ignored. The
     * first two branches read from scriptable, so it must be non-null for them.
     */
    @Override
    public void receiveEvent(Context context, String methodName, MapScriptable scriptable) {
        if ("event_receive_note_content".equalsIgnoreCase(methodName)) {
            // The casts assume the values are Strings; any other type would throw
            // ClassCastException.
            String content = (String) scriptable.get("content");
            String wrongId = (String) scriptable.get("id");
            String wrongQuestionId = (String) scriptable.get("other_data");
            // The constructor takes the question id ("other_data") first and the wrong id ("id")
            // second, which is not the order in which they are read above.
            NoteReturn noteReturn = new NoteReturn(wrongQuestionId, wrongId, content);

            // Posted sticky so that a subscriber registering after the event still receives the
            // latest note.
            EventBus.postEventSticky("ele_exp_wq_event_refresh_note", noteReturn);
        } else if ("ele_exp_core_submit_success".equalsIgnoreCase(methodName)) {
            {
                // The latest answer time is only logged; nothing else is done with it.
                String latestAnswerTime = (String) scriptable.get("latest_answer_time");
                ExpLog.d(TAG, "latestAnswerTime=" + latestAnswerTime);
            }
        } else if ("ELENROLL_STATE_CHANGE".equalsIgnoreCase(methodName)) {
            // A sticky refresh signal with no payload, so the prepare screen refreshes even if it
            // subscribes after the enrolment change.
            EventBus.postEventSticky("ele.exp.ped.refresh_prepare_fragment");
        }
    }

    @Override
    public void goPage(Context context, PageUri pageUri) {
        if (pageUri == null) {
            ExpLog.e(TAG, "pageUrl is null.");
            return;
        } else {
            ExpLog.d(TAG, "pageUrl=" + pageUri.getPageUrl());
        }

        String pageName = pageUri.getPageName();
        if (null == pageName) {
            ExpLog.e(TAG, "pageName is null.");
            return;
        }

        // A switch on a String throws NullPointerException for null, which is why the page name is
        // null-checked first.
        switch (pageName) {
            case "pk_prepare":
                // PK准备页面
                {
                    // The PK id is passed on without any check.
                    String pkId = pageUri.getParamHaveURLDecoder("pk_id");
                    PkPrepareActivity.launch(context, pkId);
                }
                break;
            // PK匹配页面
            case "pk_match": {
                String pkId = pageUri.getParamHaveURLDecoder("pk_id");
                String rivalId = pageUri.getParamHaveURLDecoder("rival_id");

                // Stops users from challenging themselves: a rival id equal to the current user id
                // shows a toast instead of opening opponent selection. A null rival id goes
                // straight to selection.
                if (rivalId != null && rivalId.equals(UcManagerUtil.getUserId())) {
                    ToastUtil.toast(context, R.string.ele_exp_pk_forbid_challenge_self);
                } else {
                    PkChooseOpponentActivity.launch(context, pkId, rivalId);
                }
            }
            break;
            // PK答题页面
            case "pk_answer":
                {
                    String pkId = pageUri.getParamHaveURLDecoder("pk_id");
                    String name = pageUri.getParamHaveURLDecoder("name");
                    String isFirstAnswerStr = pageUri.getParamHaveURLDecoder("is_first_answer");
                    // Boolean.parseBoolean is true only for "true" in any letter case, so a
                    // missing or malformed flag means false.
                    boolean isFirstAnswer = Boolean.parseBoolean(isFirstAnswerStr);
                    if (TextUtils.isEmpty(pkId)) {
                        ExpLog.e(TAG, "pkId is empty.");
                        return;
                    }
                    // The display name also passes through ProtocolUtils.UriDecode on top of the
                    // decoded parameter read.
                    PkContainerConfig pkContainerConfig = new PkContainerConfig.Builder().
                            setPkId(pkId).setName(ProtocolUtils.UriDecode(name)).setFirstAnswer(isFirstAnswer).build();
                    PkContainerActivity.launch(context, pkContainerConfig);
                }
                break;
            // PK应战
            case "pk_challenge": {
                String pkId = pageUri.getParamHaveURLDecoder("pk_id");
                if (TextUtils.isEmpty(pkId)) {
                    ExpLog.e(TAG, "pkId is empty.");
                    return;
                }
                String rivalIdStr = pageUri.getParamHaveURLDecoder("rival_id");
                // Long.valueOf throws NumberFormatException for both null and non-numeric text, so
                // the value then stays 0 and is rejected below. For example, "abc" gives 0 and
                // returns, "-5" returns, and "42" launches the challenge.
                long rivalId = 0L;
                try {
                    rivalId = Long.valueOf(rivalIdStr);
                } catch (NumberFormatException e) {
                    ExpLog.w(TAG, e.getMessage());
                }
                if (rivalId <= 0L) {
                    ExpLog.e(TAG, "rivalId is invalid.");
                    return;
                }
                PkContainerConfig pkContainerConfig = new PkContainerConfig.Builder()
                        .setPkId(pkId)
                        .setRivalId(rivalId)
                        .setPkChallenge(true)
                        .build();
                PkContainerActivity.launch(context, pkContainerConfig);
            }
            break;

            // Uses the two-argument launch when no latest answer time is given and the
            // three-argument one otherwise; the record id is not checked.
            case "pk_result": {
                String recordId = pageUri.getParamHaveURLDecoder("pk_record_id");
                String latestAnswerTime = pageUri.getParamHaveURLDecoder("user_latest_answer_time");
                if (TextUtils.isEmpty(latestAnswerTime)) {
                    PkChallengeResultActivity.launch(context, recordId);
                } else {
                    PkChallengeResultActivity.launch(context, recordId, latestAnswerTime);
                }
            }
            break;
            case "wq_set": {
                String type = pageUri.getParamHaveURLDecoder("type");
                WqSetActivity.launch(context, type);
            }
            break;
            case "exam_prepare":
                // 定期考试准备页面
                {
                    // Unlike the exercise pages below, the periodic exam page refuses to open
                    // without an id.
                    String periodExamId = pageUri.getParamHaveURLDecoder("periodic_exam_id");
                    if (TextUtils.isEmpty(periodExamId)) {
                        ExpLog.e(TAG, "periodExamId is null.");
                        return;
                    }
                    PeriodPrepareConfig periodPrepareConfig = new PeriodPrepareConfig.Builder()
                            .setPeriodExamId(periodExamId)
                            .build();
                    PeriodPrepareActivity.launch(context, periodPrepareConfig);
                }
                break;
            // The exercise-course pages do no checks here, so missing parameters reach their
            // builders unvalidated.
            case "exercise_course_brush":
                // 刷题
                ExCourseBrushContainerActivity.launch(context,
                        new ExCourseBrushContainerConfig.Builder()
                                .setSessionId(pageUri.getParamHaveURLDecoder("session_id"))
                                .setCourseId(pageUri.getParamHaveURLDecoder("course_id"))
                                .setTagType(pageUri.getParamHaveURLDecoder("tag_type"))
                                .setTagValue(pageUri.getParamHaveURLDecoder("tag_value"))
                                .build()

                );
                break;
            case "exercise_course_response":
                // 答题卡
                ExCourseResponseContainerActivity.launch(context,
                        new ExCourseResponseContainerConfig.Builder()
                                .setSessionId(pageUri.getParamHaveURLDecoder("session_id"))
                                .setCourseId(pageUri.getParamHaveURLDecoder("course_id"))
                                .build()
                );
                break;
            case "exercise_course_refer":
                // 提交之后，回顾所有题目
                ExCourseReferContainerActivity.launch(context,
                        new ExCourseReferContainerConfig.Builder()
                                .setSessionId(pageUri.getParamHaveURLDecoder("session_id"))
                                .build()
                );
                break;
            case "exercise_course_analyse":
                // 练习分析
                ExCourseAnalyseContainerActivity.launch(context,
                        new ExCourseAnalyseContainerConfig.Builder()
                                .setSessionId(pageUri.getParamHaveURLDecoder("session_id"))
                                .build()
                );
                break;
            case "evaluation":
                // Type defaults to 0, so a missing or non-numeric type opens the memory page.
                int type = 0;
                try {
                    String value = pageUri.getParamHaveURLDecoder("type");
                    if (value != null) {
                        type = Integer.parseInt(value);
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                String sessionId = pageUri.getParamHaveURLDecoder("session_id");
                String submitSuccessDelayTimeMs = null;

                //获取延时回调方法的延时时间
                long delayTimeT = 0;
                try {
                    submitSuccessDelayTimeMs = pageUri.getParamHaveURLDecoder("delay_time");
                    if (submitSuccessDelayTimeMs != null) {
                        // Parsed as an int and then widened, so a value above Integer.MAX_VALUE,
                        // such as "3000000000", throws and the delay stays 0. "1500" gives 1500.
                        delayTimeT = Integer.parseInt(submitSuccessDelayTimeMs);
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }

                // 0 opens the memory container, 1 the series container, and 2 or 3 the standard
                // response container with back-as-submit and a title timer. Any other number opens
                // nothing and logs nothing.
                switch (type) {
                    // 评测记忆页面
                    case 0:
                        EvaMemoryContainerActivity.launch(context, new EvaMemoryContainerConfig.Builder()
                                .setSessionId(sessionId)
                                .setSubmitSuccessDelayTimeMs(delayTimeT)
                                .build());
                        break;
                    case 1:
                        EvaSeriesContainerActivity.launch(context, new EvaSeriesContainerConfig.Builder()
                                .setSessionId(sessionId)
                                .setSubmitSuccessDelayTimeMs(delayTimeT)
                                .build());
                        break;
                    case 2:
                    case 3:
                        StandardResponseContainerActivity.launch(context, new StandardResponseContainerConfig.Builder()
                                .setSessionId(sessionId)
                                .setSubmitSuccessDelayTimeMs(delayTimeT)
                                .setBackIsSubmit(true)
                                .setTitleShowTimer(true)
                                .build());
                        break;
                    default:
                        break;
                }
                break;
            case "evaluation_analyse":
                StandardAnalyseContainerActivity.launch(context, new StandardAnalyseContainerConfig.Builder()
                        .setSessionId(pageUri.getParamHaveURLDecoder("session_id"))
                        .build());
                break;
            // Online and offline exams both open the same prepare Activity; they differ only in
            // which parameter supplies the exam id.
            case "online_exam":
                OnlineExamPrepareActivity.launch(context, new OnlineExamPrepareConfig.Builder().setOnlineExamId(pageUri.getParamHaveURLDecoder("online_exam_id")).build());
                break;

            case "offline_exam":
                OnlineExamPrepareActivity.launch(context, new OnlineExamPrepareConfig.Builder().setOnlineExamId(pageUri.getParamHaveURLDecoder("offline_exam_id")).build());
                break;

            default:
                // Unknown page names are only logged; no page is opened.
                ExpLog.e(TAG, "pageName is no exit.");
                break;
        }

    }

    /**
     * Resolves a small set of page names to Activity class names and returns null for all others.
     * pageUri is not null-checked, so a null value throws here.
     */
    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        // PK列表页面
        if ("pk_list".equals(pageUri.getPageName())
                || "periodic_exam_list".equals(pageUri.getPageName())) {
            // The PK list and the periodic exam list share one list container Activity.
            return new PageWrapper(MainSampleListContainerActivity.class.getName());
        }
        if ("wq_set".equals(pageUri.getPageName())) {
            return new PageWrapper(WqSetActivity.class.getName());
        }

        if ("sample_main_test".equals(pageUri.getPageName())) {
            return new PageWrapper(MainSampleTestActivity.class.getName());
        }
        return null;
    }

    /**
     * 初始化各个应用部分的地址信息
     */
    private void initExpDataConfig(String id) {
        // Each host is read from the "examplayer" section under its key, and an empty or missing
        // value falls back to a built-in default. Keys must match the configuration exactly as
        // spelled, for example "perodicExamApiHost".
        String pkUrl = EleConfigPropertyUtils.getServerHost(id, "examplayer", "pkApiHost");
        if (TextUtils.isEmpty(pkUrl)) {
            pkUrl = "http://elearning-pk-api.example";
        }

        String pkGatewayUrl = EleConfigPropertyUtils.getServerHost(id, "examplayer", "pkHost");
        if (TextUtils.isEmpty(pkGatewayUrl)) {
            pkGatewayUrl = "http://elearning-pk-gateway.example";
        }
        String periodUrl = EleConfigPropertyUtils.getServerHost(id, "examplayer", "perodicExamApiHost");
        if (TextUtils.isEmpty(periodUrl)) {
            // Some defaults end with a slash and others do not; whatever builds request URLs from
            // these must cope with both forms.
            periodUrl = "http://elearning-periodicexam-api.example/";
        }
        String periodGatewayUrl = EleConfigPropertyUtils.getServerHost(id, "examplayer", "perodicExamGateawayHost");
        if (TextUtils.isEmpty(periodGatewayUrl)) {
            periodGatewayUrl = "http://elearning-periodicexam-gateway.example";
        }

        String onlineExamGatewayUrl = EleConfigPropertyUtils.getServerHost(id, "examplayer", "onlineExamGatewayHost");
        if (TextUtils.isEmpty(onlineExamGatewayUrl)) {
            onlineExamGatewayUrl = "http://elearning-onlineexam-gateway.example";
        }

        String examUrl = EleConfigPropertyUtils.getServerHost(id, "examplayer", "examHost");
        if (TextUtils.isEmpty(examUrl)) {
            examUrl = "http://elearning-exam-api.example/";
        }

        String resourceUrl = EleConfigPropertyUtils.getServerHost(id, "examplayer", "resourceGatewayHost");
        if (TextUtils.isEmpty(resourceUrl)) {
            resourceUrl = "http://resource-gateway.example";
        }

        String answerUrl = EleConfigPropertyUtils.getServerHost(id, "examplayer", "answerApiHost");
        if (TextUtils.isEmpty(answerUrl)) {
            answerUrl = "http://elearning-answer-api.example";
        }

        String markUrl = EleConfigPropertyUtils.getServerHost(id, "examplayer", "markApiHost");
        if (TextUtils.isEmpty(markUrl)) {
            markUrl = "http://elearning-mark-api.example";
        }

        String wqApiUrl = EleConfigPropertyUtils.getServerHost(id, "examplayer", "wqApiHost");
        if (TextUtils.isEmpty(wqApiUrl)) {
            wqApiUrl = "https://wrong-question-api.example";
        }

        String wqGatewayUrl = EleConfigPropertyUtils.getServerHost(id, "examplayer", "wqGatewayHost");
        if (TextUtils.isEmpty(wqGatewayUrl)) {
            wqGatewayUrl = "https://wrong-question-gateway.example";
        }
        String questionBankApiUrl = EleConfigPropertyUtils.getServerHost(id, "examplayer", "questionBankApiHost");
        if (TextUtils.isEmpty(questionBankApiUrl)) {
            questionBankApiUrl = "http://question-bank-api.example";
        }

        // Collects all twelve resolved hosts into one immutable-style config built through the
        // builder.
        ExpDataConfig config = new ExpDataConfig.Builder()
                .setPkUrl(pkUrl)
                .setPkGatewayUrl(pkGatewayUrl)
                .setPeriodUrl(periodUrl)
                .setPeriodGatewayUrl(periodGatewayUrl)
                .setOnlineExamGatewayUrl(onlineExamGatewayUrl)
                .setExamUrl(examUrl)
                .setResourceUrl(resourceUrl)
                .setAnswerUrl(answerUrl)
                .setMarkUrl(markUrl)
                .setWqApiUrl(wqApiUrl)
                .setWqGatewayUrl(wqGatewayUrl)
                .setQuestionBankApiUrl(questionBankApiUrl)
                .build();

        // Logs the full resolved config, which shows which hosts came from configuration and which
        // fell back to defaults.
        ExpLog.d("ExpPlatformHelper#initExpDataConfig()", config.toString());
        // Installs the config as the shared instance that other code reads; calling onInit again
        // replaces it.
        ExpDataConfig.setInstance(config);
    }
}
