/*
 * The request body for a paged question query. A caller sets the user id, tag filters, sort order
 * and page through the setters, and Jackson writes each field under its snake_case key. The
 * QUESTION_TAGS_ constants are plain strings for tag kinds, spelled in the same snake_case style
 * as the JSON keys.
 */
package com.nd.ele.android.exp.data.model.wq;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class QuestionQueryParam {

    /**
     * 学科标签
     */
    public static final String QUESTION_TAGS_SUBJECT = "subject";
    /**
     * 课程标签
     */
    public static final String QUESTION_TAGS_COURSE = "course";
    /**
     * 题型
     */
    public static final String QUESTION_TAGS_QUESTION_TYPE = "question_type";
    /**
     * 错因标签
     */
    public static final String QUESTION_TAGS_WRONG_REASON = "wrong_reason";
    /**
     * 教材标签
     */
    public static final String QUESTION_TAGS_TEACHING_MATERIAL = "teaching_material";
    /**
     * 章节标签
     */
    public static final String QUESTION_TAGS_CHAPTER = "chapter";
    /**
     * 云练习章节标签
     */
    public static final String QUESTION_TAGS_CLOUD_CHAPTER = "cloud_chapter";
    /**
     * 练习分类标签
     */
    public static final String QUESTION_TAGS_EXERCISE = "exercise";
    /**
     * 作业标签
     */
    public static final String QUESTION_TAGS_HOMEWORK = "homework";
    /**
     * 是否掌握
     */
    public static final String QUESTION_TAGS_IS_MASTERED = "is_mastered";
    /**
     * 关键标记
     */
    public static final String QUESTION_TAGS_IS_MARK_KEY = "is_mark_key";

    /**
     * Left at 0 if never set, since nothing here requires a user id.
     */
    @JsonProperty("user_id")
    private long userId;

    /**
     * Null until set. With Jackson's default settings a null list is written as a JSON null, not
     * left out.
     */
    @JsonProperty("question_tags")
    private List<TagParam> questionTags;

    /**
     * A list, so several SortParam entries can be sent, each pairing a property with a direction.
     */
    @JsonProperty("sort_params")
    private List<SortParam> sortParams;

    /**
     * Defaults to 0 when never set; this class does not fix whether counting starts at 0 or 1.
     */
    @JsonProperty("page_no")
    private int pageNo;

    /**
     * Also defaults to 0 when never set, so a caller should set it before sending the query.
     */
    @JsonProperty("page_size")
    private int pageSize;

    /**
     * All fields start at their defaults: 0 for the numbers and null for both lists.
     */
    public QuestionQueryParam() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public List<TagParam> getQuestionTags() {
        return questionTags;
    }

    public void setQuestionTags(List<TagParam> questionTags) {
        this.questionTags = questionTags;
    }

    public List<SortParam> getSortParams() {
        return sortParams;
    }

    public void setSortParams(List<SortParam> sortParams) {
        this.sortParams = sortParams;
    }

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
