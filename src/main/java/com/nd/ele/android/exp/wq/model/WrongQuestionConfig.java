/*
 * Carries the filter, sort and paging conditions for a wrong-question query. The nested Builder
 * collects each condition through chained setters, and build copies them into a new config whose
 * fields have getters but no setters. Conditions that are never set stay null, and the page number
 * stays 0.
 */
package com.nd.ele.android.exp.wq.model;

import com.nd.ele.android.exp.data.model.wq.SortParam;
import com.nd.ele.android.exp.data.model.wq.TagParam;

import java.io.Serializable;
import java.util.List;

/**
 * 获取错题本所需条件，使用时请通过 {@link WrongQuestionConfig.Builder} 进行构建
 */
public class WrongQuestionConfig implements Serializable {

    /**
     * 页码
     */
    private int pageNo;

    /**
     * id检索条件
     */
    private List<TagParam> idParam;

    /**
     * 题型检索条件
     */
    private List<TagParam> questionTypeParam;

    /**
     * 错因检索条件
     */
    private List<TagParam> wrongReasonParam;

    /**
     * 已掌握检索条件
     */
    private TagParam masterParam;

    /**
     * 重点检索条件
     */
    private TagParam markKeyParam;

    /**
     * 排序规则
     */
    private List<SortParam> sortParam;

    /**
     * 章节检索条件
     */
    private TagParam chapterParam;

    /**
     * The public no-arg constructor bypasses the Builder, so a config made this way has pageNo 0
     * and every condition null.
     */
    public WrongQuestionConfig() {
    }

    public int getPageNo() {
        return pageNo;
    }

    public List<TagParam> getIdParam() {
        return idParam;
    }

    public List<TagParam> getQuestionTypeParam() {
        return questionTypeParam;
    }

    public List<TagParam> getWrongReasonParam() {
        return wrongReasonParam;
    }

    public TagParam getMasterParam() {
        return masterParam;
    }

    public TagParam getMarkKeyParam() {
        return markKeyParam;
    }

    public List<SortParam> getSortParam() {
        return sortParam;
    }

    public TagParam getChapterParam() {
        return chapterParam;
    }

    /**
     * Setters only store the value and return this, so calls can be chained in any order, and a
     * later call for the same field replaces the earlier one.
     */
    public static class Builder {

        private int pageNo;
        private List<TagParam> idParam;
        private List<TagParam> questionTypeParam;
        private List<TagParam> wrongReasonParam;
        private TagParam masterParam;
        private TagParam markKeyParam;
        private List<SortParam> sortParam;
        private TagParam chapterParam;

        public Builder() {
        }

        /**
         * Copies references rather than list contents, so a list passed to a setter and changed
         * afterwards is also changed inside every config built from it.
         */
        private void applyConfig(WrongQuestionConfig config) {
            config.pageNo = pageNo;
            config.idParam = idParam;
            config.questionTypeParam = questionTypeParam;
            config.wrongReasonParam = wrongReasonParam;
            config.markKeyParam = markKeyParam;
            config.masterParam = masterParam;
            config.sortParam = sortParam;
            config.chapterParam = chapterParam;
        }

        public Builder setPageNo(int pageNo) {
            this.pageNo = pageNo;
            return this;
        }

        public Builder setIdParam(List<TagParam> idParam) {
            this.idParam = idParam;
            return this;
        }

        public Builder setQuestionTypeParam(List<TagParam> questionTypeParam) {
            this.questionTypeParam = questionTypeParam;
            return this;
        }

        public Builder setWrongReasonParam(List<TagParam> wrongReasonParam) {
            this.wrongReasonParam = wrongReasonParam;
            return this;
        }

        public Builder setMasterParam(TagParam masterParam) {
            this.masterParam = masterParam;
            return this;
        }

        public Builder setMarkKeyParam(TagParam markKeyParam) {
            this.markKeyParam = markKeyParam;
            return this;
        }

        public Builder setSortParam(List<SortParam> sortParam) {
            this.sortParam = sortParam;
            return this;
        }

        public Builder setChapterParam(TagParam chapterParam) {
            this.chapterParam = chapterParam;
            return this;
        }

        /**
         * Each call creates a fresh config from the builder's current state, so one builder can
         * produce several configs. Serializing a config succeeds only if every list and parameter
         * set on it is serializable too.
         */
        public WrongQuestionConfig build() {
            WrongQuestionConfig config = new WrongQuestionConfig();
            applyConfig(config);
            return config;
        }
    }
}
