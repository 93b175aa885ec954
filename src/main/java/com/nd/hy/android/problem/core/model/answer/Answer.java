/*
 * Mutable, Serializable answer state for one quiz: positional content strings, nested sub-answers,
 * a result code, submitted and local-save flags, a mark, a score, timing values and extra values.
 * Completeness and correctness are delegated to the QuizType, so without a type isDone and
 * isRight(Answer) return false. After an edit, updateDataChange sets the timestamp and clears
 * submitted and saveLocal. checkResult then compares against the standard answer again instead of
 * returning the stored result.
 */
package com.nd.hy.android.problem.core.model.answer;

import com.nd.hy.android.commons.util.language.SerialSparseArray;
import com.nd.hy.android.problem.core.model.quiz.QuizType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 答案：按位置保存的内容（选择题每个选项一格，其余题型一格），子答案（填空的每空、题组的每小题），
 * 以及判定结果与作答状态。结果 0 未判定，1 正确，2 错误。
 */
public class Answer implements Serializable {

    private static final long serialVersionUID = 1L;

    private QuizType mQuizType;
    /**
     * Keys are content positions, such as option indexes for choice quizzes or 0 for a single
     * piece of content.
     */
    private SerialSparseArray<String> mContents = new SerialSparseArray<>();
    private List<Answer> mSubAnswers = new ArrayList<>();
    private int mResult;
    private boolean mSubmitted;
    private boolean mSaveLocal;
    private boolean mMark;
    private float mScore;
    private long mCostSecond;
    private long mRemainTime;
    private long mUpdateTime;
    /**
     * Extra Serializable values stored by string key.
     */
    private Map<String, Serializable> mSerialExpandMap = new HashMap<>();

    public Answer() {
        this(new AnswerResultImpl());
    }

    public Answer(QuizType quizType) {
        mQuizType = quizType;
    }

    public QuizType getQuizType() {
        return mQuizType;
    }

    public void setQuizType(QuizType quizType) {
        mQuizType = quizType;
    }

    public SerialSparseArray<String> getContents() {
        return mContents;
    }

    /**
     * 以一段内容替换全部内容
     */
    public void setContent(String content) {
        // Clearing first drops every other position; a null content leaves the answer empty.
        mContents.clear();
        if (content != null) {
            mContents.put(0, content);
        }
    }

    public void setContent(int position, String content) {
        // A null or empty string removes the position, so empty strings are never stored.
        if (content == null || content.isEmpty()) {
            mContents.remove(position);
        } else {
            mContents.put(position, content);
        }
    }

    /**
     * 各位置内容按位置顺序连接
     */
    public String getContentStr() {
        StringBuilder sb = new StringBuilder();
        // Walks the entries by storage index and skips null values.
        for (int i = 0; i < mContents.size(); i++) {
            String content = mContents.valueAt(i);
            if (content != null) {
                sb.append(content);
            }
        }
        return sb.toString();
    }

    public String getContentTrimStr() {
        return getContentStr().trim();
    }

    public void addSubAnswer(Answer subAnswer) {
        mSubAnswers.add(subAnswer);
    }

    /**
     * 放在指定位置（替换该位置原有的子答案）；位置超出时中间以空答案补齐
     */
    public void addSubAnswer(int index, Answer subAnswer) {
        // Pads with empty answers of the same quiz type. For example, with one sub-answer and
        // index 3, two empty answers are added and the new one is appended at index 3, giving
        // four.
        while (mSubAnswers.size() < index) {
            mSubAnswers.add(new Answer(mQuizType));
        }
        if (index < mSubAnswers.size()) {
            mSubAnswers.set(index, subAnswer);
        } else {
            mSubAnswers.add(subAnswer);
        }
    }

    public void clearSubAnswer() {
        mSubAnswers.clear();
    }

    public Answer getSubAnswer(int index) {
        // An out-of-range index returns null rather than throwing.
        return index >= 0 && index < mSubAnswers.size() ? mSubAnswers.get(index) : null;
    }

    public List<Answer> getSubAnswers() {
        return mSubAnswers;
    }

    public int getSubAnswerCount() {
        return mSubAnswers.size();
    }

    public int getResult() {
        return mResult;
    }

    public void setResult(int result) {
        mResult = result;
    }

    /**
     * 已提交时返回提交得到的结果，否则与标准答案比较得出结果；未作答为 0。
     */
    public int checkResult(Answer standardAnswer) {
        // Once submitted, the stored result wins. Otherwise an unfinished answer gives 0, and a
        // finished one gives 1 or 2 by comparison. For example, after updateDataChange an edited
        // answer is compared again.
        if (mSubmitted) {
            return mResult;
        }
        if (!isDone()) {
            return 0;
        }
        return isRight(standardAnswer) ? 1 : 2;
    }

    public boolean isRight() {
        return mResult == 1;
    }

    public boolean isRight(Answer standardAnswer) {
        // Without a quiz type the answer never counts as right.
        return mQuizType != null && mQuizType.isRight(standardAnswer, this);
    }

    public boolean isDone() {
        return mQuizType != null && mQuizType.isDone(this);
    }

    public boolean isSubmitted() {
        return mSubmitted;
    }

    public void setSubmitted(boolean submitted) {
        mSubmitted = submitted;
    }

    public boolean isSaveLocal() {
        return mSaveLocal;
    }

    public void setSaveLocal(boolean saveLocal) {
        mSaveLocal = saveLocal;
    }

    public boolean isMark() {
        return mMark;
    }

    public void setMark(boolean mark) {
        mMark = mark;
    }

    public float getScore() {
        return mScore;
    }

    public void setScore(float score) {
        mScore = score;
    }

    public long getCostSecond() {
        return mCostSecond;
    }

    public void setCostSecond(long costSecond) {
        mCostSecond = costSecond;
    }

    public long getRemainTime() {
        return mRemainTime;
    }

    public void setRemainTime(long remainTime) {
        mRemainTime = remainTime;
    }

    /**
     * 作答内容有变化：需重新保存与提交
     */
    public void updateDataChange() {
        // Stores wall-clock milliseconds. Clearing both flags marks the edit as needing to be
        // saved locally and submitted again.
        mUpdateTime = System.currentTimeMillis();
        mSubmitted = false;
        mSaveLocal = false;
    }

    public long getUpdateTime() {
        return mUpdateTime;
    }

    public void putSerialExpand(String key, Serializable value) {
        mSerialExpandMap.put(key, value);
    }

    public Serializable getSerialExpand(String key) {
        return mSerialExpandMap.get(key);
    }
}
