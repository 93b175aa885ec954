/*
 * Holds per-exam state in one process-wide instance: the exam configuration, preloaded upload
 * info, a map from Integer keys to quiz ids, and the answer-card and wrong-answer-card lists.
 * create sets the configuration and restores the cached values from a Bundle. onSaveInstanceState
 * writes them back under the same keys, so the two must stay in step. clearCache empties the
 * cached data but keeps the configuration. Several getters read the configuration directly, so
 * create or setMeasureProblemConfig has to run before them.
 */
package com.nd.ele.android.measure.problem.manager;

import android.os.Bundle;

import com.nd.ele.android.measure.problem.common.config.MeasureProblemConfig;
import com.nd.ele.android.measure.problem.common.type.MeasureModuleType;
import com.nd.hy.android.ele.exam.data.model.UploadInfo;
import com.nd.hy.android.ele.exam.data.model.body.WrongQuestionBody;
import com.nd.hy.android.problem.extras.model.AnswerCardInfo;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 缓存管理
 */
public class ExamCacheManager {
    private static ExamCacheManager mInstance;

    //答题页预加载信息缓存
    private UploadInfo mUploadInfo; //预加载服务信息
    private HashMap<Integer, String> mQuizIdMap; //所有试题Id列表

    //答题卡信息
    private ArrayList<AnswerCardInfo> mAnswerCardInfoList; // 所有答题信息
    private ArrayList<AnswerCardInfo>  mErrorAnswerCardInfoList; //所有错题信息

    //考试配置
    private MeasureProblemConfig mMeasureProblemConfig;
    private boolean mIsVideoExercise;

    /**
     * The instance is created lazily and checked again inside the lock, so concurrent first calls
     * still create only one.
     */
    public static ExamCacheManager getInstance() {
        if (mInstance == null) {
            synchronized (ExamCacheManager.class) {
                if (mInstance == null) {
                    mInstance = new ExamCacheManager();
                }
            }
        }

        return mInstance;
    }

    public void create(MeasureProblemConfig measureProblemConfig, Bundle bundle) {
        // The configuration is replaced even when there is no bundle to restore from.
        mMeasureProblemConfig = measureProblemConfig;

        // With a bundle, each field takes the stored value, and becomes null if that key was never
        // saved. The list getters can therefore return null until something is added.
        if (bundle != null) {
            mUploadInfo = (UploadInfo) bundle.getSerializable("UPLOAD_INFO");
            //noinspection unchecked
            mQuizIdMap = (HashMap<Integer, String>) bundle.getSerializable("QUIZ_ID_MAP");
            mAnswerCardInfoList = (ArrayList<AnswerCardInfo>) bundle.getSerializable("ANSWER_CARD_INFO_LIST");
            mErrorAnswerCardInfoList = (ArrayList<AnswerCardInfo>) bundle.getSerializable("ERROR_ANSWER_CARD_INFO_LIST");
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        if (outState != null) {
            outState.putSerializable("UPLOAD_INFO", mUploadInfo);
            outState.putSerializable("QUIZ_ID_MAP", mQuizIdMap);
            outState.putSerializable("ANSWER_CARD_INFO_LIST", mAnswerCardInfoList);
            outState.putSerializable("ERROR_ANSWER_CARD_INFO_LIST", mErrorAnswerCardInfoList);
        }
    }

    public void clearCache() {
        mUploadInfo = null;
        // The collections are reset to empty rather than null, so getters return empty after a
        // clear. The configuration is not cleared.
        mQuizIdMap = new HashMap<>();
        mAnswerCardInfoList = new ArrayList<>();
        mErrorAnswerCardInfoList = new ArrayList<>();
    }

    //========================考试端开放给业务侧的参数==========================
    /** 设置考试配置 */
    public void setMeasureProblemConfig(MeasureProblemConfig config) {
        mMeasureProblemConfig = config;
    }

    public MeasureModuleType getMeasureType() {
        // Requires a configuration to have been set.
        return mMeasureProblemConfig.getMeasureModuleType();
    }

    /** 返回是否禁止上传 */
    public boolean isForbidUpload() {
        // False when no configuration has been set.
        return mMeasureProblemConfig != null && mMeasureProblemConfig.isForbidUpload();
    }

    public UploadInfo getUploadInfo() {
        return mUploadInfo;
    }

    public void setUploadInfo(UploadInfo mUploadInfo) {
        this.mUploadInfo = mUploadInfo;
    }

    public String getUploadSession() {
        return mUploadInfo == null ? null : this.mUploadInfo.getSession();
    }

    public String getUploadPath() {
        return mUploadInfo == null ? null : this.mUploadInfo.getPath();
    }

    public HashMap<Integer, String> getQuizIdMap() {
        return mQuizIdMap;
    }

    public void putQuizId(Integer key, String quizId) {
        // Creates the map lazily because create may have left it null. Putting an existing key
        // replaces the earlier id.
        if(this.mQuizIdMap == null) {
            mQuizIdMap = new HashMap<>();;
        }
        this.mQuizIdMap.put(key, quizId);
    }

    public int getQuizIdMapSize() {
        // Returns 0 when the map was never created.
        return mQuizIdMap == null ? 0 : mQuizIdMap.size();
    }

    public ArrayList<AnswerCardInfo> getAnswerCardInfoList() {
        return mAnswerCardInfoList;
    }

    public void addAnswerCardInfo(AnswerCardInfo answerCardInfo) {
        // The list is created on first add, for the same reason as in putQuizId.
        if(mAnswerCardInfoList == null) {
            mAnswerCardInfoList = new ArrayList();
        }
        this.mAnswerCardInfoList.add(answerCardInfo);
    }

    public void addErrorAnswerCardInfo(AnswerCardInfo errorAnswerCardInfo) {
        if(mErrorAnswerCardInfoList == null) {
            mErrorAnswerCardInfoList = new ArrayList();
        }
        this.mErrorAnswerCardInfoList.add(errorAnswerCardInfo);
    }

    public ArrayList<AnswerCardInfo> getErrorAnswerCardInfoList() {
        return mErrorAnswerCardInfoList;
    }

    public boolean isVideoExercise() {
        // Worked out from the configuration on each call: true only when a video problem config is
        // present.
        return mMeasureProblemConfig != null && mMeasureProblemConfig.getVideoProblemConfig() != null;
    }

    public WrongQuestionBody.Source getWrongQuestionSourse() {
        // Requires a configuration to have been set.
        return mMeasureProblemConfig.getSource();
    }

    public MeasureProblemConfig getMeasureProblemConfig() {
        return mMeasureProblemConfig;
    }
}
