/*
 * Holds one process-wide, lazily created cache for the current measure session: its config, a map
 * of quiz id info keyed by Integer, two answer-card lists and two string settings. Callers reach
 * it through getInstance. clearCache drops it, so the next getInstance call starts from an empty
 * object, and setInstance swaps in any given instance. The map and both lists are created on first
 * add, so their getters return null until then.
 */
package com.nd.ele.android.measure.problem.qti.data.manager;

import com.nd.ele.android.measure.problem.common.config.MeasureProblemConfig;
import com.nd.ele.android.measure.problem.common.type.MeasureModuleType;
import com.nd.ele.android.measure.problem.qti.data.model.QtiQuizIdInfo;
import com.nd.hy.android.problem.extras.model.AnswerCardInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Description：缓存管理
 */
public class QtiCacheManager implements Serializable{

    private static QtiCacheManager mInstance;

    private MeasureProblemConfig mMeasureProblemConfig;
    private HashMap<Integer, QtiQuizIdInfo> mQuizIdInfoMap;
    private ArrayList<AnswerCardInfo> mAnswerCardInfoList;
    private ArrayList<AnswerCardInfo> mErrorAnswerCardInfoList;

    /**
     * 引入路径
     */
    private String mRefPath;

    /**
     * 项目编号
     */
    private String mProjectCode;

    public static QtiCacheManager getInstance() {

        if (mInstance == null) {
            synchronized (QtiCacheManager.class) {
                // The null check is repeated inside the lock so two threads that both pass the
                // first check still create only one object.
                if (mInstance == null) {
                    mInstance = new QtiCacheManager();
                }
            }
        }
        return mInstance;
    }

    public static void setInstance(QtiCacheManager instance) {
        mInstance = instance;
    }

    public static void clearCache() {
        mInstance = null;
    }

    public MeasureProblemConfig getMeasureProblemConfig() {
        return mMeasureProblemConfig;
    }

    public void setMeasureProblemConfig(MeasureProblemConfig measureProblemConfig) {
        mMeasureProblemConfig = measureProblemConfig;
    }

    /**
     * Requires setMeasureProblemConfig to have been called first, because the config is
     * dereferenced without a null check.
     */
    public MeasureModuleType getMeasureType() {
        return mMeasureProblemConfig.getMeasureModuleType();
    }

    public HashMap<Integer, QtiQuizIdInfo> getQuizIdInfoMap() {
        return mQuizIdInfoMap;
    }

    public void putQuizId(Integer key, QtiQuizIdInfo quizIdInfo) {
        if (mQuizIdInfoMap == null) {
            mQuizIdInfoMap = new HashMap<>();
        }
        mQuizIdInfoMap.put(key, quizIdInfo);
    }

    public int getQuizIdMapSize() {
        // Returns 0 rather than failing when no id has been put yet.
        return mQuizIdInfoMap == null ? 0 : mQuizIdInfoMap.size();
    }

    public ArrayList<AnswerCardInfo> getAnswerCardInfoList() {
        return mAnswerCardInfoList;
    }

    public void addAnswerCardInfo(AnswerCardInfo answerCardInfo) {
        if (mAnswerCardInfoList == null) {
            mAnswerCardInfoList = new ArrayList<>();
        }
        mAnswerCardInfoList.add(answerCardInfo);
    }

    public void addErrorAnswerCardInfo(AnswerCardInfo answerCardInfo) {
        if (mErrorAnswerCardInfoList == null) {
            mErrorAnswerCardInfoList = new ArrayList<>();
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

    public String getProjectCode() {
        return mProjectCode;
    }

    public void setProjectCode(String projectCode) {
        mProjectCode = projectCode;
    }


}
