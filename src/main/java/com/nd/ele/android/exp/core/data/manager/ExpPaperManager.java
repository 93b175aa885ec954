/*
 * Keeps the paper's question order as integer indexes and converts between indexes and question
 * ids through the index-to-question map held by ExpCacheManager. initQuizIdAndAnswerCardInfo fills
 * that map and the answer cards, so it must run before the lookups. Until then the lookups return
 * -1, null or an empty result, because the map is missing or empty. The paging helpers cut windows
 * of ids from the map for fetching, and initErrorAnalysePaper walks the same cards to build error
 * cards.
 */
package com.nd.ele.android.exp.core.data.manager;

import android.text.TextUtils;

import com.nd.ele.android.exp.core.extra.card.AnswerCardInfo;
import com.nd.ele.android.exp.data.model.Paper;
import com.nd.ele.android.exp.data.model.PaperQuestion;
import com.nd.hy.android.problem.core.model.answer.Answer;
import com.nd.hy.android.problem.core.theatre.ProblemContext;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExpPaperManager {
    public static final String TAG = "ExpPaperManager";

    /**
     * 根据quizID，找到quizIndex
     */
    public static int findQuizIndexById(String targetId) {
        // Gives -1 for an empty id, a missing or empty map, or an id no entry carries; otherwise
        // gives the key of the first match met while scanning the map.
        int result = -1;
        if (TextUtils.isEmpty(targetId)) {
            return result;
        }

        HashMap<Integer, PaperQuestion> map = ExpCacheManager.getInstance().getPaperQuestionMap();
        if (map == null || map.isEmpty()) {
            return result;
        }

        PaperQuestion temp;
        for (Map.Entry<Integer, PaperQuestion> entry : map.entrySet()) {
            temp = entry.getValue();
            if (temp != null && targetId.equals(temp.getId())) {
                result = entry.getKey();
                break;
            }
        }
        return result;
    }

    public static String findQuizIdByIndex(int index) {
        String result = null;
        HashMap<Integer, PaperQuestion> map = ExpCacheManager.getInstance().getPaperQuestionMap();
        // Keys are taken to run from 0 to size-1. An index at or past the size gives null, while a
        // negative index or an index with no entry gives an empty string.
        if (map != null && index < map.size()) {
            PaperQuestion paperQuestion = map.get(index);
            result = paperQuestion == null ? "" : paperQuestion.getId();
        }
        return result;
    }

    /**
     * 初始化quizId和answerCardInfo缓存
     */
    public static void initQuizIdAndAnswerCardInfo(ProblemContext problemContext, List<Paper.Part> parts) {
        if (parts == null) {
            return;
        }

        // One counter runs across all parts, so parts of 3 and 2 questions get indexes 0-2 and
        // 3-4. Null questions use up no index, and a part with a null list adds no card.
        int index = 0;
        for (Paper.Part part : parts) {
            List<PaperQuestion> list = part.getPaperQuestions();
            if (list == null) {
                continue;
            }

            AnswerCardInfo answerCardInfo = new AnswerCardInfo();
            answerCardInfo.setTitle(part.getTitle());
            for (PaperQuestion paperQuestion : list) {
                if (paperQuestion == null) {
                    continue;
                }

                //answerCard
                answerCardInfo.addQuizIndexes(index);
                ExpCacheManager.getInstance().putQuizId(index, paperQuestion);
                index++;
            }
            ExpCacheManager.getInstance().addAnswerCardInfo(answerCardInfo);
        }
        problemContext.setTotalQuizCount(ExpCacheManager.getInstance().getQuizIdMapSize());
    }

    public static List<String> getQuizIds(int startPosition, int pageSize) {
        List<String> quizIds = null;
        int index;
        HashMap<Integer, PaperQuestion> map = ExpCacheManager.getInstance().getPaperQuestionMap();
        if (map != null && startPosition < map.size()) {
            // Clamps the window to the last index: with 45 entries, start 40 and page size 20,
            // only 5 ids are read. A start at or past the size returns null instead of a list.
            if (startPosition + pageSize >= map.size()) {
                pageSize = map.size() - startPosition;
            }

            quizIds = new ArrayList<>();
            PaperQuestion paperQuestion;
            for (int i = 0; i < pageSize; i++) {
                index = startPosition + i;
                paperQuestion = map.get(index);
                if (paperQuestion != null) {
                    quizIds.add(paperQuestion.getId());
                }
            }
        }
        return quizIds;
    }

    public static List<String> getIdsByUnreadyQuiz(ProblemContext context, int quizPosition) {
        int pageSize = ExpResourceManager.QUIZ_PAGE_SIZE;
        // Starts a tenth of a page before the given position, so with a page of 20 and position 5
        // the window covers indexes 3 to 22.
        int newIndex = quizPosition - pageSize / 10;
        return getIdsByUnreadyQuiz(context, newIndex, pageSize);
    }

    /**
     * 取出未准备好的题目的QuizId列表
     */
    public static List<String> getIdsByUnreadyQuiz(ProblemContext problemContext, int startPosition, int pageSize) {
        List<String> quizIds = null;
        int index;
        HashMap<Integer, PaperQuestion> map = ExpCacheManager.getInstance().getPaperQuestionMap();
        if (map != null && startPosition < map.size()) {
            // A negative start becomes 0 only after the size check, so a start of -2 reads from
            // index 0.
            startPosition = startPosition < 0 ? 0 : startPosition;
            if (startPosition + pageSize >= map.size()) {
                pageSize = map.size() - startPosition;
            }

            quizIds = new ArrayList<>();
            PaperQuestion paperQuestion;
            for (int i = 0; i < pageSize; i++) {
                index = startPosition + i;
                // Quizzes the context already holds are left out, so the list can come back empty.
                if (problemContext.isQuizReady(index)) {
                    continue;
                }

                paperQuestion = map.get(index);
                if (paperQuestion != null) {
                    quizIds.add(paperQuestion.getId());
                }
            }
        }
        return quizIds;
    }

    /**
     * 初始化错题答题卡
     */
    public static void initErrorAnalysePaper(ProblemContext problemContext) {
        List<AnswerCardInfo> infoList = ExpCacheManager.getInstance().getAnswerCardInfoList();

        List<Integer> list = new ArrayList<>();
        // Indexes are rebuilt by counting card entries in card order, which matches the numbering
        // initQuizIdAndAnswerCardInfo gives.
        int index = 0;
        for (int i = 0; i < infoList.size(); i++) {
            AnswerCardInfo fInfo = new AnswerCardInfo();
            List<Integer> indexes = new ArrayList<>();
            for (int j = 0; j < infoList.get(i).getQuizIndexes().size(); j++) {
                Answer answer = problemContext.getUserAnswer(index);
                // A quiz counts as an error when it has no answer or a result code of 0, 2 or 3.
                // For cards of 3 and 2 quizzes where only 1 and 4 qualify, the list is [1, 4] and
                // each card gets an error card.
                if (answer == null || answer.getResult() == 2
                        || answer.getResult() == 3
                        || answer.getResult() == 0) {
                    list.add(index);
                    indexes.add(index);
                }
                index++;
            }
            if (indexes.size() > 0) {
                fInfo.setTitle(infoList.get(i).getTitle());
                fInfo.setQuizIndexes(indexes);
                ExpCacheManager.getInstance().addErrorAnswerCardInfo(fInfo);
            }
        }
        problemContext.setErrorQuizIndexes(list);
    }
}
