/*
 * DAO for LocalOfflineVersion keyed by Integer; it adds nothing beyond OrmDao except an injectable
 * no-argument constructor.
 */
package com.nd.android.homework.model.local.dao;

import com.nd.android.homework.model.local.LocalOfflineVersion;
import com.nd.smartcan.frame.dao.OrmDao;

import javax.inject.Inject;

/**
 * 离线包版本表
 */
public class LocalOfflineVersionDBDao extends OrmDao<LocalOfflineVersion, Integer> {

    @Inject
    public LocalOfflineVersionDBDao() {
    }
}
