package com.nd.smartcan.datalayer.interfaces;

import com.nd.smartcan.datalayer.ListMapResult;

import java.util.List;
import java.util.Map;

/**
 * Makes the result objects of data sources.
 */
public interface IDataSourceFactory {
    /**
     * @param rawDicts true when the maps are plain records
     */
    ListMapResult makeListResult(List<Map<String, Object>> list, boolean rawDicts);
}
