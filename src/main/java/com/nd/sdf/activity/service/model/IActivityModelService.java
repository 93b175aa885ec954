package com.nd.sdf.activity.service.model;

import com.nd.sdf.activity.module.model.ActivityModel;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * 活动的抽象模型（发布活动时的表单项）
 */
public interface IActivityModelService {

    /** 默认模型，先取缓存；cacheKey 区分缓存（可为空） */
    ActivityModel getDefaultActivityModel(String cacheKey) throws DaoException;

    /** 直接从服务端取默认模型 */
    ActivityModel getDefaultActivityModelFromServer() throws DaoException;
}
