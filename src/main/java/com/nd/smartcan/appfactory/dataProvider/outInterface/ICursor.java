package com.nd.smartcan.appfactory.dataProvider.outInterface;

import java.util.Map;

/**
 * 列表数据提供者的查询结果，每一行是一组 key-value
 */
public interface ICursor {

    int getCount();

    /**
     * 移到下一行
     *
     * @return 是否还有行
     */
    boolean moveToNext();

    boolean moveToFirst();

    /**
     * Zero-based index of the current row. getString and toMap read this row.
     */
    int getPosition();

    /**
     * @return 当前行中 key 对应的值
     */
    String getString(String key);

    /**
     * @return 当前行的所有 key-value
     */
    Map<String, String> toMap();

    void close();
}
