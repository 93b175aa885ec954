/*
 * Builds MeasureProblemConfig objects from three kinds of source: an ExamDetail, a UserExam, or a
 * VideoProblemConfig. The shorter overloads fill in default arguments and pass them to the full
 * ExamDetail variant or the full UserExam variant. Both full variants read UserExamData and return
 * null when it is absent. They take the paper id and parts when a paper exists and choose QTI or
 * E_LEARNING from the paper location. They then copy ids, timing and the upload flag into the
 * builder. The video variant skips exam data entirely and builds an ad hoc brush config.
 */
package com.nd.ele.android.measure.problem.provider;

import com.nd.ele.android.measure.problem.common.config.MeasureProblemConfig;
import com.nd.ele.android.measure.problem.common.type.MeasureModuleType;
import com.nd.ele.android.measure.problem.common.type.MeasureResponseType;
import com.nd.ele.android.measure.problem.common.type.PaperType;
import com.nd.ele.android.measure.problem.manager.DataTransform;
import com.nd.ele.android.measure.problem.video.config.VideoProblemConfig;
import com.nd.hy.android.ele.exam.data.model.ExamDetail;
import com.nd.hy.android.ele.exam.data.model.Paper;
import com.nd.hy.android.ele.exam.data.model.QtiPaper;
import com.nd.hy.android.ele.exam.data.model.UserExam;
import com.nd.hy.android.ele.exam.data.model.UserExamData;
import com.nd.hy.android.ele.exam.data.model.body.WrongQuestionBody;
import com.nd.hy.android.ele.exam.data.utils.DateUtil;

import java.util.List;

/**
 * Exam配置转换
 */
public class MeasureProblemConfigHelper {

    public MeasureProblemConfigHelper() {
    }

    /**
     * @param examDetail 试卷详情
     * @param moduleType 模块类型
     * @param examType   考试类型
     * @param customData 客户数据
     * @return MeasureProblemConfig 配置
     */
    public static MeasureProblemConfig create(ExamDetail examDetail,
                                              MeasureModuleType moduleType,
                                              MeasureResponseType examType,
                                              String customData,
                                              Class<?> resultActivityCls,
                                              final boolean isReceiverProgress) {
        // Delegates to the full ExamDetail variant with a null base result component.
        return create(examDetail, moduleType, examType, customData,
                resultActivityCls, null, isReceiverProgress);
    }

    public static MeasureProblemConfig create(ExamDetail examDetail,
                                              MeasureModuleType moduleType,
                                              MeasureResponseType examType,
                                              String customData,
                                              Class<?> resultActivityCls) {
        // Delegates with a null base result component and false for isReceiverProgress.
        return create(examDetail, moduleType, examType, customData,
                resultActivityCls, null, false);
    }

    public static MeasureProblemConfig create(ExamDetail examDetail,
                                              MeasureModuleType moduleType,
                                              MeasureResponseType examType,
                                              String customData,
                                              Class<?> resultActivityCls,
                                              String baseResultCmp,
                                              final boolean isReceiverProgress) {
        // examDetail itself must be non-null; only missing user exam data turns into a null
        // result, so callers must check the return value.
        UserExamData userExamData = examDetail.getUserExamData();
        if (userExamData == null) {
            return null;
        }

        // Without a paper, paperId and paperParts stay null and are handed to the builder as null.
        List<Paper.PaperPart> paperParts = null;
        Paper paper = userExamData.getPaper();
        String paperId = null;
        if (paper != null) {
            paperId = paper.getPaperId();
            paperParts = paper.getPaperParts();
        }

        QtiPaper qtiPaper = userExamData.getQtiPaper();
        PaperType paperType;
        // Only a paper location of exactly 4 selects QTI; every other value falls to E_LEARNING,
        // which MeasureProblemProvider uses to choose between the two launch paths.
        if (userExamData.getPaperLocation() == 4) {
            paperType = PaperType.QTI;
        } else {
            paperType = PaperType.E_LEARNING;
        }

        // Upload is forbidden exactly when the detail does not allow it, and the finish time is
        // formatted through DateUtil.formatLong. The UserExam is derived from the detail by
        // DataTransform, unlike the UserExam variant, which stores its argument as is.
        return new MeasureProblemConfig.Builder()
                .setExamId(examDetail.getExamId())
                .setSessionId(examDetail.getSessionId())
                .setPaperId(paperId)
                .setPaperParts(paperParts)
                .setMeasureResponseType(examType)
                .setMeasureModuleType(moduleType)
                .setUserFinishTime(DateUtil.formatLong(userExamData.getFinishTime()))
                .setExamDurationSecond(examDetail.getDuration())
                .setForbidUpload(!examDetail.isUploadAllowed())
                .setMeasureResultActivityClass(resultActivityCls)
                .setResultPageBaseCmp(baseResultCmp)
                .setCustomData(customData)
                .setPaperType(paperType)
                .setQtiPaper(qtiPaper)
                .setExamName(examDetail.getName())
                .setUserExam(DataTransform.createUserExam(examDetail))
                .build();
    }

    /**
     * Builds an analysis config for the whole exam: the response type is fixed to ALL_ANALYSE, and
     * custom data, result activity and base component are all null.
     */
    public static MeasureProblemConfig createByAllAnalyse(UserExam userExam,
                                                          final MeasureModuleType moduleType,
                                                          final WrongQuestionBody.Source source) {
        return create(userExam, moduleType, MeasureResponseType.ALL_ANALYSE, null, null, null, source);
    }

    public static MeasureProblemConfig create(UserExam userExam,
                                              MeasureModuleType moduleType,
                                              MeasureResponseType examType,
                                              String customData,
                                              Class<?> resultActivityCls,
                                              String baseResultCmp,
                                              final WrongQuestionBody.Source source) {
        // Fills the remaining options with defaults: location -1 and null note component, note
        // parameter and note extra data.
        return create(userExam, moduleType, examType, customData, resultActivityCls, baseResultCmp,
                -1, null, null, null, source);
    }

    /**
     * @param userExam   用户考试
     * @param moduleType 模块类型
     * @param examType   考试类型
     * @param customData 客户数据
     * @return MeasureProblemConfig 配置
     */
    public static MeasureProblemConfig create(UserExam userExam,
                                              MeasureModuleType moduleType,
                                              MeasureResponseType examType,
                                              String customData,
                                              Class<?> resultActivityCls,
                                              String baseResultCmp,
                                              long location,
                                              String noteBizCmp,
                                              String noteBizParam,
                                              String noteOtherData,
                                              final WrongQuestionBody.Source source) {
        // A null userExam, or one without user exam data, yields null instead of a config.
        if (userExam == null) {
            return null;
        }

        UserExamData userExamData = userExam.getUserExamData();
        if (userExamData == null) {
            return null;
        }

        // The paper id and parts are read only when a paper is present, so both stay null
        // otherwise.
        List<Paper.PaperPart> paperParts = null;
        Paper paper = userExamData.getPaper();
        String paperId = null;
        if (paper != null) {
            paperParts = paper.getPaperParts();
            paperId = paper.getPaperId();
        }

        QtiPaper qtiPaper = userExamData.getQtiPaper();
        PaperType paperType;
        if (userExamData.getPaperLocation() == 4) {
            paperType = PaperType.QTI;
        } else {
            paperType = PaperType.E_LEARNING;
        }

        // Same field mapping as the ExamDetail variant, plus location, note fields and source; the
        // given userExam is stored directly.
        return new MeasureProblemConfig.Builder()
                .setExamId(userExam.getExamId())
                .setSessionId(userExam.getSessionId())
                .setPaperId(paperId)
                .setPaperParts(paperParts)
                .setMeasureResponseType(examType)
                .setMeasureModuleType(moduleType)
                .setUserFinishTime(DateUtil.formatLong(userExamData.getFinishTime()))
                .setExamDurationSecond(userExam.getDuration())
                .setForbidUpload(!userExam.isUploadAllowed())
                .setMeasureResultActivityClass(resultActivityCls)
                .setResultPageBaseCmp(baseResultCmp)
                .setCustomData(customData)
                .setPaperType(paperType)
                .setQtiPaper(qtiPaper)
                .setExamName(userExam.getName())
                .setUserExam(userExam)
                .setLocation(location)
                .setNoteBizCmp(noteBizCmp)
                .setNoteBizParam(noteBizParam)
                .setNoteOtherData(noteOtherData)
                .setSource(source)
                .build();
    }

    public static MeasureProblemConfig create(VideoProblemConfig videoProblemConfig) {
        // The exam id is the current time in milliseconds with the custom data appended as text.
        // For example, 123 and "abc" give "123abc"; null custom data appends the text "null"
        // through string concatenation.
        String examId = String.valueOf(System.currentTimeMillis()) + videoProblemConfig.getCustomData();
        // Video configs always forbid upload and use the BRUSH response type; no session, paper or
        // paper type is set here.
        return new MeasureProblemConfig.Builder()
                .setExamId(examId)
                .setForbidUpload(true)
                .setMeasureResponseType(MeasureResponseType.BRUSH)
                .setVideoProblemConfig(videoProblemConfig)
                .build();
    }

}
