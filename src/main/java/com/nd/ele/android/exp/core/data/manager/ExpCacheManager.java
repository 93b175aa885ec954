/*
 * Holds the state of the current exam session in one shared instance: the ProblemContext, the
 * user's paper answer record, the PaperQuestion map, the answer-card lists and the start info.
 * getInstance creates that instance lazily; setInstance replaces it with any given instance, and
 * clearCache drops it so the next getInstance starts empty. The status checks read the
 * UserPaperAnswer status code, 0 meaning unstarted, 1 continuable and 2 waiting for marking, and
 * all return false while no record is set. The id getters return null until setUserPaperAnswer is
 * called, and answer submission reads the user paper answer id from here.
 */
package com.nd.ele.android.exp.core.data.manager;

import com.nd.ele.android.exp.core.data.model.StartAnswerInfo;
import com.nd.ele.android.exp.core.extra.card.AnswerCardInfo;
import com.nd.ele.android.exp.data.model.PaperQuestion;
import com.nd.ele.android.exp.data.model.UserPaperAnswer;
import com.nd.hy.android.problem.core.theatre.ProblemContext;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class ExpCacheManager implements Serializable {
    /**
     * Static, so it is shared by every caller and is not part of an instance's serialized state.
     */
    private static ExpCacheManager mInstance = null;
    //试卷缓存
    private ProblemContext mProblemContext;
    private UserPaperAnswer mUserPaperAnswer;
    /**
     * Created on the first putQuizId call and replaced wholesale by setPaperQuestionMap.
     */
    private HashMap<Integer, PaperQuestion> mPaperQuestionMap;
    //答题卡结构
    private ArrayList<AnswerCardInfo> mAnswerCardInfoList;
    private ArrayList<AnswerCardInfo> mErrorAnswerCardInfoList;
    private StartAnswerInfo mStartAnswerInfo;
    private String mRefPath;

    public ExpCacheManager() {
    }

    /**
     * The null check is repeated inside the lock so that two threads racing past the first check
     * create only one instance.
     */
    public static ExpCacheManager getInstance() {
        if (mInstance == null) {
            synchronized (ExpCacheManager.class) {
                if (mInstance == null) {
                    mInstance = new ExpCacheManager();
                }
            }
        }
        return mInstance;
    }

    public static void setInstance(ExpCacheManager instance) {
        mInstance = instance;
    }

    public static void clearCache() {
        // All cached fields are dropped together; the next getInstance returns a new instance with
        // every field unset.
        mInstance = null;
    }

    public ProblemContext getProblemContext() {
        return mProblemContext;
    }

    public void setProblemContext(ProblemContext problemContext) {
        this.mProblemContext = problemContext;
    }

    public HashMap<Integer, PaperQuestion> getPaperQuestionMap() {
        return mPaperQuestionMap;
    }

    /**
     * A repeated key replaces the earlier PaperQuestion.
     */
    public void putQuizId(Integer key, PaperQuestion quizIdInfo) {
        if (mPaperQuestionMap == null) {
            mPaperQuestionMap = new HashMap<>();
        }
        mPaperQuestionMap.put(key, quizIdInfo);
    }

    public int getQuizIdMapSize() {
        // Reports zero, rather than failing, when the map has never been created.
        return mPaperQuestionMap == null ? 0 : mPaperQuestionMap.size();
    }

    /**
     * Returns null, not an empty list, until the first addAnswerCardInfo.
     */
    public ArrayList<AnswerCardInfo> getAnswerCardInfoList() {
        return mAnswerCardInfoList;
    }

    public void addAnswerCardInfo(AnswerCardInfo answerCardInfo) {
        if (mAnswerCardInfoList == null) {
            mAnswerCardInfoList = new ArrayList<AnswerCardInfo>();
        }
        mAnswerCardInfoList.add(answerCardInfo);
    }

    /**
     * Error cards go to their own list, which is also created on first add.
     */
    public void addErrorAnswerCardInfo(AnswerCardInfo answerCardInfo) {
        if (mErrorAnswerCardInfoList == null) {
            mErrorAnswerCardInfoList = new ArrayList<AnswerCardInfo>();
        }
        mErrorAnswerCardInfoList.add(answerCardInfo);
    }

    public ArrayList<AnswerCardInfo> getErrorAnswerCardInfoList() {
        return mErrorAnswerCardInfoList;
    }

    public String getRefPath() {
        return mRefPath;
    }

    public void setRefPath(String refPath) {
        mRefPath = refPath;
    }

    public StartAnswerInfo getStartAnswerInfo() {
        return mStartAnswerInfo;
    }

    public void setStartAnswerInfo(StartAnswerInfo startAnswerInfo) {
        mStartAnswerInfo = startAnswerInfo;
    }

    /**
     * Does nothing while no start info is set.
     */
    public void setStartAnswerInfoQuizPosition(int quizPosition) {
        if (mStartAnswerInfo != null) {
            mStartAnswerInfo.setFirstResponsePosition(quizPosition);
        }
    }

    /**
     * 是否未开始答题
     *
     * @return boolean
     */
    public boolean isUnStart() {
        return mUserPaperAnswer != null && mUserPaperAnswer.getStatus() == 0;
    }

    /**
     * 是否允许继续
     *
     * @return boolean
     */
    public boolean isContinue() {
        return mUserPaperAnswer != null && mUserPaperAnswer.getStatus() == 1;
    }

    public void setPaperQuestionMap(HashMap<Integer, PaperQuestion> paperQuestionMap) {
        mPaperQuestionMap = paperQuestionMap;
    }

    public String getUserPaperAnswerId() {
        // Null until a UserPaperAnswer is set; this is the id that submitAnswer sends to the
        // answer service.
        return mUserPaperAnswer != null ? mUserPaperAnswer.getId() : null;
    }

    public String getPaperId() {
        return mUserPaperAnswer != null ? mUserPaperAnswer.getPaperId() : null;
    }

    public UserPaperAnswer getUserPaperAnswer() {
        return mUserPaperAnswer;
    }

    /**
     * 是否为等待评卷
     *
     * @return boolean
     */
    public boolean isWaitMark() {
        return mUserPaperAnswer != null && mUserPaperAnswer.getStatus() == 2;
    }

    public void setUserPaperAnswer(UserPaperAnswer userPaperAnswer) {
        mUserPaperAnswer = userPaperAnswer;
    }
}
