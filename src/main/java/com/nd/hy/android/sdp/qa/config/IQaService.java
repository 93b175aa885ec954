package com.nd.hy.android.sdp.qa.config;

import com.nd.hy.android.sdp.qa.view.model.QuestionList;

/**
 * 问答业务接口
 */
public interface IQaService {

    /**
     * 获取问答列表
     */
    QuestionList getQaList(String keyword, int page, int pageSize, int asksType);

}
