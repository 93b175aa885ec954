/*
 * Thin DAO for CorrectCheckModel keyed by String, adding only a null-guarded upsert over what
 * OrmDao supplies.
 */
package com.nd.android.homework.model.local.dao;

import com.nd.android.homework.model.local.CorrectCheckModel;
import com.nd.smartcan.frame.dao.OrmDao;

import javax.inject.Inject;

/**
 * 批改引导记录表
 */
public class CorrectCheckDBDao extends OrmDao<CorrectCheckModel, String> {

    @Inject
    public CorrectCheckDBDao() {
    }

    /**
     * 有同一用户的行则更新，否则新增
     */
    public void insertOrUpdate(CorrectCheckModel model) {
        // A null model is silently skipped rather than passed to ORMLite.
        if (model != null) {
            getDao().createOrUpdate(model);
        }
    }
}
