/*
 * Holds one page of questions read by Jackson from "total" and "items". Each item is a
 * QuestionItem with a question's text, author, target, counts, follow state, biz link fields and
 * attached pictures. The page's list accessors copy in both directions, while QuestionItem's
 * accessors store and return references directly. Four QuestionItem fields, firstModuleName,
 * secondModuleName, index and bizDataBean, have no JSON key of their own, and index starts at -1.
 */
package com.nd.hy.android.sdp.qa.view.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class QuestionList implements Serializable {


    /**
     * A separate value from the list, never computed from it, so getTotal and the list's size can
     * differ.
     */
    @JsonProperty("total")
    private int total;
    @JsonProperty("items")
    private List<QuestionItem> questionItemList;

    public QuestionList() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * Stores a copy, so later changes to the argument list do not reach this page. A null argument
     * leaves the list null rather than empty.
     */
    public void setQuestionItemList(List<QuestionItem> questionItemList) {
        if (questionItemList == null) {
            this.questionItemList = null;
        } else {
            this.questionItemList = new ArrayList<>(questionItemList);
        }
    }

    /**
     * A shallow copy: adding or removing elements in the result leaves this page unchanged, but
     * the QuestionItem objects are the same instances, so editing one through the copy edits the
     * page's item.
     */
    public List<QuestionItem> getQuestionItemList() {
        return questionItemList == null ? null : new ArrayList<>(questionItemList);
    }

    /**
     * One question as read from the JSON, plus fields that are set only through setters. Every
     * field has a plain getter and setter with no checks, so values are exactly what Jackson or
     * the caller supplied.
     */
    public static class QuestionItem implements Serializable {
        @JsonProperty("id")
        private String questionId;
        @JsonProperty("title")
        private String title;
        @JsonProperty("content")
        private String content;
        @JsonProperty("target_name")
        private String targetName;
        /**
         * The author's numeric id, read from "create_user" into uid. userInfo, from
         * "display_user", is a separate object with no link to this value.
         */
        @JsonProperty("create_user")
        private long uid;
        @JsonProperty("target_id")
        private String targetId;//内容模块醒目 跟targetName对应

        @JsonProperty("display_user")
        private UcUserInfo userInfo;//用户信息

        @JsonProperty("accepted_answer_id")
        private String acceptedAnswerId;
        @JsonProperty("last_answer_time")
        private Date lastAnswerTime;
        @JsonProperty("create_time")
        private Date createTime;
        /**
         * The Java names differ from the JSON keys: "answer_count" maps to replyCount and
         * "is_current_user_answer" to isCurUserReply, so rename the annotation strings only
         * together with the server format.
         */
        @JsonProperty("answer_count")
        private int replyCount;
        @JsonProperty("course_name")
        private String courseName;
        @JsonProperty("is_current_user_answer")
        private boolean isCurUserReply;
        /**
         * Read from "count_question_by_month". A primitive int, so it is 0 when the key is
         * missing.
         */
        @JsonProperty("count_question_by_month")
        private int curMonthCounts;
        /**
         * Primitive follow state and count. setIs_current_user_follow and setFollow_count change
         * them independently, so callers must update both together to keep them consistent.
         */
        @JsonProperty("is_current_user_follow")
        private boolean is_current_user_follow;
        @JsonProperty("follow_count")
        private int follow_count;

        @JsonProperty("context_id")
        private String contextId;
        @JsonProperty("biz_url")
        private String bizUrl;
        @JsonProperty("biz_param")
        private String bizParam;
        @JsonProperty("biz_view")
        private String bizView;
        /**
         * Stored and returned by reference through the accessors, with no copy.
         */
        @JsonProperty("attach_pictures")
        private List<AttachImageUrl> attachImageUrls;
        /**
         * biz_data stays the raw string from the JSON. Nothing in this class turns it into
         * bizDataBean, so the two fields are set independently, and bizDataBean stays null until
         * setBizDataBean is called.
         */
        @JsonProperty("biz_data")
        private String biz_data;
        private String firstModuleName;//一级模块
        private String secondModuleName;//二级模块
        /**
         * -1 is the starting value, so an item whose setIndex was never called can be told apart
         * from one at index 0.
         */
        private int index = -1;//索引
        /**
         * Binding depends on this exact key string, "resourse_name"; changing the annotation text
         * would stop the field from being filled.
         */
        @JsonProperty("resourse_name")
        private String resourse_name;
        private BizData bizDataBean;

        public QuestionItem() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public boolean is_current_user_follow() {
            return is_current_user_follow;
        }

        public void setIs_current_user_follow(boolean is_current_user_follow) {
            this.is_current_user_follow = is_current_user_follow;
        }

        public void setTargetName(String targetName) {
            this.targetName = targetName;
        }

        public void setAcceptedAnswerId(String acceptedAnswerId) {
            this.acceptedAnswerId = acceptedAnswerId;
        }

        public int getFollow_count() {
            return follow_count;
        }

        public void setFollow_count(int follow_count) {
            this.follow_count = follow_count;
        }

        public void setContextId(String contextId) {
            this.contextId = contextId;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setCourseName(String courseName) {
            this.courseName = courseName;
        }

        public String getAcceptedAnswerId() {
            return acceptedAnswerId;
        }


        public String getContextId() {
            return contextId;
        }

        public String getTitle() {
            return title;
        }

        public String getCourseName() {
            return courseName;
        }

        public String getQuestionId() {
            return questionId;
        }

        public long getUid() {
            return uid;
        }

        public String getTargetId() {
            return targetId;
        }

        public String getTargetName() {
            return targetName;
        }

        /**
         * Returns the same targetName as getTargetName, so setTargetName changes what both methods
         * return.
         */
        public String getFrom() {
            return targetName;
        }

        public String getContent() {
            return content;
        }

        public int getReplyCount() {
            return replyCount;
        }

        public int getCurMonthCounts() {
            return curMonthCounts;
        }

        public UcUserInfo getUserInfo() {
            return userInfo;
        }

        public boolean isCurUserReply() {
            return isCurUserReply;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setReplyCount(int replyCount) {
            this.replyCount = replyCount;
        }

        /**
         * Writes isCurUserReply, which the JSON fills from "is_current_user_answer".
         */
        public void setCurUserReply(boolean curUserReply) {
            isCurUserReply = curUserReply;
        }

        public Date getCreateTime() {
            return createTime;
        }

        public String getFirstModuleName() {
            return firstModuleName;
        }

        public String getSecondModuleName() {
            return secondModuleName;
        }

        public void setQuestionId(String questionId) {
            this.questionId = questionId;
        }

        public void setUid(long uid) {
            this.uid = uid;
        }

        public void setTargetId(String targetId) {
            this.targetId = targetId;
        }

        public void setCreateTime(Date createTime) {
            this.createTime = createTime;
        }

        public void setCurMonthCounts(int curMonthCounts) {
            this.curMonthCounts = curMonthCounts;
        }

        public void setUserInfo(UcUserInfo userInfo) {
            this.userInfo = userInfo;
        }


        public void setFirstModuleName(String firstModuleName) {
            this.firstModuleName = firstModuleName;
        }

        public void setSecondModuleName(String secondModuleName) {
            this.secondModuleName = secondModuleName;
        }

        public Date getLastAnswerTime() {
            return lastAnswerTime;
        }

        public void setLastAnswerTime(Date lastAnswerTime) {
            this.lastAnswerTime = lastAnswerTime;
        }

        public String getBizUrl() {
            return bizUrl;
        }

        public void setBizUrl(String bizUrl) {
            this.bizUrl = bizUrl;
        }


        public String getBizParam() {
            return bizParam;
        }

        public void setBizParam(String bizParam) {
            this.bizParam = bizParam;
        }

        public String getBizView() {
            return bizView;
        }

        public void setBizView(String bizView) {
            this.bizView = bizView;
        }

        /**
         * Returns the held list itself, so changes made through the result change this item.
         */
        public List<AttachImageUrl> getAttachImageUrls() {
            return attachImageUrls;
        }

        public void setAttachImageUrls(List<AttachImageUrl> attachImageUrls) {
            this.attachImageUrls = attachImageUrls;
        }

        public String getBiz_data() {
            return biz_data;
        }

        public void setBiz_data(String biz_data) {
            this.biz_data = biz_data;
        }

        public String getResourse_name() {
            return resourse_name;
        }

        public void setResourse_name(String resourse_name) {
            this.resourse_name = resourse_name;
        }

        public BizData getBizDataBean() {
            return bizDataBean;
        }

        public void setBizDataBean(BizData bizDataBean) {
            this.bizDataBean = bizDataBean;
        }
    }


}
