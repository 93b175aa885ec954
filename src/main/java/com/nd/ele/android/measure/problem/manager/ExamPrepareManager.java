/*
 * Readies an exam on the server and builds the MeasureProblemConfig that the answering and review
 * screens then work from, as RxJava Observables that do nothing until subscribed.
 * getResponsePrepareInfo loads the exam detail and, by its status, either sends a prepare request,
 * submits and then prepares, or uses the detail as it is; it then turns the resulting UserExam
 * into a new config that keeps the caller's settings. getAnalysePrepareInfo fetches the user exam
 * and then the exam detail, merges them, and builds a review config. getRefPath and getProjectId
 * each fetch one value, store it in the QtiCacheManager singleton as a side effect, and emit true.
 */
package com.nd.ele.android.measure.problem.manager;

import com.nd.ele.android.measure.problem.R;
import com.nd.ele.android.measure.problem.common.config.MeasureProblemConfig;
import com.nd.ele.android.measure.problem.common.type.MeasureResponseType;
import com.nd.ele.android.measure.problem.inject.ExamDataLayerHelper;
import com.nd.ele.android.measure.problem.provider.MeasureProblemConfigHelper;
import com.nd.ele.android.measure.problem.qti.data.manager.QtiCacheManager;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.ele.exam.data.exception.EleExamException;
import com.nd.hy.android.ele.exam.data.model.ExamDetail;
import com.nd.hy.android.ele.exam.data.model.ProjectInfo;
import com.nd.hy.android.ele.exam.data.model.QtiRefPath;
import com.nd.hy.android.ele.exam.data.model.UserExam;
import com.nd.hy.android.ele.exam.data.model.body.PrepareExamBody;
import com.nd.hy.android.frame.ElearningConfigs;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * 考试题目模块各个流程的准备工作
 */
public class ExamPrepareManager {

    public ExamPrepareManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 获取当前作答准备信息
     *
     * @param oldProblemConfig 初始状态下的问题配置信息
     * @return 作答状态下最新的问题配置信息
     */
    public static Observable<MeasureProblemConfig> getResponsePrepareInfo(
            final MeasureProblemConfig oldProblemConfig) {

        // Two stages follow: a flatMap that picks a state change by the server status and emits a
        // UserExam, then a map that turns that UserExam into the config. An exception thrown
        // inside either Func1 reaches the subscriber as onError; it does not escape from this
        // method, which only assembles the chain.
        return ExamDataLayerHelper.INSTANCE.getProblemService()
                                           .getExamDetail(oldProblemConfig.getExamId())
                                           .flatMap(new Func1<ExamDetail, Observable<UserExam>>() {
                                               {
                                                   if (Boolean.FALSE) {
                                                       System.out.println(Hack.class);
                                                   }
                                               }

                                               @Override
                                               public Observable<UserExam> call(final ExamDetail examDetail) {
                                                   // A null detail fails the stream here, so no later
                                                   // step dereferences it.
                                                   if (examDetail == null) {
                                                       throw new EleExamException(
                                                               "getExamDetail api return examDetail is null.");
                                                   }
                                                   // The exam id is read from the server detail, not
                                                   // the config, and is made final so the nested submit
                                                   // callback can use it.
                                                   final String examId = examDetail.getExamId();

                                                   // Stays null for the statuses that need no server
                                                   // request; the branch after the switch uses that
                                                   // null to build the UserExam locally.
                                                   Observable<UserExam> changeStateObservable = null;
                                                   switch (examDetail.getStatus()) {
                                                       // Status 0 ends the stream with the localized
                                                       // hyee_disabled message.
                                                       case 0:
                                                           throw new EleExamException(AppContextUtil.getString(
                                                                   R.string.hyee_disabled));
                                                       // Each of these five statuses sends one prepare
                                                       // request, passing the config's custom data.
                                                       case 4:
                                                       case 32:
                                                       case 64:
                                                       case 80:
                                                       case 96:
                                                           changeStateObservable =
                                                                   prepareExam(examId,
                                                                           oldProblemConfig.getCustomData());
                                                           break;
                                                       // Status 8 sends requests only in PASS_BARRIER mode.
                                                       // That mode submits the current session with false
                                                       // as the third argument, then prepares again. In any
                                                       // other mode changeStateObservable stays null, so
                                                       // the current session's detail is used as it is.
                                                       case 8:
                                                           if (oldProblemConfig.getMeasureResponseType() ==
                                                                   MeasureResponseType.PASS_BARRIER) {
                                                               changeStateObservable =
                                                                       ExamDataLayerHelper.INSTANCE.getProblemService()
                                                                                                   .submitExam(examId,
                                                                                                           examDetail.getSessionId(),
                                                                                                           false)
                                                                                                   .flatMap(new Func1<UserExam, Observable<UserExam>>() {
                                                                                                       {
                                                                                                           if (Boolean.FALSE) {
                                                                                                               System.out.println(Hack.class);
                                                                                                           }
                                                                                                       }

                                                                                                       @Override
                                                                                                       public Observable<UserExam> call(
                                                                                                               UserExam userExam) {
                                                                                                           // The submit result is ignored. Chaining through
                                                                                                           // flatMap only makes the prepare request start after
                                                                                                           // the submit has emitted.
                                                                                                           return prepareExam(
                                                                                                                   examId,
                                                                                                                   oldProblemConfig.getCustomData());
                                                                                                       }
                                                                                                   });
                                                           }
                                                           break;
                                                       // Status 112 needs no server request; it takes the
                                                       // same local path as status 8 outside PASS_BARRIER.
                                                       case 112:
                                                           break;
                                                       default:
                                                           // Any status not listed above fails with the
                                                           // localized hyee_statue_error message.
                                                           throw new EleExamException(
                                                                   AppContextUtil.getString(R.string.hyee_statue_error));
                                                   }

                                                   Observable<UserExam> best;
                                                   if (changeStateObservable != null) {
                                                       // After a prepare, the new session data, session id
                                                       // and status are first copied into examDetail. Only
                                                       // then does DataTransform update the UserExam from
                                                       // it, so the emitted UserExam holds both the new
                                                       // server state and the fields that only the detail
                                                       // carries.
                                                       best = changeStateObservable.map(new Func1<UserExam, UserExam>() {
                                                           {
                                                               if (Boolean.FALSE) {
                                                                   System.out.println(Hack.class);
                                                               }
                                                           }

                                                           @Override
                                                           public UserExam call(UserExam userExam) {
                                                               // A null response from prepare fails the stream
                                                               // instead of passing a null UserExam on to the
                                                               // config builder.
                                                               if (userExam == null) {
                                                                   throw new EleExamException(
                                                                           "Server api prepare or start exam return userExam is null.");
                                                               }
                                                               examDetail.setUserExamData(userExam.getUserExamData());
                                                               examDetail.setSessionId(userExam.getSessionId());
                                                               examDetail.setStatus(userExam.getStatus());
                                                               DataTransform.updateUserExamByExamDetail(
                                                                       userExam, examDetail);
                                                               return userExam;
                                                           }
                                                       });
                                                   } else {
                                                       // No request was needed, so the UserExam is built
                                                       // from the detail alone and emitted at once.
                                                       UserExam userExam = DataTransform.createUserExam(examDetail);
                                                       best = Observable.just(userExam);
                                                   }
                                                   return best;
                                               }
                                           }).map(new Func1<UserExam, MeasureProblemConfig>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public MeasureProblemConfig call(UserExam userExam) {
                        // A null UserExam yields a null config rather than an error.
                        if (userExam == null) {
                            return null;
                        }
                        MeasureResponseType measureResponseType = oldProblemConfig.getMeasureResponseType();
                        // Worked case: status 8 with NORMAL_RESPONSE becomes CONTINUE_RESPONSE, so
                        // the screen resumes the session already under way. Every other pairing
                        // keeps the caller's type.
                        if (userExam.getStatus() == 8 &&
                                measureResponseType == MeasureResponseType.NORMAL_RESPONSE) {
                            measureResponseType = MeasureResponseType.CONTINUE_RESPONSE;
                        }
                        // Apart from the UserExam and the response type chosen above, every
                        // argument is copied unchanged from the old config.
                        return MeasureProblemConfigHelper.create(userExam,
                                oldProblemConfig.getMeasureModuleType(),
                                measureResponseType,
                                oldProblemConfig.getCustomData(),
                                oldProblemConfig.getMeasureResultActivityClass(),
                                oldProblemConfig.getResultPageBaseCmp(),
                                oldProblemConfig.getLocation(),
                                oldProblemConfig.getNoteBizCmp(),
                                oldProblemConfig.getNoteBizParam(),
                                oldProblemConfig.getNoteBizOtherData(),
                                oldProblemConfig.getSource());
                    }
                });
    }

    /**
     * 发起准备考试请求
     *
     * @param examId 考试的id
     * @return 已准备的userExam对象
     */
    private static Observable<UserExam> prepareExam(String examId, String customData) {
        // The custom data travels in the request body; the exam id is passed as a separate
        // argument.
        PrepareExamBody prepareExamBody = new PrepareExamBody(customData);
        return ExamDataLayerHelper.INSTANCE.getProblemService().prepareExam(examId, prepareExamBody);
    }

    /**
     * 发起开启考试请求
     *
     * @param problemConfig 当前问题的配置信息
     * @return 已开始的userExam对象
     */
    public static Observable<UserExam> startExam(MeasureProblemConfig problemConfig) {
        // The exam id and session id are taken from the config as they stand. No status check is
        // made here.
        return ExamDataLayerHelper.INSTANCE.getProblemService()
                                           .starExam(problemConfig.getExamId(), problemConfig.getSessionId());
    }

    /**
     * 获取当前分析准备信息
     *
     * @param oldProblemConfig 初始状态下的问题配置信息
     * @return 分析状态下最新的问题配置信息
     */
    public static Observable<MeasureProblemConfig> getAnalysePrepareInfo(
            final MeasureProblemConfig oldProblemConfig) {

        // The exam-detail request starts only after the user-exam request emits, because it is
        // made inside the flatMap. The config is built from both results.
        return ExamDataLayerHelper.INSTANCE.getProblemService()
                                           .getUserExam(oldProblemConfig.getExamId(), oldProblemConfig.getSessionId())
                                           .flatMap(new Func1<UserExam, Observable<MeasureProblemConfig>>() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public Observable<MeasureProblemConfig> call(final UserExam userExam) {
                            return ExamDataLayerHelper.INSTANCE.getProblemService()
                                                               .getExamDetail(oldProblemConfig.getExamId())
                                                               .map(new Func1<ExamDetail, MeasureProblemConfig>() {
                                                                   {
                                                                       if (Boolean.FALSE) {
                                                                           System.out.println(Hack.class);
                                                                       }
                                                                   }

                                                                   @Override
                                                                   public MeasureProblemConfig call(
                                                                           ExamDetail examDetail) {
                                                                       // A null detail is logged and then fails the stream
                                                                       // with the localized hyee_get_data_error message.
                                                                       if (examDetail == null) {
                                                                           Ln.e(
                                                                                   "Server api getExamDetail " +
                                                                                           "return examDetail is null.");
                                                                           throw new EleExamException(
                                                                                   AppContextUtil.getString(
                                                                                           R.string
                                                                                                   .hyee_get_data_error));
                                                                       }

                                                                       // The detail fields are merged into the fetched
                                                                       // UserExam before the config is built from it.
                                                                       DataTransform.updateUserExamByExamDetail(
                                                                               userExam,
                                                                               examDetail);

                                                                       // Only the module type and source are carried over
                                                                       // from the old config. Its response type, custom
                                                                       // data, result page and note settings are not passed
                                                                       // to createByAllAnalyse.
                                                                       return MeasureProblemConfigHelper
                                                                               .createByAllAnalyse(
                                                                                       userExam,
                                                                                       oldProblemConfig
                                                                                               .getMeasureModuleType(),
                                                                                       oldProblemConfig.getSource());
                                                                   }
                                                               });
                        }
                    }
                );
    }

    /**
     * 获取资源服务器refPath
     *
     * @return 处理是否成功
     */
    public static Observable<Boolean> getRefPath() {
        // The ref path is stored in doOnNext as a side effect. The map then emits true for every
        // response, even a null one, so true means the request finished, not that a value was
        // cached.
        return ExamDataLayerHelper.INSTANCE.getResGatewayService()
                                           .getRefPath()
                                           .doOnNext(new Action1<QtiRefPath>() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void call(QtiRefPath qtiRefPath) {
                    if (qtiRefPath != null) {
                        // The value is turned into text with String.valueOf before it goes into
                        // the shared cache, where later QTI loading can read it.
                        QtiCacheManager.getInstance().setRefPath(String.valueOf(qtiRefPath.getRefPath()));
                    }
                }
            }).map(new Func1<QtiRefPath, Boolean>() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public Boolean call(QtiRefPath qtiRefPath) {
                    // The result ignores the response content. Failures reach the subscriber only
                    // as onError.
                    return true;
                }
            }
                                           );
    }

    /**
     * 获取projectId
     *
     * @return 处理是否成功
     */
    public static Observable<Boolean> getProjectId() {
        // The project id comes from the global ElearningConfigs. The server's answer replaces it
        // with a domain, which is stored as the project code.
        String projectId = ElearningConfigs.getProjectId();
        return ExamDataLayerHelper.INSTANCE.getProblemService()
                                           .getProjectId(projectId)
                                           .doOnNext(new Action1<ProjectInfo>() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void call(ProjectInfo projectId) {
                    if (projectId != null) {
                        // Only the domain of the returned ProjectInfo is cached. A null response
                        // leaves the cache unchanged, and true is still emitted.
                        QtiCacheManager.getInstance().setProjectCode(projectId.getDomain());
                    }
                }
            }).map(new Func1<ProjectInfo, Boolean>() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public Boolean call(ProjectInfo projectId) {
                    return true;
                }
            }
                                           );
    }
}
