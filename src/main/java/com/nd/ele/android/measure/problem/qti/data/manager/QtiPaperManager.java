/*
 * Builds and queries the index of a QTI paper's quizzes, which is kept in the QtiCacheManager
 * singleton. initQuizIdAndAnswerCardInfo must run first. It walks the paper's test parts, sections
 * and section parts, gives each quiz or courseware item a consecutive index and groups those
 * indexes into one answer card per section. The lookup methods read that shared map: they turn an
 * index into an id, an id into an index, or a window of indexes into id pages for the network
 * loaders. initErrorAnalysePaper later reads the answer cards against the user's answers to build
 * the error-review cards.
 */
package com.nd.ele.android.measure.problem.qti.data.manager;

import android.text.TextUtils;

import com.nd.ele.android.measure.problem.common.config.MeasureProblemConfig;
import com.nd.ele.android.measure.problem.qti.data.model.QtiQuizIdInfo;
import com.nd.hy.android.ele.exam.data.exception.EleExamException;
import com.nd.hy.android.ele.exam.data.model.QtiPaper;
import com.nd.hy.android.problem.core.model.answer.Answer;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.problem.extras.model.AnswerCardInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QtiPaperManager {

    /**
     * 单页最大拉取题目数量
     */
    public static final int MAX_QUIZ_PAGE_SIZE = 50;

    /**
     * Page size used by the analysis and response loaders, which fetch ids in windows of ten
     * indexes.
     */
    public static final int QUIZ_PAGE_SIZE = 10;
    /**
     * 根据下标查询对应的QuizID
     */
    public static String getQuizIdByIndex(int quizIndex) throws EleExamException {
        HashMap<Integer, QtiQuizIdInfo> quizIdInfoMap = QtiCacheManager.getInstance().getQuizIdInfoMap();
        String quizId = null;
        if (quizIdInfoMap == null || quizIndex >= quizIdInfoMap.size()) {
            return quizId;
        }

        QtiQuizIdInfo qtiQuizIdInfo = quizIdInfoMap.get(quizIndex);
        if (qtiQuizIdInfo == null) {
            return "";
        }
        return qtiQuizIdInfo.getQuizId();
    }

    /**
     * 根据QuizId查询对应的Index
     */
    public static int getQuizIndexById(String quizId) throws EleExamException {
        if (TextUtils.isEmpty(quizId)) {
            return -1;
        }

        HashMap<Integer, QtiQuizIdInfo> quizIdMap = QtiCacheManager.getInstance().getQuizIdInfoMap();
        if (quizIdMap == null || quizIdMap.isEmpty()) {
            throw new EleExamException("quizIdMap is null or empty");
        }

        for (Map.Entry<Integer, QtiQuizIdInfo> entry : quizIdMap.entrySet()) {
            QtiQuizIdInfo qtiQuizIdInfo = entry.getValue();
            if (qtiQuizIdInfo != null && quizId.equals(qtiQuizIdInfo.getQuizId())) {
                return entry.getKey();
            }
        }
        throw new IllegalArgumentException("quizId: " + quizId + " is no exist");
    }

    /**
     * 根据试卷初始化题目ID和答题卡信息
     */
    public static void initQuizIdAndAnswerCardInfo(ProblemContext problemContext, MeasureProblemConfig config) {

        // Counter shared across every section of every test part, so indexes run without gaps
        // through the whole paper. For example, sections of 3 and 2 items get indexes 0–2 and 3–4.
        int quizIndex = 0;
        QtiPaper qtiPaper = config.getQtiPaper();
        if (qtiPaper == null) {
            return;
        }

        QtiPaper.Item qtiPaperItem = qtiPaper.getItem();
        if (qtiPaperItem == null) {
            return;
        }

        List<QtiPaper.TestPart> testParts = qtiPaperItem.getTestParts();
        if (testParts == null || testParts.isEmpty()) {
            return;
        }

        for (QtiPaper.TestPart testPart : testParts) {
            List<QtiPaper.AssessmentSection> assessmentSections = testPart.getAssessmentSections();
            if (assessmentSections == null) {
                continue;
            }

            for (QtiPaper.AssessmentSection assessmentSection : assessmentSections) {
                if (assessmentSection == null) {
                    continue;
                }

                List<QtiPaper.SectionPart> sectionParts = assessmentSection.getSectionParts();
                if (sectionParts == null || sectionParts.isEmpty()) {
                    continue;
                }

                // One card per section that has at least one section part, even when none of its
                // parts is of a counted type.
                AnswerCardInfo answerCardInfo = new AnswerCardInfo();
                answerCardInfo.setTitle(assessmentSection.getTitle());

                for (QtiPaper.SectionPart sectionPart : sectionParts) {

                    if (sectionPart == null) {
                        continue;
                    }

                    String type = sectionPart.getType();
                    // Only item references and courseware objects take an index; other section
                    // part types are skipped and leave no gap in the numbering.
                    if (!"assessment_item_ref".equals(type) &&
                            !"assessment_courseware_object".equals(type)) {
                        continue;
                    }

                    answerCardInfo.addQuizIndexes(quizIndex);
                    QtiQuizIdInfo qtiQuizIdInfo = new QtiQuizIdInfo(sectionPart.getIdentifier(), sectionPart
                            .getType());
                    QtiCacheManager.getInstance().putQuizId(quizIndex, qtiQuizIdInfo);
                    quizIndex++;
                }

                QtiCacheManager.getInstance().addAnswerCardInfo(answerCardInfo);
            }
        }
        // Reached only when the paper, its item and its test parts are all present; the early
        // returns above leave the total quiz count unset.
        problemContext.setTotalQuizCount(QtiCacheManager.getInstance().getQuizIdMapSize());
    }

    /**
     * 获取全部的QuizId
     */
    public static List<String> getQuizIds() {
        return getQuizIds(0, QtiCacheManager.getInstance().getQuizIdMapSize());
    }

    /**
     * 获取QuizId列表
     */
    public static List<String> getQuizIds(int startPosition, int pageSize) {
        HashMap<Integer, QtiQuizIdInfo> quizIdInfoMap = QtiCacheManager.getInstance().getQuizIdInfoMap();
        if (quizIdInfoMap == null) {
            return null;
        }

        if (startPosition + pageSize >= quizIdInfoMap.size()) {
            pageSize = quizIdInfoMap.size() - startPosition;
        }

        List<String> quizIds = new ArrayList<>();
        for (int i = 0; i < pageSize; i++) {
            QtiQuizIdInfo quizIdInfo = quizIdInfoMap.get(i + startPosition);
            if (quizIdInfo != null) {
                quizIds.add(quizIdInfo.getQuizId());
            }
        }
        return quizIds;
    }

    /**
     * 获取不包含课件的quizId
     */
    public static List<String> getBaseQuizIds(int startPosition, int pageSize) {
        HashMap<Integer, QtiQuizIdInfo> quizIdInfoMap = QtiCacheManager.getInstance().getQuizIdInfoMap();
        if (quizIdInfoMap == null) {
            return null;
        }

        if (startPosition + pageSize >= quizIdInfoMap.size()) {
            pageSize = quizIdInfoMap.size() - startPosition;
        }

        List<String> quizIds = new ArrayList<>();
        for (int i = 0; i < pageSize; i++) {
            QtiQuizIdInfo quizIdInfo = quizIdInfoMap.get(i + startPosition);
            if (quizIdInfo != null && !"assessment_courseware_object".equals(quizIdInfo.getType())) {
                quizIds.add(quizIdInfo.getQuizId());
            }
        }
        return quizIds;
    }

    /**
     * 是否是课件类型
     */
    public static boolean isIcPlayerQuiz(int quizIndex) {
        boolean isIcPlayer = false;

        HashMap<Integer, QtiQuizIdInfo> quizIdInfoMap = QtiCacheManager.getInstance().getQuizIdInfoMap();
        if (quizIdInfoMap == null || quizIndex >= quizIdInfoMap.size()) {
            return isIcPlayer;
        }

        QtiQuizIdInfo qtiQuizIdInfo = quizIdInfoMap.get(quizIndex);
        if (qtiQuizIdInfo == null) {
            return isIcPlayer;
        }

        if ("assessment_courseware_object".equals(qtiQuizIdInfo.getType())) {
            return true;
        }
        return isIcPlayer;
    }

    /**
     * Rebuilds indexes by counting each card's size in card order rather than reading the stored
     * indexes. This matches only because initQuizIdAndAnswerCardInfo numbered the cards
     * consecutively. An index is kept when it has no answer or its result is 0, 2 or 3. For
     * example, cards of sizes 3 and 2 with answers missing at 1 and 4 give error indexes [1, 4]
     * and two error cards.
     */
    public static void initErrorAnalysePaper(ProblemContext problemContext) {
        int quizIndex = 0;
        List<AnswerCardInfo> answerCardInfoList = QtiCacheManager.getInstance().getAnswerCardInfoList();
        List<Integer> errorAnalyseIndexes = new ArrayList<>();

        for (int i = 0; i < answerCardInfoList.size(); i++) {

            AnswerCardInfo answerCardInfo = new AnswerCardInfo();
            List<Integer> questionIndexes = new ArrayList<>();

            for (int j = 0; j < answerCardInfoList.get(i).getQuizIndexes().size(); j++) {

                Answer userAnswer = problemContext.getUserAnswer(quizIndex);

                if (userAnswer == null ||userAnswer.getResult() == 2 ||userAnswer.getResult() == 3||userAnswer.getResult() ==0) {

                    errorAnalyseIndexes.add(quizIndex);
                    questionIndexes.add(quizIndex);
                }
                quizIndex++;
            }
            // Sections with no kept index get no error card, so the error card list can be shorter
            // than the answer card list.
            if(questionIndexes.size()>0){
                answerCardInfo.setTitle(answerCardInfoList.get(i).getTitle());
                answerCardInfo.setQuizIndexes(questionIndexes);
                QtiCacheManager.getInstance().addErrorAnswerCardInfo(answerCardInfo);
            }
        }
        problemContext.setErrorQuizIndexes(errorAnalyseIndexes);
    }


}
