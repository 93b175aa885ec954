package com.nd.sdf.activity.service.model.impl;

import com.nd.sdf.activity.dao.http.Model.ActivityModelCacheDao;
import com.nd.sdf.activity.dao.http.Model.ActivityModelDao;
import com.nd.sdf.activity.module.model.ActivityModel;
import com.nd.sdf.activity.service.model.IActivityModelService;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * 活动模型：经模型 DAO（带缓存）访问服务端 models/default
 */
public class ActivityModelService implements IActivityModelService {

    @Override
    public ActivityModel getDefaultActivityModel(String cacheKey) throws DaoException {
        ActivityModel model = new ActivityModelCacheDao(cacheKey).get(null);
        return model != null ? model : getDefaultActivityModelFromServer();
    }

    @Override
    public ActivityModel getDefaultActivityModelFromServer() throws DaoException {
        return new ActivityModelDao().getDefaultActivityModel();
    }
}
