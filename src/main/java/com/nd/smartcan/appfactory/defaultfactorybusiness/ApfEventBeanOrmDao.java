package com.nd.smartcan.appfactory.defaultfactorybusiness;

import com.nd.smartcan.frame.dao.OrmDao;

/**
 * 性能采集数据的本地存储（表 ApfDataCollectionTable）
 */
public class ApfEventBeanOrmDao extends OrmDao<ApfEventBean, Long> {
}
