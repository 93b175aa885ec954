/*
 * Loads a student's study statistics for the StudyView in two stages, a summary request and then a
 * detail request. loadClasswork fetches per-subject classwork statistics and adds a combined entry
 * when no subject is selected; on success it starts loadClassworkList. loadHomework picks a
 * progress request or a correct-rate request by date type, shows the parsed result and then starts
 * loadHomeworkList. The summary requests own the loading dialog, while the detail requests run
 * without it and use the shared mPageSize and mPageNum.
 */
package com.nd.android.homework.presenter;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.nd.android.homework.base.BasePresenter;
import com.nd.android.homework.contract.StudyView;
import com.nd.android.homework.model.HomeworkRepository;
import com.nd.android.homework.model.dto.HomeworkCorrectRateSum;
import com.nd.android.homework.model.dto.HomeworkProgress;
import com.nd.android.homework.model.dto.StudyClassworkStatistics;
import com.nd.android.homework.model.remote.response.StudyClassworkStatisticsDetailResponse;
import com.nd.android.homework.model.remote.response.StudyClassworkStatisticsResponse;
import com.nd.android.homework.model.remote.response.StudyHomeworkStatisticsDetailResponse;
import com.nd.android.homework.utils.StudyUtils;
import com.nd.smartcan.frame.command.CommandCallback;

import javax.inject.Inject;

public class StudyPresenter extends BasePresenter<StudyView> {

    private HomeworkRepository mHomeworkRepository;
    private static final String TAG = "StudyPresenter";

    /**
     * Page 1 with a page size of 100000 returns the whole detail list in a single page, for any
     * list up to that length.
     */
    private int mPageSize = 100000;
    private int mPageNum = 1;

    @Inject
    public StudyPresenter(HomeworkRepository homeworkRepository) {
        this.mHomeworkRepository = homeworkRepository;
    }

    public void loadClasswork(final long studentId,final String subjectCode,String dateType) {
        Log.d(TAG, "--loadClasswork");
        // A non-positive student id counts as no data, so no request is made and no loading dialog
        // appears.
        if(studentId <= 0) {
            getView().showNoData();
            return;
        }
        getView().showLoadingDialog();
        mHomeworkRepository.getStudyClassworkStatistics(studentId,subjectCode,dateType ,new CommandCallback<StudyClassworkStatisticsResponse>() {
            @Override
            public void onSuccess(StudyClassworkStatisticsResponse result) {
                // A null result, a null list or an empty list all lead to showNoData.
                if(result != null && result.items != null && result.items.size() > 0) {
                    // This summary entry has an empty subject code. Its counts are summed across
                    // subjects, and its rate is averaged over them.
                    StudyClassworkStatistics all = new StudyClassworkStatistics();
                    all.subjectCode = "";
                    all.subjectName = "全部";
                    for (StudyClassworkStatistics studyClassworkStatistics : result.items) {
                        all.rightCount += studyClassworkStatistics.rightCount;
                        all.wrongCount += studyClassworkStatistics.wrongCount;
                        all.allCount += studyClassworkStatistics.allCount;
                        all.unknownCount += studyClassworkStatistics.unknownCount;
                        all.rate += studyClassworkStatistics.rate;
                    }
                    // The rate is the plain mean of the per-subject rates, not weighted by
                    // question counts: rates of 80 and 60 give 70, whatever each subject's
                    // allCount is.
                    all.rate /= result.items.size();

                    // The summary entry is inserted at index 0 only when no subject is selected,
                    // so it becomes the first entry of the full list.
                    if(TextUtils.isEmpty(subjectCode)) {
                        result.items.add(0, all);
                    }
                    Log.d(TAG, "--Classwork列表包含数据条数：" + result.items.size());
                    // Details are requested only after the statistics come back non-empty, and
                    // they use the same filters.
                    loadClassworkList(studentId,subjectCode,dateType,mPageSize,mPageNum);
                    getView().showClasswork(subjectCode,result.items);

                }else {
                    getView().showNoData();
                    Log.d(TAG, "--取不到[studentId = " + studentId + ", subjectCode = " + subjectCode + "]课堂练习列表");
                }
                getView().hideLoadingDialog();
            }

            @Override
            public void onFail(Exception e) {
                getView().hideLoadingDialog();
                getView().showNoData();
                Log.e(TAG, "--取[studentId = " + studentId + ", subjectCode = " + subjectCode + "]课堂练习列表失败！\n" + e.getMessage());
                e.printStackTrace();
            }
        });
    }

    public void loadClassworkList(long studentId,String subjectCode,String statTimeType,int pageSize,int pageNum) {
        mHomeworkRepository.getStudyClassworkStatisticsDetail(studentId, subjectCode,statTimeType, pageSize, pageNum, new CommandCallback<StudyClassworkStatisticsDetailResponse>() {
            @Override
            public void onSuccess(StudyClassworkStatisticsDetailResponse result) {
                // The view is updated only when details exist; an empty response or a failure
                // leaves the classwork list as it was.
                if(result != null && result.items != null && result.items.size() > 0) {
                    getView().showClassworkList(subjectCode,"",result.items);
                }else {
                    Log.d(TAG, "--取不到[studentId = " + studentId + ", subjectCode = " + subjectCode + "]课堂练习列表");
                }
            }

            @Override
            public void onFail(Exception e) {
                Log.e(TAG, "--取[studentId = " + studentId + ", subjectCode = " + subjectCode + "]课堂练习列表失败！");
                e.printStackTrace();
            }
        });
    }

    /**
     * dateType must be non-null because equals is called on it directly.
     */
    public void loadHomework(long studentId,String subjectCode, @NonNull String dateType) {
        Log.d(TAG, "--loadHomework");
        getView().showLoadingDialog();
        // The value "today" selects the homework progress request. Any other date type goes to the
        // correct-rate request, which also receives dateType.
        if(dateType.equals("today")) {
            mHomeworkRepository.getHomeworkProgress(studentId, "",subjectCode, new CommandCallback<HomeworkProgress>() {
                @Override
                public void onSuccess(HomeworkProgress result) {
                    // StudyUtils turns either response type into the list shown for the selected
                    // subject. The detail list is requested only after this succeeds.
                    getView().showHomework(subjectCode, StudyUtils.getInstance().parseHomeworkList(result,subjectCode));
                    loadHomeworkList(studentId,subjectCode,dateType,mPageSize,mPageNum);
                    getView().hideLoadingDialog();
                }

                @Override
                public void onFail(Exception e) {
                    // A failed summary request only closes the dialog, and no detail list is
                    // requested.
                    getView().hideLoadingDialog();
                    e.printStackTrace();
                }
            });
        }else {
            mHomeworkRepository.getTodayHomeworkCorrectList(studentId, "","", dateType, subjectCode,new CommandCallback<HomeworkCorrectRateSum>() {
                @Override
                public void onSuccess(HomeworkCorrectRateSum result) {
                    getView().showHomework(subjectCode, StudyUtils.getInstance().parseHomeworkList(result,subjectCode));
                    loadHomeworkList(studentId,subjectCode,dateType,mPageSize,mPageNum);
                    getView().hideLoadingDialog();
                }

                @Override
                public void onFail(Exception e) {
                    getView().hideLoadingDialog();
                    e.printStackTrace();
                }
            });
        }

    }

    public void loadHomeworkList(long studentId,String subjectCode,String statTimeType,int pageSize,int pageNum) {
        mHomeworkRepository.getStudyHomeworkStatisticsDetail(studentId, subjectCode,statTimeType, pageSize, pageNum, new CommandCallback<StudyHomeworkStatisticsDetailResponse>() {
            @Override
            public void onSuccess(StudyHomeworkStatisticsDetailResponse result) {
                if(result != null && result.items != null && result.items.size() > 0) {

                    Log.d(TAG, "--取到[studentId = " + studentId + ", subjectCode = " + subjectCode + "]课后作业列表，size=" + result.items.size());

                    getView().showHomeworkList(subjectCode,"",result.items);

                }else {
                    // An empty response is passed to the view as a null list, unlike the classwork
                    // detail, which leaves the view untouched.
                    getView().showHomeworkList(subjectCode,"",null);
                    Log.d(TAG, "--取不到[studentId = " + studentId + ", subjectCode = " + subjectCode + "]课后作业列表");
                }
            }

            @Override
            public void onFail(Exception e) {
                Log.e(TAG, "--取[studentId = " + studentId + ", subjectCode = " + subjectCode + "]课后作业列表失败！");
                e.printStackTrace();
                // A failed request is also reported as a null list, the same as an empty one.
                getView().showHomeworkList(subjectCode,"",null);
            }
        });
    }
}
