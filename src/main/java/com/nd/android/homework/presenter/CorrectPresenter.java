/*
 * Loads the data for the correction screen and keeps the teacher's annotations current.
 * loadQuestionAnswer fetches the correction info once and shows the subjective questions beside
 * the per-answer list CorrectUtils derives from them. It then parses the annotations JSON.
 * refreshAnnotationInfo repeats the same fetch but updates only the annotations. parseAnnotations
 * serves both methods and turns missing input into null. The ObjectMapperUtils field is filled by
 * field injection after construction, so parsing only works once injection has run.
 */
package com.nd.android.homework.presenter;

import android.text.TextUtils;

import com.nd.android.homework.base.BasePresenter;
import com.nd.android.homework.contract.CorrectView;
import com.nd.android.homework.model.HomeworkRepository;
import com.nd.android.homework.model.dto.AnnotationsWrapper;
import com.nd.android.homework.model.remote.response.CorrectInfoResponse;
import com.nd.android.homework.utils.CorrectUtils;
import com.nd.sdp.android.webstorm.utils.ObjectMapperUtils;
import com.nd.smartcan.frame.command.CommandCallback;

import javax.inject.Inject;

/**
 * 批改页：取作业的主观题与学生作答（转成逐份作答的列表），以及老师已做的批注
 */
public class CorrectPresenter extends BasePresenter<CorrectView> {

    /**
     * Set by the members injector, not the constructor. parseAnnotations checks it for null and
     * yields no annotations until it is set.
     */
    @Inject
    ObjectMapperUtils mObjectMapperUtils;

    private final HomeworkRepository mHomeworkRepository;
    private final CorrectUtils mCorrectUtils;

    @Inject
    public CorrectPresenter(HomeworkRepository homeworkRepository, CorrectUtils correctUtils) {
        mHomeworkRepository = homeworkRepository;
        mCorrectUtils = correctUtils;
    }

    public void loadQuestionAnswer(String homeworkId, String versionName) {
        if (isViewAttached()) {
            getView().showLoadingDialog();
        }
        mHomeworkRepository.getCorrectInfo(homeworkId, versionName, new CommandCallback<CorrectInfoResponse>() {
            @Override
            public void onSuccess(CorrectInfoResponse result) {
                if (!isViewAttached()) {
                    return;
                }
                getView().hideLoadingDialog();
                // When there is no response or no directives, both lists are passed as null and
                // the annotations are left untouched, so the view must accept nulls.
                if (result == null || result.directives == null) {
                    getView().showCorrectList(null, null);
                    return;
                }
                // The same directives list feeds both arguments: the raw questions, and
                // CorrectUtils' conversion of them into a list of student answers.
                getView().showCorrectList(result.directives,
                        mCorrectUtils.transDirectivesQuestionWrapperList2StudentAnswerList(result.directives));
                getView().setAnnotationsList(parseAnnotations(result));
            }

            @Override
            public void onFail(Exception e) {
                e.printStackTrace();
                if (isViewAttached()) {
                    getView().hideLoadingDialog();
                }
            }
        });
    }

    /**
     * 批注提交后重新取批注
     */
    public void refreshAnnotationInfo(String homeworkId, String versionName) {
        // No loading dialog here, and no view update on failure, so a failed refresh leaves the
        // current annotations showing.
        mHomeworkRepository.getCorrectInfo(homeworkId, versionName, new CommandCallback<CorrectInfoResponse>() {
            @Override
            public void onSuccess(CorrectInfoResponse result) {
                if (isViewAttached()) {
                    getView().setAnnotationsList(parseAnnotations(result));
                }
            }

            @Override
            public void onFail(Exception e) {
                e.printStackTrace();
            }
        });
    }

    private AnnotationsWrapper parseAnnotations(CorrectInfoResponse result) {
        // Returns null for a missing response, a null or empty annotations string, or a mapper
        // that has not been injected yet. TextUtils.isEmpty treats null and empty alike.
        if (result == null || TextUtils.isEmpty(result.annotations) || mObjectMapperUtils == null) {
            return null;
        }
        return mObjectMapperUtils.readValue(result.annotations, AnnotationsWrapper.class);
    }
}
