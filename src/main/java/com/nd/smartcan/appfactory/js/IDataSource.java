/*
 * Base for detail and list data sources. By default the list of keys is empty.
 */
package com.nd.smartcan.appfactory.js;

import java.util.Collections;
import java.util.List;

/**
 * 控件配置的数据源（详情或列表）
 */
public interface IDataSource {

    /**
     * @return 数据源给出的字段名；没有限定字段时为空列表
     */
    default List<String> getKeys() {
        return Collections.emptyList();
    }
}
