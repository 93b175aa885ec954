/*
 * Models one page of answers to a question, filled by Jackson from JSON whose keys are given by
 * the @JsonProperty annotations. The outer class holds a server-reported total and the list of
 * ReplyItem entries. Each ReplyItem holds one answer: its ids, author uid, acceptance flag,
 * timestamps, text, author and target user records (UcUserInfo), link fields, attached pictures,
 * and like and reply counters. ReplyItem also has an index field with no explicit JSON key, which
 * callers set to record a position.
 */
package com.nd.hy.android.sdp.qa.view.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class QuestionReplyList {
    //总数
    @JsonProperty("total")
    private int total;
    //回答列表
    @JsonProperty("items")
    private List<ReplyItem> replyList;

    /**
     * Read directly from the "total" key and never computed from replyList, so it can differ from
     * the size of the list on this page.
     */
    public int getTotal() {
        return total;
    }

    public List<ReplyItem> getReplyList() {
        // Returns a shallow copy, so adding or removing entries in the result leaves replyList
        // unchanged. The ReplyItem objects are still shared, so setters called on them change this
        // page's items. When "items" was absent the result is null rather than an empty list, so
        // callers must check for null.
        return replyList == null ? null : new ArrayList<>(replyList);
    }

    /**
     * One answer entry. Jackson writes the annotated private fields, and the explicit public
     * no-arg constructor gives it an instance to fill.
     */
    public static class ReplyItem implements Serializable {
        //回答ID
        @JsonProperty("id")
        private String replyId;
        //回答创建人uid
        @JsonProperty("create_user")
        private long uid;
        //提问Id
        @JsonProperty("question_id")
        private String questionId;
        //回答是否被采纳
        @JsonProperty("accepted")
        private int accepted;
        //标题
        @JsonProperty("title")
        private String title;
        //回答对象ID
        @JsonProperty("answer_to_id")
        private String answerToId;
        //回答对象
        @JsonProperty("answer_object")
        private String answerObject;


        /**
         * 创建时间
         */
        @JsonProperty("create_time")
        private Date createTime;

        /**
         * 更新时间
         */
        @JsonProperty("update_time")
        private Date updateTime;

        /**
         * 回答详细内容
         */
        @JsonProperty("content")
        private String content;

        /**
         * 创建者信息
         */
        @JsonProperty("display_user")
        private UcUserInfo userInfo;

        /**
         * answerObject 用户信息
         */
        @JsonProperty("answer_display_user")
        private UcUserInfo answerUserInfo;

        /**
         * link schema
         */
        @JsonProperty("biz_url")
        private String bizUrl;

        /**
         * biz param
         */
        @JsonProperty("biz_param")
        private String bizParam;

        /**
         * biz view
         */
        @JsonProperty("biz_view")
        private String bizView;

        /**
         * photos
         */
        @JsonProperty("attach_pictures")
        private List<AttachImageUrl> attachImageUrls;
        /**
         * 当前登录用户是否已经点赞
         */
        @JsonProperty("is_current_user_like")
        private boolean is_current_user_like;

        /**
         * 该回答下的点赞数
         */
        @JsonProperty("like_count")
        private int like_count;
        /**
         * 该回答下的回复数
         */
        @JsonProperty("reply_count")
        private int reply_count;


        /**
         * 索引位置
         */
        private int index;

        public ReplyItem() {
        }

        public int getIndex() {
            return index;
        }

        /**
         * Stores a caller-chosen position. Nothing in this class checks the value against the size
         * of the reply list.
         */
        public void setIndex(int index) {
            this.index = index;
        }

        public void setReplyId(String replyId) {
            this.replyId = replyId;
        }

        public void setUid(long uid) {
            this.uid = uid;
        }

        public void setQuestionId(String questionId) {
            this.questionId = questionId;
        }

        public void setAccepted(int accepted) {
            this.accepted = accepted;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setAnswerToId(String answerToId) {
            this.answerToId = answerToId;
        }

        public void setAnswerObject(String answerObject) {
            this.answerObject = answerObject;
        }

        public void setCreateTime(Date createTime) {
            this.createTime = createTime;
        }

        public void setUpdateTime(Date updateTime) {
            this.updateTime = updateTime;
        }

        public void setUserInfo(UcUserInfo userInfo) {
            this.userInfo = userInfo;
        }

        public void setAnswerUserInfo(UcUserInfo answerUserInfo) {
            this.answerUserInfo = answerUserInfo;
        }

        /**
         * Raw acceptance code from the "accepted" key. Use isAnswerAccepted for the yes/no
         * meaning.
         */
        public int getAccepted() {
            return accepted;
        }

        /**
         * Only the value 1 counts as accepted. For example, 0, 2 or -1 all return false, as does a
         * missing key, which leaves the int at 0.
         */
        public boolean isAnswerAccepted()
        {
            return accepted == 1;
        }

        public String getTitle() {
            return title;
        }

        public String getAnswerToId() {
            return answerToId;
        }

        public String getAnswerObject() {
            return answerObject;
        }

        public Date getCreateTime() {
            return createTime;
        }

        public Date getUpdateTime() {
            return updateTime;
        }

        public UcUserInfo getAnswerUserInfo() {
            return answerUserInfo;
        }

        public String getReplyId() {
            return replyId;
        }

        public long getUid() {
            return uid;
        }

        public String getQuestionId() {
            return questionId;
        }

        public String getContent() {
            return content;
        }

        public UcUserInfo getUserInfo() {
            return userInfo;
        }

        public void setContent(String content) {
            this.content = content;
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
         * Unlike getReplyList, this returns the stored list itself, so changes made by the caller
         * alter this item. The result is null when "attach_pictures" was absent.
         */
        public List<AttachImageUrl> getAttachImageUrls() {
            return attachImageUrls;
        }

        public void setAttachImageUrls(List<AttachImageUrl> attachImageUrls) {
            this.attachImageUrls = attachImageUrls;
        }

        /**
         * False when the "is_current_user_like" key was absent, because the boolean field defaults
         * to false.
         */
        public boolean is_current_user_like() {
            return is_current_user_like;
        }

        public void setIs_current_user_like(boolean is_current_user_like) {
            this.is_current_user_like = is_current_user_like;
        }

        /**
         * 0 when "like_count" was absent. The setter overwrites the count without any range check.
         */
        public int getLike_count() {
            return like_count;
        }

        public void setLike_count(int like_count) {
            this.like_count = like_count;
        }

        /**
         * 0 when "reply_count" was absent.
         */
        public int getReply_count() {
            return reply_count;
        }

        public void setReply_count(int reply_count) {
            this.reply_count = reply_count;
        }
    }
}
