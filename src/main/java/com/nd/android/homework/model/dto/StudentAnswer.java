/*
 * Describes one answer a student gave to a question: its media type and location, correcting mode
 * and status, result, and placement as a sub-answer. The int constants name the values that
 * answerType, correctMode, correctStatus and resultStatus take. An answer may hold further
 * StudentAnswer objects in avaAnswerList, so answers can nest. With no Jackson annotations, any
 * JSON mapping goes by field names.
 */
package com.nd.android.homework.model.dto;

import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.List;

public class StudentAnswer implements Serializable{

	public final static int ANSWER_TYPE_IMAGE = 0;
	public final static int ANSWER_TYPE_AUDIO = 1;
	public final static int ANSWER_TYPE_VIDEO = 2;
	public final static int ANSWER_TYPE_ATTACHMENT = 3;
    public final static int ANSWER_TYPE_AVA_LIST = 4;
    public final static int ANSWER_TYPE_TEXT = 5;//文本答案

	public final static int CORRECT_MODE_LEVEL = 1;//等级
	public final static int CORRECT_MODE_POINTS = 2;//评分
	public final static int CORRECT_MODE_RIGHT_WRONG = 3;//对错

    public final static int CORRECT_STATUS_CORRECTED = 2;//已批改

    //result status
    public final static int RESULT_STATUS_RIGHT = 1;
    public final static int RESULT_STATUS_WRONG = 2;

    //test(exam) result status
	public final static int RESULT_STATUS_EXCELLENT = 1;//优秀
	public final static int RESULT_STATUS_GOOD = 2;//良好
    public final static int RESULT_STATUS_MIDDLE = 3;//中等
	public final static int RESULT_STATUS_PASS = 4;//及格
	public final static int RESULT_STATUS_FAILED = 5;//不及格
    /**
     * Equals RESULT_STATUS_MIDDLE, both 3.
     */
    public final static int RESULT_STATUS_HALF = 3;

	private static final long serialVersionUID = 569974241L;

	public String answerId;
	public String orderNum;
	public String stuHomeworkId;
	public String questionId;
	public int answerType;//答案类型（0—图片类型；1—音频文件；2视频文件）
	public String answerTitle;
	public String answerUrl;
	public long fileSize;//文件大小
	public long mediaDuration;//音视频时长（单位毫秒）

	public int correctMode;//批改模式（1—等级；2—评分；3—对错）
	public int correctStatus;//批改状态

    //单行子作答：子作答在父题中排序 ，多行子作答：子作答在子行中排序
    public String questionTitle;
    public int subAnswerIndex;
    public int subAnswerTotal;//（！=0）才作为子作答处理

    public String subCardDetailId;
    public long userId;
    public String userName;

    public String answerDesStr;//本地答案描述

    public int resultStatus;//对错/试卷下的结果

    public boolean isFinalAnswer = false;//是否是最终答案（区分作答的中间答案）

    public boolean canChangeCorrectMode = true;//是否能修改批改等级（客观题不能修改）

    public List<StudentAnswer> avaAnswerList;//逐题作答包含的作答列表

    public AnnotationDetail annotationDetail;

    public StudentAnswer() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

}
