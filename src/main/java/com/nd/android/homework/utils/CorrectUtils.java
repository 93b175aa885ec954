/*
 * Turns the JSON answers that students submitted for teacher-directed questions into a flat list
 * of StudentAnswer rows. parseStudentDirectiveAnswer reads userAnswerJson with the injected
 * ObjectMapperUtils and fills userAnswer. It tries the newer layout first, with text and attaches
 * inside answers, and falls back to the older layout, where answers is the list itself. The
 * conversion method runs that parser on each student answer of each question and groups the
 * entries by media type. Each image becomes its own row, while text, video, audio and other files
 * are bundled after the images into one composite row of type 4; rows of one student answer get
 * 1-based sub-indices.
 */
package com.nd.android.homework.utils;

import android.text.TextUtils;

import com.nd.android.homework.model.dto.DirectivesAnswerWrapper;
import com.nd.android.homework.model.dto.DirectivesQuestionWrapper;
import com.nd.android.homework.model.dto.StudentAnswer;
import com.nd.android.homework.model.dto.StudentDirectiveAnswer;
import com.nd.sdp.android.webstorm.utils.ObjectMapperUtils;
import com.nd.smartcan.commons.util.language.StringUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Created by CorrectUtils_Factory; the constructor is the injection point and receives the JSON
 * mapper.
 */
public class CorrectUtils {
    private ObjectMapperUtils mObjectMapperUtils;

    @Inject
    public CorrectUtils(ObjectMapperUtils objectMapperUtils) {
        mObjectMapperUtils = objectMapperUtils;
    }

    /**
     * Matches the newer JSON layout; its fields are public so the mapper can fill them.
     */
    private static class AnswerWrapper {
        public String version;
        public AnswerModel answers;

        private AnswerWrapper() {

        }
    }

    /**
     * Matches the older JSON layout, where answers is directly the list of attachments and there
     * is no text.
     */
    private static class OldVersionAnswerWrapper {
        public List<StudentDirectiveAnswer> answers;

        private OldVersionAnswerWrapper() {

        }
    }

    private static class AnswerModel {
        public String text;
        public List<StudentDirectiveAnswer> attaches;

        private AnswerModel() {

        }
    }

    /**
     * 解析单条作业题目，用户答案json字符串
     */
    public void parseStudentDirectiveAnswer(DirectivesAnswerWrapper directivesAnswerWrapper) {
        // 答案Json字符串不为空
        if (!StringUtils.isEmpty(directivesAnswerWrapper.userAnswerJson)) {
            // When userAnswerJson is empty, none of the branches run and userAnswer keeps whatever
            // it held before.
            AnswerWrapper answerWrapper = mObjectMapperUtils.readValue(directivesAnswerWrapper.userAnswerJson,
                    AnswerWrapper.class);
            // A null answers object or a null attaches list falls back to the
            // old format.
            if (answerWrapper != null && answerWrapper.answers != null && answerWrapper.answers.attaches != null) {
                // The parsed attaches list itself becomes userAnswer, and any text is inserted at
                // index 0 as a mediaType 5 entry. For example, text "see photo" with two
                // attachments gives three entries, with the text first.
                directivesAnswerWrapper.userAnswer = answerWrapper.answers.attaches;
                if (!TextUtils.isEmpty(answerWrapper.answers.text)) {
                    StudentDirectiveAnswer textAnswer = new StudentDirectiveAnswer();
                    textAnswer.mediaType = 5;
                    textAnswer.name = answerWrapper.answers.text;
                    directivesAnswerWrapper.userAnswer.add(0, textAnswer);
                }
                // Set even when text is empty or null, so answerDesStr always follows the newer
                // layout's text.
                directivesAnswerWrapper.answerDesStr = answerWrapper.answers.text;
            } else {
                OldVersionAnswerWrapper oldVersionAnswerWrapper = mObjectMapperUtils.readValue(directivesAnswerWrapper.userAnswerJson,
                        OldVersionAnswerWrapper.class);
                // The older layout has no text field, so answerDesStr is not touched on this path.
                directivesAnswerWrapper.userAnswer = oldVersionAnswerWrapper.answers;
            }
        }
    }

    /**
     * 把老师答疑问题大体转成，StudentAnswer格式
     */
    public List<StudentAnswer> transDirectivesQuestionWrapperList2StudentAnswerList(
            List<DirectivesQuestionWrapper> directives) {
        // The grouping lists below are reused for every student answer and cleared at the start of
        // each. Their rows are copied into studentAnswers by addAll before the next clear.
        List<StudentAnswer> studentAnswers = new ArrayList<>();
        List<StudentAnswer> tempAnswers = new ArrayList<>();
        List<StudentAnswer> textAnswers = new ArrayList<>();
        List<StudentAnswer> imageAnswers = new ArrayList<>();
        List<StudentAnswer> videoAnswers = new ArrayList<>();
        List<StudentAnswer> audioAnswers = new ArrayList<>();
        List<StudentAnswer> attachAnswers = new ArrayList<>();
        for (int i = 0; i < directives.size(); i++) {
            DirectivesQuestionWrapper question = directives.get(i);
            if (question != null && question.answers != null && question.answers.size() > 0) {
                for (int j = 0; j < question.answers.size(); j++) {
                    DirectivesAnswerWrapper student = question.answers.get(j);
                    if (student == null) {
                        continue;
                    }
                    // 解析json结构答案
                    parseStudentDirectiveAnswer(student);
                    // A student answer with no entries produces no rows at all, not even an empty
                    // composite.
                    if (student.userAnswer == null || student.userAnswer.size() <= 0) {
                        // 答案文件为空，不展示
                        continue;
                    }

                    tempAnswers.clear();
                    textAnswers.clear();
                    imageAnswers.clear();
                    videoAnswers.clear();
                    audioAnswers.clear();
                    attachAnswers.clear();

                    // 问题-答案 1:n
                    for (int k = 0; k < student.userAnswer.size(); k++) {
                        StudentDirectiveAnswer answer = student.userAnswer.get(k);
                        // 答案
                        StudentAnswer sa = new StudentAnswer();
                        sa.questionId = question.subTemplateDetailId;
                        sa.questionTitle = question.questionTitle;

                        sa.subCardDetailId = student.subCardDetailId;
                        sa.stuHomeworkId = student.stuHomeworkId;
                        sa.correctMode = student.correctMode;
                        // 批改模式非0，不能切换批改方式
                        if (sa.correctMode > 0) {
                            sa.canChangeCorrectMode = false;
                        } else {
                            sa.canChangeCorrectMode = true;
                        }
                        sa.userId = student.userId;
                        sa.userName = student.userName;

                        sa.answerTitle = answer.name;
                        sa.answerType = answer.mediaType;
                        sa.answerUrl = answer.url;
                        sa.fileSize = answer.size;
                        sa.answerId = answer.id;
                        sa.mediaDuration = answer.duration;
                        sa.correctStatus = student.flowStatus;
                        sa.resultStatus = student.status;

                        //答案按类型归组放入不同的列表
                        if (5 == sa.answerType) {
                            textAnswers.add(sa);
                        } else if (0 == sa.answerType) {
                            imageAnswers.add(sa);
                        } else if (2 == sa.answerType) {
                            videoAnswers.add(sa);
                        } else if (1 == sa.answerType) {
                            audioAnswers.add(sa);
                        } else {
                            attachAnswers.add(sa);
                        }
                    }

                    // The composite row copies only student-level fields and answerDesStr; its
                    // per-file details live in avaAnswerList.
                    StudentAnswer avaAnswer = new StudentAnswer();
                    avaAnswer.questionId = question.subTemplateDetailId;
                    avaAnswer.questionTitle = question.questionTitle;

                    avaAnswer.subCardDetailId = student.subCardDetailId;
                    avaAnswer.stuHomeworkId = student.stuHomeworkId;
                    avaAnswer.correctMode = student.correctMode;
                    // 批改模式非0，不能切换批改方式
                    if (avaAnswer.correctMode > 0) {
                        avaAnswer.canChangeCorrectMode = false;
                    } else {
                        avaAnswer.canChangeCorrectMode = true;
                    }
                    avaAnswer.userId = student.userId;
                    avaAnswer.userName = student.userName;

                    avaAnswer.correctStatus = student.flowStatus;
                    avaAnswer.resultStatus = student.status;
                    avaAnswer.answerDesStr = student.answerDesStr;

                    avaAnswer.answerType = 4;
                    avaAnswer.avaAnswerList = new ArrayList<>();
                    // Inside the composite, entries keep the order text, video, audio, then other
                    // attachments, whatever their original order.
                    avaAnswer.avaAnswerList.addAll(textAnswers);
                    avaAnswer.avaAnswerList.addAll(videoAnswers);
                    avaAnswer.avaAnswerList.addAll(audioAnswers);
                    avaAnswer.avaAnswerList.addAll(attachAnswers);

                    tempAnswers.addAll(imageAnswers);
                    // The composite is added only when there is at least one non-image entry, so
                    // an images-only answer yields just the image rows.
                    if (!avaAnswer.avaAnswerList.isEmpty()) {
                        tempAnswers.add(avaAnswer);
                    }

                    // tempAnswers cannot be empty here, because every entry of a non-empty
                    // userAnswer lands either in the image rows or in the composite. The last row,
                    // which is the composite when present, is marked final.
                    tempAnswers.get(tempAnswers.size() - 1).isFinalAnswer = true;
                    // With two images and one text entry, tempAnswers is [image, image,
                    // composite], so the rows get indices 1, 2 and 3 with a total of 3.
                    int totalSubAnswer = tempAnswers.size();
                    //多个答案给标识,子索引
                    for (int subIndex = 0; subIndex < totalSubAnswer; subIndex++) {
                        StudentAnswer tempSa = tempAnswers.get(subIndex);
                        tempSa.subAnswerIndex = subIndex + 1;
                        tempSa.subAnswerTotal = totalSubAnswer;
                    }

                    studentAnswers.addAll(tempAnswers);
                }
            }
        }

        return studentAnswers;
    }
}
